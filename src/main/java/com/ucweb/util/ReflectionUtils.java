/*
 * Invokes a public method on an object by name. The parameter types are taken from the first
 * same-named method that getMethods lists, and that order is unspecified when the method is
 * overloaded. Any failure, such as a missing method, wrong arguments or an exception from the
 * target, is swallowed and yields null.
 */
package com.ucweb.util;

import java.lang.reflect.Method;

public final class ReflectionUtils {

	public static Object invokeMethod(Object obj, String methodName, Object[] parameters) {
		Object result = null;
		try {
			Class<?> aClass = obj.getClass();
			Method method1 = null;

			Method[] methods = aClass.getMethods();
			for (Method method : methods) {
				if (method.getName().equals(methodName)) {
					method1 = method;
					break;
				}
			}
			Class<?>[] paramTypes = null;
			if (method1 != null) {
				paramTypes = method1.getParameterTypes();
			}
			Method method2 = aClass.getMethod(methodName, paramTypes);
			method2.setAccessible(true);

			result = method2.invoke(obj, parameters);
		} catch (Exception e1) {
		}
		return result;
	}
}
