/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of ServiceManagerBridge: attributes are kept per action, and every request reaches one
 * dispatch point. The servers behind the actions are not here, so an action answers failure the
 * way the code handles it: a synchronous request returns no reply, and an asynchronous one is
 * accepted and then finished with event 10023 (task failed) through the event dispatcher. The one
 * exception is action 10, the local file read behind FileProxy: request 90 reads the plain bytes of
 * the given range from the file (no decoding; a decode key is ignored).
 */
package com.ucweb.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ServiceManagerBridge.class, isInAndroidSdk = false)
public class ShadowServiceManagerBridge {
    /** The event that ends a failed task: (10023, task id, action). */
    static final int EVENT_TASK_FAILED = 10023;

    /** Action 10, the local file read; FileProxy sets the path, start and count, then asks 90. */
    private static final int ACTION_FILE = 10;
    private static final int FILE_READ = 90;
    private static final int ATTR_PATH = 80;
    private static final int ATTR_COUNT = 81;
    private static final int ATTR_START = 82;
    /** Reply record that carries the bytes read (RecordTable.copyTo and getBytes(62)). */
    private static final int RECORD_DATA = 62;

    static final class State {
        final Map<Integer, Map<Integer, Object>> attributes = new HashMap<>();
        int lastTaskId = 0;
    }

    @Implementation
    protected boolean native_prepareAction(int action) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.attributes.put(action, new HashMap<Integer, Object>());
        }
        return true;
    }

    @Implementation
    protected boolean native_setActionAttribute(int action, int attr, int value) {
        return setAttribute(action, attr, value);
    }

    @Implementation
    protected boolean native_setActionAttribute(int action, int attr, byte[] value) {
        return setAttribute(action, attr, value);
    }

    @Implementation
    protected byte[] native_handleSyncAction(int action, int operation) {
        return dispatch(action, operation, 0);
    }

    @Implementation
    protected boolean native_handleAsyncAction(int action, int operation, int arg) {
        int taskId;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            taskId = ++state.lastTaskId;
        }
        dispatch(action, operation, taskId);
        return true;
    }

    /** A finished task's results: failed tasks have none. */
    @Implementation
    protected byte[] native_getServiceDataValue(int action, int attr, int taskId) {
        return null;
    }

    @Implementation
    protected int native_getServiceIntValue(int action, int attr, int taskId) {
        return -1;
    }

    @Implementation
    protected void native_onResume() {
    }

    @Implementation
    protected void native_onSuspend() {
    }

    @Implementation
    protected void native_onDestroy() {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.attributes.clear();
        }
    }

    private static boolean setAttribute(int action, int attr, Object value) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            Map<Integer, Object> values = state.attributes.get(action);
            if (values == null) {
                // Attributes count only after prepareAction.
                return false;
            }
            values.put(attr, value);
            return true;
        }
    }

    /**
     * The single dispatch point: a synchronous request (task id 0) gets its reply, an asynchronous
     * one its end event, posted so that it arrives after the caller has returned. No server
     * answers, so every task ends as failed.
     */
    private static byte[] dispatch(int action, int operation, int taskId) {
        if (taskId != 0) {
            ShadowControllerBridge.postEvent(EVENT_TASK_FAILED, taskId, action);
            return null;
        }
        Map<Integer, Object> values;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            values = state.attributes.get(action);
            values = values == null ? new HashMap<Integer, Object>() : new HashMap<>(values);
        }
        if (action == ACTION_FILE && operation == FILE_READ) {
            return readFile(values);
        }
        return null;
    }

    private static byte[] readFile(Map<Integer, Object> values) {
        Object path = values.get(ATTR_PATH);
        Object start = values.get(ATTR_START);
        Object count = values.get(ATTR_COUNT);
        if (!(path instanceof byte[]) || !(start instanceof Integer) || !(count instanceof Integer)) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(new String((byte[]) path, StandardCharsets.UTF_8), "r")) {
            long offset = (Integer) start;
            int length = (int) Math.max(0, Math.min((Integer) count, file.length() - offset));
            byte[] data = new byte[length];
            file.seek(offset);
            file.readFully(data);
            return record(RECORD_DATA, data);
        } catch (IOException e) {
            return null;
        }
    }

    /** One tag-1 record (id, length, bytes, little-endian) and the end tag, as MessageParser reads. */
    private static byte[] record(int id, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(id).putInt(data.length).array(), 0, 8);
        out.write(data, 0, data.length);
        out.write(0);
        return out.toByteArray();
    }
}
