// Stand-in for the B4A runtime (not its code): the base of the view wrappers. Position and size
// live in the view's BALayout.LayoutParams, so a value written is read back before any layout pass.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** The generated activities reset it before loading a layout; no view here needs such an id. */
	public static int lastId;

	/** Initialize of the subclasses: wraps the new view and installs its listeners. */
	protected void init(BA ba, T view, String eventName) {
		setObject(view);
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	/** Installs the listeners of the events that the module has a sub for. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (ba.subExists(eventName + "_click"))
			getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
		if (ba.subExists(eventName + "_longclick"))
			getObject().setOnLongClickListener(v -> {
				ba.raiseEvent(v, eventName + "_longclick");
				return true;
			});
	}

	/** The view's params; BALayout.LayoutParams unless its parent is another kind of layout. */
	private ViewGroup.LayoutParams params() {
		View v = getObject();
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null)
			p = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		else if (!(p instanceof BALayout.LayoutParams) && (v.getParent() == null || v.getParent() instanceof BALayout))
			p = new BALayout.LayoutParams(v.getLeft(), v.getTop(), p.width, p.height);
		return p;
	}

	public void SetLayout(int left, int top, int width, int height) {
		ViewGroup.LayoutParams p = params();
		p.width = width;
		p.height = height;
		place(p, left, top);
	}

	private void place(ViewGroup.LayoutParams p, Integer left, Integer top) {
		if (p instanceof BALayout.LayoutParams) {
			BALayout.LayoutParams b = (BALayout.LayoutParams) p;
			b.left = left != null ? left : b.left;
			b.top = top != null ? top : b.top;
		} else if (p instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) p;
			m.leftMargin = left != null ? left : m.leftMargin;
			m.topMargin = top != null ? top : m.topMargin;
		}
		getObject().setLayoutParams(p);
	}

	public int getLeft() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).left : getObject().getLeft();
	}

	public void setLeft(int left) {
		place(params(), left, null);
	}

	public int getTop() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).top : getObject().getTop();
	}

	public void setTop(int top) {
		place(params(), null, top);
	}

	public int getWidth() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p != null && p.width >= 0 ? p.width : getObject().getWidth();
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams p = params();
		p.width = width;
		place(p, null, null);
	}

	public int getHeight() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p != null && p.height >= 0 ? p.height : getObject().getHeight();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams p = params();
		p.height = height;
		place(p, null, null);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	/** A plain background of that colour. */
	public void setColor(int color) {
		getObject().setBackground(new ColorDrawable(color));
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	/** Left, top, right, bottom in pixels. */
	public void setPadding(int[] padding) {
		getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}
}
