// Stand-in for the B4A runtime (not its code): the base of every wrapper that the generated code
// declares; it holds the wrapped Android or Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
	private T object;

	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Puts o into the wrapper w (unwrapping o when it is itself a wrapper) and returns w. */
	@SuppressWarnings("unchecked")
	public static ObjectWrapper<?> ConvertToWrapper(ObjectWrapper<?> w, Object o) {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
		else if (o instanceof ObjectWrapper)
			o = ((ObjectWrapper<?>) o).getObject();
		((ObjectWrapper<Object>) w).setObject(o);
		return w;
	}

	@Override
	public String toString() {
		return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ObjectWrapper)
			o = ((ObjectWrapper<?>) o).getObject();
		return object == null ? o == null : object.equals(o);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}
}
