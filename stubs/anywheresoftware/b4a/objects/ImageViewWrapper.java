// Stand-in for the B4A runtime (not its code): an image view whose picture is its background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	/** Where the background bitmap sits in the view (it fills the view until this is set). */
	public void setGravity(int gravity) {
		Drawable d = getObject().getBackground();
		if (d instanceof BitmapDrawable)
			((BitmapDrawable) d).setGravity(gravity);
	}
}
