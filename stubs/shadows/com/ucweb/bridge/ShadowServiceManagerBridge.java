/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of ServiceManagerBridge: attributes are kept per action, and every request reaches one
 * dispatch point, which hands it to the action's NativeAction in ACTIONS (the core's local work, or
 * the replacement of the product's servers). An action without one answers as the code handles a
 * failure: a synchronous request returns no reply, and an asynchronous one ends with event 10023.
 * Action 10 is the local file read behind FileProxy: request 90 reads the plain bytes of the given
 * range from the file (no decoding; a decode key is ignored). Every task's results stay readable by
 * its id until the caller acknowledges it (operation 5, attribute 5); task id 0 reads the action's
 * latest task that succeeded.
 */
package com.ucweb.bridge;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ServiceManagerBridge.class, isInAndroidSdk = false)
public class ShadowServiceManagerBridge {
    /** The work behind each action number that the stand-in does. */
    static final Map<Integer, NativeAction> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put(2, new DownloadEngine());
    }
    // The replacement of the product's servers (ProductServers); action 5 also holds the core's
    // icon store (IconStore), action 32 both ways of the transcoding URL.
    static {
        ACTIONS.put(0, new ProductServers.Config());
        ACTIONS.put(1, new ProductServers.Startup());
        ACTIONS.put(3, new ProductServers.Upgrade());
        ACTIONS.put(5, new ProductServers.Icons());
        ACTIONS.put(7, new ProductServers.Stats());
        ACTIONS.put(31, new ProductServers.MediaLinks());
        ACTIONS.put(32, new ProductServers.Transcode());
        ACTIONS.put(33, new ProductServers.Rating());
        ACTIONS.put(34, new ProductServers.Episodes());
        ACTIONS.put(35, new ProductServers.Sources());
        ACTIONS.put(36, new ProductServers.Recommend());
        ACTIONS.put(37, new ProductServers.Search());
        ACTIONS.put(38, new ProductServers.Collection());
    }
    // The core's own local work (LocalActions).
    static {
        ACTIONS.put(11, new LocalActions.ExtLinks());
        ACTIONS.put(12, new LocalActions.UserAgents());
        ACTIONS.put(13, new LocalActions.UrlPolicy());
        ACTIONS.put(25, new LocalActions.Platform());
    }

    /** The acknowledge request that frees a task's results: operation 5 with the task id in 5. */
    private static final int ACKNOWLEDGE = 5;
    private static final int ATTR_TASK = 5;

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
        final Map<Integer, NativeRequest> tasks = new HashMap<>();
        final Map<Integer, NativeRequest> latestDone = new HashMap<>();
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

    /** A finished task's result as text (UTF-8), or null when it has none. */
    @Implementation
    protected byte[] native_getServiceDataValue(int action, int attr, int taskId) {
        Object value = result(action, attr, taskId);
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        return value == null ? null : value.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A finished task's int result, or -1 when it has none. */
    @Implementation
    protected int native_getServiceIntValue(int action, int attr, int taskId) {
        Object value = result(action, attr, taskId);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? -1 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Object result(int action, int attr, int taskId) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            NativeRequest task = taskId == 0 ? state.latestDone.get(action) : state.tasks.get(taskId);
            return task == null || task.action != action ? null : task.results.get(attr);
        }
    }

    /** Keeps an ended task's results for the caller; called by NativeRequest before its event. */
    static void finished(NativeRequest task, boolean succeeded) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.tasks.put(task.id, task);
            if (succeeded) {
                state.latestDone.put(task.action, task);
            }
        }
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
            state.tasks.clear();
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
     * one is handed to the action's work, which ends it; without one it fails.
     */
    private static byte[] dispatch(int action, int operation, int taskId) {
        Map<Integer, Object> values;
        State state = NativeRun.state(State.class);
        synchronized (state) {
            values = state.attributes.get(action);
            values = values == null ? new HashMap<Integer, Object>() : new HashMap<>(values);
            if (taskId == 0 && operation == ACKNOWLEDGE && values.get(ATTR_TASK) instanceof Integer) {
                state.tasks.remove(values.get(ATTR_TASK));
            }
        }
        NativeRequest request = new NativeRequest(taskId, action, operation, values);
        NativeAction work = ACTIONS.get(action);
        if (work != null) {
            byte[] reply = work.handle(request);
            return taskId == 0 ? reply : null;
        }
        if (taskId != 0) {
            request.fail();
            return null;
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
            return new NativeReply().bytes(RECORD_DATA, data).toBytes();
        } catch (IOException e) {
            return null;
        }
    }

}
