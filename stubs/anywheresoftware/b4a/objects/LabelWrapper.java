// Stand-in for the B4A runtime (not its code): a label (TextView).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
	public void Initialize(BA ba, String eventName) {
		init(ba, new TextView(ba.context), eventName);
	}
}
