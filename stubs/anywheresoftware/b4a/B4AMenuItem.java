// Stand-in for the B4A runtime (not its code): an item that an activity adds to its options menu.
package anywheresoftware.b4a;

public class B4AMenuItem {
	public String title;
	public android.graphics.drawable.Drawable drawable;
	public String eventName;
	public boolean addToBar;
}
