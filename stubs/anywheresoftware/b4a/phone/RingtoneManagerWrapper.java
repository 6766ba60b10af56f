// Stand-in for the B4A Phone library (not its code): RingtoneManager, giving the default sound
// URIs of the device.
package anywheresoftware.b4a.phone;

import android.media.RingtoneManager;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class RingtoneManagerWrapper {
	public static final int TYPE_RINGTONE = RingtoneManager.TYPE_RINGTONE;

	/** The default sound of the type as a URI string, "" when there is none. */
	public String GetDefault(int type) {
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(BA.applicationContext, type);
		return uri == null ? "" : uri.toString();
	}
}
