/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. The native
 * side's state lives as long as the process; under Robolectric each test is a new run with a new
 * Application, so the shadows keep their state here, one object per kind, and it starts empty
 * whenever the Application changes or the main UI's process ends (end).
 */
package com.ucweb.bridge;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

final class NativeRun {
    private static Object application;
    private static final Map<Class<?>, Object> states = new HashMap<>();

    private NativeRun() {
    }

    /** The process that holds the core ended: the next use starts from empty state. */
    static synchronized void end() {
        states.clear();
    }

    static synchronized <T> T state(Class<T> kind) {
        Object current = RuntimeEnvironment.getApplication();
        if (current != application) {
            states.clear();
            application = current;
        }
        Object state = states.get(kind);
        if (state == null) {
            try {
                state = kind.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            states.put(kind, state);
        }
        return kind.cast(state);
    }
}
