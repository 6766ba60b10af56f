// Stand-in for the B4A JavaObject library (not its code): calls any method of the wrapped object
// (or, when it wraps a Class, any static method of that class) by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** The context of the module: its activity or service. */
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	/** Calls the method whose parameters accept the arguments (wrappers are unwrapped; null args = none). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		args = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < args.length; i++)
			if (args[i] instanceof AbsObjectWrapper)
				args[i] = ((AbsObjectWrapper<?>) args[i]).getObjectOrNull();
		for (Method m : candidates(cls)) {
			if (!m.getName().equals(name) || isStatic != Modifier.isStatic(m.getModifiers()) || !accepts(m.getParameterTypes(), args))
				continue;
			if (!Modifier.isPublic(m.getModifiers()) || !Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
				try {
					m.setAccessible(true);
				} catch (RuntimeException e) {
					continue;
				}
			}
			try {
				return m.invoke(isStatic ? null : target, args);
			} catch (InvocationTargetException e) {
				Throwable t = e.getCause();
				throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.length + " matching arguments");
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}

	/** The methods of the class, its superclasses and their interfaces, nearest first. */
	private static ArrayList<Method> candidates(Class<?> cls) {
		ArrayList<Method> list = new ArrayList<Method>();
		ArrayList<Class<?>> types = new ArrayList<Class<?>>();
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
			types.add(c);
		for (int i = 0; i < types.size(); i++) {
			for (Class<?> in : types.get(i).getInterfaces())
				if (!types.contains(in))
					types.add(in);
			for (Method m : types.get(i).getDeclaredMethods())
				list.add(m);
		}
		return list;
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			if (args[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(args[i]))
				return false;
		}
		return true;
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		if (c == int.class)
			return Integer.class;
		if (c == long.class)
			return Long.class;
		if (c == boolean.class)
			return Boolean.class;
		if (c == double.class)
			return Double.class;
		if (c == float.class)
			return Float.class;
		if (c == short.class)
			return Short.class;
		if (c == byte.class)
			return Byte.class;
		return Character.class;
	}
}
