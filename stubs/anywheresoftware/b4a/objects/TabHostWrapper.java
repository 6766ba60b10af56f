// Stand-in for the B4A runtime (not its code): a tab host whose pages are views; TabChanged is
// raised when the current tab changes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class TabHostWrapper extends ViewWrapper<TabHost> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		final TabHost host = getObject();
		setup(host);
		final boolean raise = ba.subExists(eventName + "_tabchanged");
		host.setOnTabChangedListener(tag -> {
			showCurrent();
			if (raise)
				ba.raiseEvent(host, eventName + "_tabchanged");
		});
	}

	/** Gives the host its tab strip and page frame when it has none, then sets it up. */
	public static void setup(TabHost host) {
		if (host.getTabContentView() != null)
			return;
		if (host.findViewById(android.R.id.tabs) == null) {
			Context c = host.getContext();
			LinearLayout box = new LinearLayout(c);
			box.setOrientation(LinearLayout.VERTICAL);
			TabWidget tabs = new TabWidget(c);
			tabs.setId(android.R.id.tabs);
			box.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			FrameLayout pages = new FrameLayout(c);
			pages.setId(android.R.id.tabcontent);
			box.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			host.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		host.setup();
	}

	/** The pages of the tabs, in order; each stays where the code lays it out. */
	private final ArrayList<View> pages = new ArrayList<View>();

	/** Adds a tab titled title whose page is view; the page stays in its parent and shows while its tab is current. */
	public void AddTab2(String title, final View view) {
		TabHost host = getObject();
		setup(host);
		pages.add(view);
		host.addTab(host.newTabSpec("tab" + (pages.size() - 1)).setIndicator(title).setContent(t -> view));
		// The platform's TabHost puts the tab's indicator into the tab strip; Robolectric's ShadowTabHost
		// does not, so the title goes there when the host has not put it.
		TabWidget strip = (TabWidget) host.findViewById(android.R.id.tabs);
		if (strip.getTabCount() < pages.size()) {
			TextView indicator = new TextView(host.getContext());
			indicator.setText(title);
			indicator.setGravity(Gravity.CENTER);
			indicator.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} }, new int[] { Color.CYAN, Color.LTGRAY }));
			strip.addView(indicator);
			strip.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT; // the titles fill the host's height
		}
		showCurrent();
	}

	/** The current tab's title is selected and only its page is shown. */
	private void showCurrent() {
		getObject().getTabWidget().setCurrentTab(getObject().getCurrentTab());
		for (int i = 0; i < pages.size(); i++)
			pages.get(i).setVisibility(i == getObject().getCurrentTab() ? View.VISIBLE : View.GONE);
	}

	public int getCurrentTab() {
		return getObject().getCurrentTab();
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}
}
