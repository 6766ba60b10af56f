// Stand-in for the B4A runtime (not its code): the Map collection, which keeps its keys in the
// order they were first put.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
	/** The wrapped map. Two maps are equal only when they are the same object. */
	@SuppressWarnings("serial")
	public static class MyMap extends LinkedHashMap<Object, Object> {
		@Override
		public boolean equals(Object o) {
			return o == this;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(this);
		}

		/** The entry at index: 0 = the first put. */
		java.util.Map.Entry<Object, Object> entryAt(int index) {
			if (index < 0 || index >= size())
				throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
			Iterator<java.util.Map.Entry<Object, Object>> it = entrySet().iterator();
			for (int i = 0; i < index; i++)
				it.next();
			return it.next();
		}
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	/** null when the key is missing. */
	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetKeyAt(int index) {
		return getObject().entryAt(index).getKey();
	}

	public Object GetValueAt(int index) {
		return getObject().entryAt(index).getValue();
	}

	public int getSize() {
		return getObject().size();
	}

	public void Clear() {
		getObject().clear();
	}
}
