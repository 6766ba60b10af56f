// Stand-in for the B4A runtime (not its code): the type that every wrapper of an Android object has.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	T getObject();
	void setObject(T object);
}
