/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had: its download
 * engine, action 2, asked by the download service (service/DownloadMessageHandler,
 * RemoteDownloadService, TaskManager). A small working downloader: each task is a row of table 71
 * (3 id, 14 status, 15/16 total/done size as hex text, 17 name, 18 folder, 19 url, 20 referer,
 * 21, 22 cookie, 23 speed in bytes/s, 24 kind; for kind 2 also 29 and 32), and its transfer is an
 * HTTP GET on a worker thread into folder/name (a name that the folder or another task already has
 * gets a counter, name(2).ext), continued with a Range request after a pause or a failure where the
 * server allows it. Statuses as the downloads page reads them: 1000 waiting, 1001 downloading, 1002
 * paused (also a new task until it is started), 1003 done, 1004 failed. A task started while the
 * config's task limit (63, attribute 47; 0 for none) runs waits (event 10013) and starts, in turn,
 * when a transfer ends, pauses or is deleted. The transfer reports each chunk with event 10012 to the
 * download service's dispatcher and reads the next one once the service has taken that report; its
 * end, done or failed, is event 10011 (the service then hands the row to its clients); 10014 when
 * the folder can't take the file. Operations: 56 create, 58 start, 62 pause, 57 resubmit, 60
 * delete, 59 exists, 61 rename, 63 config, 64 user agent; each answers a record when it took the
 * task, none for an unknown task.
 */
package com.ucweb.bridge;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class DownloadEngine implements NativeAction {
    private static final int TABLE = 71;

    private static final int OP_CREATE = 56;
    private static final int OP_RESUBMIT = 57;
    private static final int OP_START = 58;
    private static final int OP_EXISTS = 59;
    private static final int OP_DELETE = 60;
    private static final int OP_RENAME = 61;
    private static final int OP_PAUSE = 62;
    private static final int OP_USER_AGENT = 64;
    private static final int OP_CONFIG = 63;

    /** Request attributes: task id, delete the file, new name, user agent and whether it is set. */
    private static final int ATTR_TASK = 34;
    private static final int ATTR_DELETE_FILE = 49;
    private static final int ATTR_NEW_NAME = 48;
    private static final int ATTR_NAME = 39;
    private static final int ATTR_FOLDER = 40;
    private static final int ATTR_USER_AGENT = 57;
    private static final int ATTR_USER_AGENT_SET = 58;
    private static final int ATTR_TASK_LIMIT = 47;
    /** Create: the request attribute that fills each row column (text, then int values). */
    private static final int[][] CREATE_TEXT = {{41, 19}, {42, 20}, {40, 18}, {38, 22}, {36, 15}, {61, 32}};
    private static final int[][] CREATE_INT = {{43, 21}, {44, 24}, {63, 29}};
    /** Reply record of create: the new task id. */
    private static final int RECORD_TASK = 46;

    private static final int COL_STATUS = 14;
    private static final int COL_TOTAL = 15;
    private static final int COL_DONE = 16;
    private static final int COL_NAME = 17;
    private static final int COL_FOLDER = 18;
    private static final int COL_URL = 19;
    private static final int COL_REFERER = 20;
    private static final int COL_COOKIE = 22;
    private static final int COL_SPEED = 23;

    private static final int WAITING = 1000;
    private static final int DOWNLOADING = 1001;
    private static final int PAUSED = 1002;
    private static final int DONE = 1003;
    private static final int FAILED = 1004;

    private static final int EVENT_DONE = 10011;
    private static final int EVENT_PROGRESS = 10012;
    private static final int EVENT_WAITING = 10013;
    private static final int EVENT_SPACE = 10014;

    private static final int CHUNK = 64 * 1024;

    static final class State {
        final Map<Integer, Transfer> transfers = new HashMap<>();
        /** Each task's latest transfer thread, running or stopped. */
        final Map<Integer, Thread> threads = new HashMap<>();
        volatile String userAgent;
        /** The most transfers that run at once (0: no limit), and the tasks waiting, in order. */
        int limit;
        final java.util.LinkedHashSet<Integer> waiting = new java.util.LinkedHashSet<>();
    }

    @Override
    public byte[] handle(NativeRequest request) {
        State state = NativeRun.state(State.class);
        int id = request.integer(ATTR_TASK, -1);
        switch (request.operation) {
            case OP_CREATE:
                return create(request);
            case OP_USER_AGENT:
                state.userAgent = request.integer(ATTR_USER_AGENT_SET, 0) == 1 ? request.text(ATTR_USER_AGENT) : null;
                return ok(0);
            case OP_EXISTS:
                return exists(id) ? ok(id) : null;
            case OP_START:
            case OP_RESUBMIT:
                if (!exists(id)) {
                    return null;
                }
                if (NativeTables.getInt(TABLE, id, COL_STATUS) != DONE) {
                    start(state, id);
                }
                return ok(id);
            case OP_PAUSE:
                if (!exists(id)) {
                    return null;
                }
                synchronized (state) {
                    state.waiting.remove(id);
                    stop(state.transfers.remove(id), false);
                    if (NativeTables.getInt(TABLE, id, COL_STATUS) != DONE) {
                        NativeTables.setValue(TABLE, COL_STATUS, PAUSED, id);
                        NativeTables.setValue(TABLE, COL_SPEED, 0, id);
                    }
                    next(state);
                }
                return ok(id);
            case OP_DELETE:
                if (!exists(id)) {
                    return null;
                }
                boolean deleteFile = request.integer(ATTR_DELETE_FILE, 0) == 1;
                synchronized (state) {
                    state.waiting.remove(id);
                    stop(state.transfers.remove(id), deleteFile);
                    if (deleteFile) {
                        file(id).delete();
                    }
                    NativeTables.deleteItem(TABLE, id);
                    next(state);
                }
                return ok(id);
            case OP_RENAME:
                return exists(id) && rename(state, id, request.text(ATTR_NEW_NAME)) ? ok(id) : null;
            case OP_CONFIG:
                // The task limit; the rest (sockets, threads, segment size): one transfer per task.
                synchronized (state) {
                    state.limit = Math.max(0, request.integer(ATTR_TASK_LIMIT, 0));
                    next(state);
                }
                return ok(0);
            default:
                return ok(0);
        }
    }

    private static byte[] ok(int id) {
        return new NativeReply().integer(ATTR_TASK, id).toBytes();
    }

    private static boolean exists(int id) {
        for (int row : NativeTables.select(new NativeTables.Query(TABLE))) {
            if (row == id) {
                return true;
            }
        }
        return false;
    }

    private static File file(int id) {
        return new File(text(id, COL_FOLDER), text(id, COL_NAME));
    }

    private static String text(int id, int column) {
        return new String(NativeTables.getString(TABLE, id, column), StandardCharsets.UTF_8);
    }

    private static byte[] create(NativeRequest request) {
        String folder = request.text(ATTR_FOLDER);
        String name = request.text(ATTR_NAME);
        name = folder == null || name == null ? name : freeName(folder, name);
        int id = NativeTables.createItem(TABLE, -1);
        for (int[] pair : CREATE_TEXT) {
            String value = request.text(pair[0]);
            if (value != null) {
                NativeTables.setValue(TABLE, pair[1], value, id);
            }
        }
        for (int[] pair : CREATE_INT) {
            if (request.attributes.containsKey(pair[0])) {
                NativeTables.setValue(TABLE, pair[1], request.integer(pair[0], 0), id);
            }
        }
        if (name != null) {
            NativeTables.setValue(TABLE, COL_NAME, name, id);
        }
        NativeTables.setValue(TABLE, COL_DONE, "0", id);
        NativeTables.setValue(TABLE, COL_STATUS, PAUSED, id);
        return new NativeReply().integer(RECORD_TASK, id).toBytes();
    }

    /** A name that no file in the folder and no task has: the name, else name(2).ext, name(3).ext, ... */
    private static String freeName(String folder, String name) {
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        String free = name;
        for (int n = 2; new File(folder, free).exists() || taken(folder, free); n++) {
            free = stem + "(" + n + ")" + extension;
        }
        return free;
    }

    private static boolean taken(String folder, String name) {
        for (int row : NativeTables.select(new NativeTables.Query(TABLE))) {
            if (text(row, COL_FOLDER).equals(folder) && text(row, COL_NAME).equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean rename(State state, int id, String name) {
        synchronized (state) {
            if (name == null || name.isEmpty() || state.transfers.containsKey(id)) {
                return false;
            }
            File from = file(id);
            File to = new File(from.getParentFile(), name);
            if (from.exists() && !from.renameTo(to)) {
                return false;
            }
            NativeTables.setValue(TABLE, COL_NAME, name, id);
            return true;
        }
    }

    private static void start(State state, int id) {
        synchronized (state) {
            if (state.transfers.containsKey(id) || state.waiting.contains(id)) {
                return;
            }
            if (state.limit > 0 && state.transfers.size() >= state.limit) {
                state.waiting.add(id);
                NativeTables.setValue(TABLE, COL_STATUS, WAITING, id);
                NativeTables.setValue(TABLE, COL_SPEED, 0, id);
                ShadowControllerBridge.postEvent(ShadowControllerBridge.PROCESS_DOWNLOAD, EVENT_WAITING, id, 0);
                return;
            }
            NativeTables.setValue(TABLE, COL_STATUS, DOWNLOADING, id);
            Transfer transfer = new Transfer(state, id, state.userAgent, state.threads.get(id));
            state.transfers.put(id, transfer);
            state.threads.put(id, transfer);
            transfer.start();
        }
    }

    /** Starts waiting tasks, first come first, while the limit allows. */
    private static void next(State state) {
        synchronized (state) {
            while (!state.waiting.isEmpty() && (state.limit <= 0 || state.transfers.size() < state.limit)) {
                int id = state.waiting.iterator().next();
                state.waiting.remove(id);
                start(state, id);
            }
        }
    }

    /** Stops a transfer; it writes no more chunks and leaves the row to the caller. */
    private static void stop(Transfer transfer, boolean deleteFile) {
        if (transfer != null) {
            synchronized (transfer) {
                transfer.stopped = true;
                transfer.deleteFile = deleteFile;
                transfer.notifyAll();
            }
        }
    }

    /** One task's transfer on its own thread; a later one for the task waits for it to end. */
    private static final class Transfer extends Thread {
        private final DownloadEngine.State state;
        private final int id;
        private final String userAgent;
        private final Thread previous;
        boolean stopped;
        boolean deleteFile;
        private boolean delivered;

        Transfer(DownloadEngine.State state, int id, String userAgent, Thread previous) {
            super("download-" + id);
            setDaemon(true);
            this.state = state;
            this.id = id;
            this.userAgent = userAgent;
            this.previous = previous;
        }

        @Override
        public void run() {
            try {
                if (previous != null) {
                    previous.join();
                }
                transfer();
            } catch (IOException e) {
                end(FAILED, EVENT_DONE);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private void transfer() throws IOException, InterruptedException {
            File file = file(id);
            long done = file.isFile() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(text(id, COL_URL)).openConnection();
            header(connection, "User-Agent", userAgent);
            header(connection, "Referer", text(id, COL_REFERER));
            header(connection, "Cookie", text(id, COL_COOKIE));
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                connection.disconnect();
                end(FAILED, EVENT_DONE);
                return;
            }
            long length = connection.getContentLengthLong();
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sends the whole file: start it over.
                done = 0;
            }
            long total = length < 0 ? 0 : done + length;
            File folder = file.getParentFile();
            if (!(folder.isDirectory() || folder.mkdirs()) || !folder.canWrite() || folder.getUsableSpace() < total - done) {
                connection.disconnect();
                end(FAILED, EVENT_SPACE);
                return;
            }
            update(COL_TOTAL, Long.toHexString(total));
            long started = System.nanoTime();
            long first = done;
            byte[] buffer = new byte[CHUNK];
            try (InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL)) {
                for (int n; (n = read(in, buffer)) > 0; ) {
                    synchronized (this) {
                        if (stopped) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        long millis = Math.max(1, (System.nanoTime() - started) / 1000000);
                        update(COL_DONE, Long.toHexString(done));
                        update(COL_SPEED, (int) Math.min(Integer.MAX_VALUE, (done - first) * 1000 / millis));
                    }
                    report();
                }
            }
            synchronized (this) {
                if (stopped) {
                    if (deleteFile) {
                        file.delete();
                    }
                    return;
                }
                update(COL_TOTAL, Long.toHexString(done));
            }
            end(DONE, EVENT_DONE);
        }

        /** Reads up to a whole chunk, or until the body ends. */
        private int read(InputStream in, byte[] buffer) throws IOException {
            int filled = 0;
            for (int n; filled < buffer.length && (n = in.read(buffer, filled, buffer.length - filled)) > 0; ) {
                filled += n;
            }
            return filled;
        }

        private static void header(HttpURLConnection connection, String name, String value) {
            if (value != null && !value.isEmpty()) {
                connection.setRequestProperty(name, value);
            }
        }

        private void update(int column, Object value) {
            NativeTables.setValue(TABLE, column, value, id);
        }

        /** Event 10012, then waits until the download service has taken it (or the task stops). */
        private void report() throws InterruptedException {
            Handler handler = ShadowAndroidBootBridge.eventHandler(ShadowControllerBridge.PROCESS_DOWNLOAD);
            ShadowControllerBridge.postEvent(ShadowControllerBridge.PROCESS_DOWNLOAD, EVENT_PROGRESS, id, 0);
            if (handler == null) {
                return;
            }
            synchronized (this) {
                delivered = false;
                handler.post(() -> {
                    synchronized (Transfer.this) {
                        delivered = true;
                        Transfer.this.notifyAll();
                    }
                });
                while (!delivered && !stopped) {
                    wait();
                }
            }
        }

        /** The transfer's end: the row's status, then the event, unless the task was stopped. */
        private void end(int status, int event) {
            synchronized (state) {
                synchronized (this) {
                    if (stopped) {
                        return;
                    }
                    stopped = true;
                }
                state.transfers.remove(id);
                update(COL_STATUS, status);
                update(COL_SPEED, 0);
            }
            ShadowControllerBridge.postEvent(ShadowControllerBridge.PROCESS_DOWNLOAD, event, id, 0);
            next(state);
        }
    }
}
