// Stand-in for the B4A Phone library (not its code): PhoneEvents listening to the phone state
// broadcast; it raises <event>_PhoneStateChanged (State, IncomingNumber As String, Intent) with
// State "IDLE", "RINGING" or "OFFHOOK".
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BroadcastReceiver receiver;

	public void InitializeWithPhoneState(final BA ba, String eventName, Phone.PhoneId phoneId) {
		StopListening();
		final String event = eventName.toLowerCase(BA.cul) + "_phonestatechanged";
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				IntentWrapper iw = new IntentWrapper();
				iw.setObject(intent);
				ba.raiseEvent(PhoneEvents.this, event, state == null ? "" : state, number == null ? "" : number, iw);
			}
		};
		register(BA.applicationContext, receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	public void StopListening() {
		if (receiver != null)
			BA.applicationContext.unregisterReceiver(receiver);
		receiver = null;
	}

	/** Registers a receiver of broadcasts sent by the system or other apps. */
	static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}
}
