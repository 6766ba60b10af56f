// Stand-in for the B4A runtime (not its code): what every class module is; a class module's BA
// raises its events on the instance.
package anywheresoftware.b4a;

public interface B4AClass {
	boolean IsInitialized();

	BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		public boolean IsInitialized() {
			return ba != null;
		}

		public BA getBA() {
			return ba;
		}
	}
}
