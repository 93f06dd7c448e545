/*
 * Stores gesture listeners under int keys and forwards a detector's query, end and start calls to
 * the listener under a given key, with key 0 as the default slot. Subclasses fill the slots
 * through the public setters and call the protected forwarders while they recognize touch events.
 */
package com.ucweb.ui.gesture;

import android.util.SparseArray;

/**
 * 事件分发器的基类
 */
public abstract class GestureDispatcher<T> {

    private final SparseArray<GestureListener<T>> listeners = new SparseArray<GestureListener<T>>(3);
    /**
     * 设置默认的事件监听器
     */
    public final void setDefaultListener(GestureListener<T> listener) {
        listeners.put(0, listener);
    }

    /**
     * 设置事件监听器
     */
    public final void setListener(final int what, GestureListener<T> listener) {
        listeners.put(what, listener);
    }

    protected final void queryDefault(T tag) {
        query(0, tag);
    }

    protected final void endDefault(T tag) {
        end(0, tag);
    }

    protected final void startDefault(T tag) {
        start(0, tag);
    }

    protected final boolean query(int what, T tag) {
        // With no listener under the key the query answers false, so the gesture is not taken
        // over; end and start below likewise do nothing.
        return null == listeners.get(what) ? false : listeners.get(what).query(tag);
    }

    protected final void end(int what, T tag) {
        if (null != listeners.get(what)) {
            listeners.get(what).end(tag);
        }
    }

    protected final void start(int what, T tag) {
        if (null != listeners.get(what)) {
            listeners.get(what).start(tag);
        }
    }
}
