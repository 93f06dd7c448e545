/*
 * Calls public methods and reads or writes declared fields by name. Reflective failures are
 * swallowed, so callers get null, or their default, instead of an exception.
 */
package com.ucweb.ui.view;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public final class ReflectionUtil {
    public static Object invokeMethod(Object obj, String method, Class[] param, Object... val) {
        Object result = null;
        try {
            // getMethod finds only public methods, inherited ones included. A missing method, an
            // access failure or an exception thrown by the target all yield null.
            result = obj.getClass().getMethod(method, param).invoke(obj, val);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e2) {
        } catch (InvocationTargetException e3) {
        }
        return result;
    }

    public static <E> E invokeGetter(Object obj, String getter, E defaultValue) {
        E result = defaultValue;
        try {
            // The cast is unchecked, so a return value of the wrong type fails later, where the
            // caller uses it.
            result = (E) obj.getClass().getMethod(getter, new Class[0]).invoke(obj, new Object[0]);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e2) {
        } catch (InvocationTargetException e3) {
        }
        return result;
    }

    public static <T> void setField(Object obj, String name, T param) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses. Any
            // failure, including a value of the wrong type, is ignored.
            Field field = obj.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(obj, param);
        } catch (NoSuchFieldException e) {
        } catch (Exception e2) {
        }
    }

    public static Object getField(Object obj, String name) {
        Object result = null;
        try {
            // Null comes back both for a missing field and for a field that holds null.
            Field field = obj.getClass().getDeclaredField(name);
            field.setAccessible(true);
            result = field.get(obj);
        } catch (NoSuchFieldException e) {
        } catch (Exception e2) {
        }
        return result;
    }
}
