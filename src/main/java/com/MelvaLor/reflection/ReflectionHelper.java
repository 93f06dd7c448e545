package com.MelvaLor.reflection;

import java.lang.reflect.Method;

/**
 * Calls a public method by name, for APIs that older platforms lack.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        Method method = target.getClass().getMethod(name, parameterTypes);
        return method.invoke(target, args);
    }
}
