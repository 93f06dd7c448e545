/*
 * Base callback with no-op hooks; both predicates return false, so a subclass that does not
 * override them is never pruned by LifecycleDispatcher.
 */
package com.ucweb.core;

public abstract class LifecycleCallback {

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean isDone() {
        return false;
    }

    public boolean shouldRemove() {
        return false;
    }
}
