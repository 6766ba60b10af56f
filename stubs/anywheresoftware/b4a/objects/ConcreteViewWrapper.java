// Stand-in for the B4A runtime (not its code): a wrapper for any kind of view ("View" type).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
