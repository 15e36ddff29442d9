// Engine stand-in (the SDK's native libraries are not part of this project): native code reaches private
// constructors, methods and fields of the Java classes; the stand-in's shadows do so through these
// reflection helpers.
package standin.engine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Jni {

    private Jni() {
    }

    /** Calls a constructor of any access. */
    public static <T> T construct(Class<T> type, Class<?>[] parameterTypes, Object... args) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a method of any access declared by the class or a superclass; static when target is a Class. */
    public static Object call(Object target, String name, Class<?>[] parameterTypes, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target instanceof Class ? null : target, args);
            } catch (NoSuchMethodException e) {
                // declared further up
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no method " + name + " in " + type.getName());
    }

    /** True when the object's class or a superclass declares the field. */
    public static boolean hasField(Object target, String name) {
        return find(target.getClass(), name) != null;
    }

    /** Reads a field of any access declared by the object's class or a superclass. */
    public static Object field(Object target, String name) {
        Field field = find(target.getClass(), name);
        if (field == null) {
            throw new IllegalStateException("no field " + name + " in " + target.getClass().getName());
        }
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        return null;
    }

    private static RuntimeException rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
