// Stand-in for the B4A runtime (not its code): what every activity module is.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
