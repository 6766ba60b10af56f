// Stand-in for the B4A Phone library (not its code): Phone with its nested PhoneId (the handle
// that PhoneEvents takes) and PhoneCalls (the intent that dials a number).
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;

public class Phone {
	public static class PhoneId {
	}

	public static class PhoneCalls {
		/** The intent that calls the number; the code hands it to StartActivity. */
		public Intent Call(String number) {
			return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		}
	}
}
