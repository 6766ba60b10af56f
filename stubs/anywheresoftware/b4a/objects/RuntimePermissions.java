// Stand-in for the B4A runtime (not its code): checks and requests the dangerous permissions; the
// answer comes as the activity's PermissionResult (Permission, Result) event.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Raises the result at once when granted, else asks the user through the visible activity. */
	public void CheckAndRequest(BA ba, String permission) {
		BA shown = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		Activity activity = shown != null ? shown.activity : ba.activity;
		if (Check(permission) || activity == null)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[] { permission, Check(permission) });
		else
			activity.requestPermissions(new String[] { permission }, 1);
	}
}
