// Stand-in for the B4A runtime (not its code): a status bar notification that opens an activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
	private static NotificationManager manager() {
		return BA.applicationContext.getSystemService(NotificationManager.class);
	}

	/** A notification on the channel of that importance (NotificationManager.IMPORTANCE_*). */
	public void Initialize2(int importance) {
		Context c = BA.applicationContext;
		String channel = c.getPackageName() + ".importance" + importance;
		manager().createNotificationChannel(new NotificationChannel(channel, c.getApplicationInfo().loadLabel(c.getPackageManager()), importance));
		setObject(new Notification.Builder(c, channel));
	}

	/** The drawable resource of that name. */
	public void setIcon(String name) {
		Context c = BA.applicationContext;
		int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
		getObject().setSmallIcon(id != 0 ? id : android.R.drawable.sym_def_app_icon);
	}

	/** activity: the class of the activity that a tap on the notification starts. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		Intent i = new Intent(ba.context, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getObject().setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(ba.context, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public void Notify(int id) {
		manager().notify(id, getObject().build());
	}
}
