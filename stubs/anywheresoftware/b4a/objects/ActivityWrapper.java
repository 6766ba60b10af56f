// Stand-in for the B4A runtime (not its code): the activity as its module sees it. LoadLayout
// inflates res/layout/<name in lower case>, binds each view to the module's field of its id's
// name and its events to the module's subs.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends AbsObjectWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public int getWidth() {
		return getObject().getWidth();
	}

	public int getHeight() {
		return getObject().getHeight();
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		Context c = ba.context;
		int id = c.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul), "layout", c.getPackageName());
		ViewGroup root = (ViewGroup) LayoutInflater.from(c).inflate(id, getObject(), false);
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			getObject().addView(v);
		}
		for (int i = 0; i < getObject().getChildCount(); i++)
			bind(getObject().getChildAt(i), ba);
	}

	private void bind(View v, BA ba) throws Exception {
		if (v.getId() != View.NO_ID && v.getId() >>> 24 != 0x01) {
			String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Field f = ba.activity.getClass().getField("_" + name);
			ViewWrapper<?> w = (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
			AbsObjectWrapper.ConvertToWrapper(w, v);
			w.innerInitialize(ba, name, true);
			f.set(ba.activity, w);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba);
	}
}
