package com.evtabex.bicycle.utils;

import java.lang.reflect.InvocationTargetException;

/**
 * Utility class for doing reflection.
 */
public final class ReflectionUtil {

    /**
     * Invokes the public method named {@code method} against the {@code target} object
     * and returns the value it returns, or {@code null} if it returns nothing or the
     * call fails. You can pass varargs to this just as you would to
     * {@link java.lang.reflect.Method#invoke(Object, Object...)}.
     */
    public static Object invokeMethod(
            Object target, String method, Class[] argTypes, Object... args) {
        try {
            // getMethod finds public methods only, inherited ones included. argTypes must match
            // the declared parameter types exactly, e.g. int.class, not Integer.class.
            return target.getClass().getMethod(method, argTypes).invoke(
                    target, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // no-op here, just do nothing.
        } catch (Exception e) {
            // no-op here, just do nothing.
        }
        // Null here cannot be told apart from a method that returned null or is void.
        return null;
    }
}
