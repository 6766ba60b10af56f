// Stand-in for the B4A runtime (not its code): buttons with a checked state; CheckedChange
// (Checked) is raised when it changes.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		if (ba.subExists(eventName + "_checkedchange"))
			getObject().setOnCheckedChangeListener((button, checked) -> ba.raiseEvent(button, eventName + "_checkedchange", checked));
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public static class ToggleButtonWrapper extends CompoundButtonWrapper<ToggleButton> {
		public void Initialize(BA ba, String eventName) {
			init(ba, new ToggleButton(ba.context), eventName);
		}

		/** setChecked refreshes the text shown. */
		public void setTextOn(CharSequence text) {
			getObject().setTextOn(text);
			getObject().setChecked(getObject().isChecked());
		}

		public void setTextOff(CharSequence text) {
			getObject().setTextOff(text);
			getObject().setChecked(getObject().isChecked());
		}
	}
}
