// Stand-in for the B4A runtime (not its code): shows and hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	/** The project handles no keyboard event, so there is nothing to set up. */
	public void Initialize(String eventName) {
	}

	private static InputMethodManager manager(Context c) {
		return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void ShowKeyboard(View view) {
		view.requestFocus();
		manager(view.getContext()).showSoftInput(view, 0);
	}

	public void HideKeyboard(BA ba) {
		View v = ba.vg != null ? ba.vg : ba.activity.getWindow().getDecorView();
		manager(v.getContext()).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
