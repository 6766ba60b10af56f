// Stand-in for the B4A Reflection library (not its code): runs a method of Target by name, with
// the parameter types given as names ("java.lang.int", "java.lang.String", ...). Private and
// inherited methods are found too.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	/** The context of the module: its activity or service. */
	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String name) throws Exception {
		return run(name, new Object[0], new Class<?>[0]);
	}

	/** One argument, given as text and converted to the named type. */
	public Object RunMethod2(String name, String arg, String type) throws Exception {
		Class<?> t = type(type);
		return run(name, new Object[] { convert(arg, t) }, new Class<?>[] { t });
	}

	public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
		Class<?>[] t = new Class<?>[types.length];
		Object[] a = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			t[i] = type(types[i]);
			a[i] = convert(args[i], t[i]);
		}
		return run(name, a, t);
	}

	private Object run(String name, Object[] args, Class<?>[] types) throws Exception {
		if (Target == null)
			throw new NullPointerException("Reflection: Target is null (calling " + name + ").");
		Method m = null;
		for (Class<?> c = Target.getClass(); c != null && m == null; c = c.getSuperclass()) {
			try {
				m = c.getDeclaredMethod(name, types);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		if (m == null)
			m = Target.getClass().getMethod(name, types); // interface methods; throws when missing
		try {
			m.setAccessible(true);
		} catch (RuntimeException e) {
			// a public method of a public class needs no access
		}
		try {
			return m.invoke(Target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}

	/** "java.lang.int" and the other primitive names, else a class name. */
	private static Class<?> type(String name) throws ClassNotFoundException {
		String n = name.startsWith("java.lang.") ? name.substring(10) : name;
		Class<?>[] primitives = { int.class, long.class, boolean.class, double.class, float.class, short.class, byte.class, char.class };
		for (Class<?> p : primitives)
			if (p.getName().equals(n))
				return p;
		return Class.forName(name);
	}

	/** Text to the primitive type, a number to another number type; anything else as it is. */
	private static Object convert(Object v, Class<?> t) {
		if (v == null || !t.isPrimitive())
			return v;
		String s = String.valueOf(v).trim();
		if (t == boolean.class)
			return v instanceof Boolean ? v : Boolean.parseBoolean(s);
		if (t == char.class)
			return v instanceof Character ? v : s.charAt(0);
		double d = v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(s);
		if (t == int.class)
			return (int) d;
		if (t == long.class)
			return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(s);
		if (t == double.class)
			return d;
		if (t == float.class)
			return (float) d;
		if (t == short.class)
			return (short) d;
		return (byte) d;
	}
}
