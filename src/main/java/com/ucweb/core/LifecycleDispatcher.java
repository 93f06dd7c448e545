/*
 * Keeps a static list of LifecycleCallback objects and drives them: pause runs in the order
 * callbacks were added, destroy runs in reverse, and two prune methods drop callbacks that report
 * isDone or shouldRemove. Each method also records a state code.
 */
package com.ucweb.core;

import java.util.ArrayList;

public class LifecycleDispatcher {
    
    private static final String tag = LifecycleDispatcher.class.getSimpleName();
    /**
     * Set to 2 by pruneDone, 3 by dispatchPause, 4 by dispatchDestroy and 1 by pruneRemovable.
     */
    private static int state = 1;
    private static ArrayList<LifecycleCallback> callbacks = new ArrayList<LifecycleCallback>();

    public static void addCallback(LifecycleCallback callback) {
        callbacks.add(callback);
    }

    public static void pruneDone() {
        state = 2;

        if (callbacks.size() > 0) {
            ArrayList<LifecycleCallback> source = callbacks;
            ArrayList<LifecycleCallback> remained = new ArrayList<LifecycleCallback>(source.size());

            // Keeps the original order and calls isDone once for each callback.
            for (LifecycleCallback callback : source) {
                if (!callback.isDone()) {
                    remained.add(callback);
                }
            }

            callbacks.clear();
            callbacks = remained;
        }
    }

    public static void dispatchPause() {
        state = 3;

        // Iterates the live list, so onPause must not add callbacks, or the ArrayList iterator
        // throws ConcurrentModificationException.
        for (LifecycleCallback callback : callbacks) {
            callback.onPause();
        }
    }

    public static void dispatchDestroy() {
        state = 4;

        // Notify callbacks in reverse order
        ArrayList<LifecycleCallback> callbacks = LifecycleDispatcher.callbacks;
        // With callbacks A, B and C added in that order, destroy runs C, then B, then A.
        for (int i = callbacks.size() - 1; i >= 0; --i) {
            callbacks.get(i).onDestroy();
        }
    }

    public static void pruneRemovable() {
        state = 1;

        ArrayList<LifecycleCallback> callbacks = LifecycleDispatcher.callbacks;
        if (callbacks.size() > 0) {
            int remained = 0;
            // Marks removable entries with null in one pass, then rebuilds only if something was
            // removed; for example, [A, B, C] with B removable becomes [A, null, C], remained is
            // 2, which differs from size 3, and the new list is [A, C].
            for (int i = callbacks.size() - 1; i >= 0; --i) {
                LifecycleCallback callback = callbacks.get(i);
                if (callback.shouldRemove()) {
                    callbacks.set(i, null);
                } else {
                    remained++;
                }
            }

            if (remained != callbacks.size()) {
                ArrayList<LifecycleCallback> tmp = new ArrayList<LifecycleCallback>(remained);
                for (LifecycleCallback callback : callbacks) {
                    if (callback != null) {
                        tmp.add(callback);
                    }
                }
                callbacks.clear();
                LifecycleDispatcher.callbacks = tmp;
            }
        }
    }
}
