/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had: one request to
 * an action, with the attributes set since its prepareAction. An asynchronous request is a task:
 * it ends with event 10022 (succeed) or 10023 (fail) to the main UI's dispatcher, and its results
 * stay readable by task id until the caller acknowledges it (operation 5, attribute 5 = task id).
 */
package com.ucweb.bridge;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeRequest {
    static final int EVENT_TASK_DONE = 10022;
    static final int EVENT_TASK_FAILED = 10023;

    /** The task id; 0 for a synchronous request. */
    public final int id;
    public final int action;
    public final int operation;
    public final Map<Integer, Object> attributes;
    /** What the caller reads after the end event (getServiceDataValue/IntValue by attribute). */
    public final Map<Integer, Object> results = new ConcurrentHashMap<>();

    NativeRequest(int id, int action, int operation, Map<Integer, Object> attributes) {
        this.id = id;
        this.action = action;
        this.operation = operation;
        this.attributes = attributes;
    }

    /** A text attribute (set as UTF-8 bytes), or null when it was not set. */
    public String text(int attribute) {
        Object value = attributes.get(attribute);
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return value == null ? null : value.toString();
    }

    /** An int attribute, or the fallback when it was not set or is no number. */
    public int integer(int attribute, int fallback) {
        Object value = attributes.get(attribute);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? fallback : Integer.parseInt(text(attribute).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void succeed() {
        end(EVENT_TASK_DONE);
    }

    public void fail() {
        end(EVENT_TASK_FAILED);
    }

    private void end(int event) {
        ShadowServiceManagerBridge.finished(this, event == EVENT_TASK_DONE);
        ShadowControllerBridge.postEvent(ShadowControllerBridge.PROCESS_UI, event, id, action);
    }
}
