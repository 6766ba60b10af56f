// Stand-in for the TabHostExtras library (not its code): the text size of the tab titles.
package uk.co.martinpearman.b4a.tabhostextras;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import anywheresoftware.b4a.objects.TabHostWrapper;

public class TabHostExtras {
	/** Sets the text size of the tabs' titles, those there are and those added later. */
	public void setTabTextSize(TabHost host, final float size) {
		TabHostWrapper.setup(host);
		TabWidget tabs = (TabWidget) host.findViewById(android.R.id.tabs);
		for (int i = 0; i < tabs.getTabCount(); i++)
			textSize(tabs.getChildTabViewAt(i), size);
		tabs.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				textSize(child, size);
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
	}

	private static void textSize(View v, float size) {
		if (v instanceof TextView)
			((TextView) v).setTextSize(size);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				textSize(((ViewGroup) v).getChildAt(i), size);
	}
}
