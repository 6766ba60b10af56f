// Stand-in for the B4A Threading library (not its code): the project only declares Thread objects
// and never starts one.
package anywheresoftware.b4a.agraham.threading;

public class Threading {
}
