package com.ucweb.tv;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.mediaplayer.view.MediaPlayerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowParcel;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for an activity that the manifest runs in a process of its own (the player,
 * com.ucweb.tv.mediaplayer.MediaPlayerActivity, process ":player"). Under Robolectric a test is one
 * process, so when the main side starts such an activity, the host part runs that process as a
 * second Robolectric run: a sandbox of its own (its own class loader, so its own statics,
 * Application, looper, clock and native stand-in), on a thread of its own, built from the intent
 * that the main side sent. The two runs share only JDK objects:
 * - the intent and the activity result travel as parcel bytes;
 * - a binder is handed on as a function over parcel bytes (the binder driver's part): the service
 *   that the player binds (AIDLMediaPlayerService) lives in the main process, which creates it and
 *   hands its onBind binder on, as Android would, and the player's callback binder goes back the
 *   same way;
 * - each 16 ms frame of the main run also runs one frame of the player's, so both clocks move
 *   together (StartTvBrowser.run calls frame()).
 * The host's other parts in the player's process: the surface of each SurfaceView is created as a
 * display creates it, and the media player (Robolectric's ShadowMediaPlayer) learns each source
 * from the served file: its duration read from the MP4 file, or, when it can't be fetched or read,
 * the error that a device's player reports while preparing it.
 */
@RunWith(RobolectricTestRunner.class)
// Another graphics mode makes another sandbox; the native graphics library loads once per JVM.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartPlayer {
    /** The key of the two runs' shared objects in the JVM's properties. */
    private static final String CHANNEL = StartPlayer.class.getName();
    /** Android's MediaPlayer error codes for a source that can't be read. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;
    private static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    /** The main process's service that the player binds. */
    private static final String SERVICE = "com.ucweb.tv.mediaplayer.binder.aidl.AIDLMediaPlayerService";

    // ---- The main run's side ----

    /** The main activity's controller, given by the start runner. */
    static ActivityController<? extends Activity> main;
    /** The running player process's shared objects; null while none runs. */
    private static Map<String, Object> player;
    private static int playerRequest;
    /** The bound service in the main process while the player runs. */
    private static Service service;
    private static Intent serviceIntent;

    /**
     * One frame of the other processes: starts the process of an activity that the main side
     * started for a result in another process, runs one frame of it, and when it has ended hands its result
     * back to the main activity.
     */
    static void frame() {
        if (main == null) {
            return;
        }
        Activity activity = main.get();
        if (player == null) {
            ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).peekNextStartedActivityForResult();
            if (started != null && started.requestCode >= 0 && inOwnProcess(activity, started.intent)) {
                Shadows.shadowOf(activity).getNextStartedActivityForResult();
                startProcess(started.intent, started.requestCode);
            }
            return;
        }
        Object[] result = (Object[]) player.get("result");
        if (player.get("failure") != null) {
            Throwable failure = (Throwable) player.get("failure");
            player = null;
            throw new AssertionError("player process failed", failure);
        }
        if (result == null) {
            ask("frame");
            return;
        }
        // The player has finished: its process unbound on the way, so the service is unbound and,
        // with no client left, destroyed; the main activity comes back and gets its result.
        player = null;
        service.onUnbind(serviceIntent);
        service.onDestroy();
        Parcel parcel = Parcel.obtain();
        receive(parcel, (Object[]) result[1]);
        Intent data = result[1] == null ? null : Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        main.restart();
        Shadows.shadowOf(activity).callOnActivityResult(playerRequest, (Integer) result[0], data);
        main.resume();
        main.windowFocusChanged(true);
    }

    /** A command to the player's process, run on its main thread; answers what it answers. */
    static String ask(String command) {
        if (player == null) {
            throw new IllegalStateException("no player process");
        }
        CompletableFuture<String> answer = new CompletableFuture<>();
        @SuppressWarnings("unchecked")
        BlockingQueue<Object[]> tasks = (BlockingQueue<Object[]>) player.get("tasks");
        tasks.add(new Object[] {command, answer});
        // A new sandbox takes a while to set up; a process that died answers nothing.
        for (long waited = 0; waited < 120_000; waited += 50) {
            if (player.get("failure") != null) {
                throw new AssertionError("player process failed", (Throwable) player.get("failure"));
            }
            try {
                return answer.get(50, TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.TimeoutException e) {
                // still running
            } catch (Exception e) {
                throw new AssertionError("player process: " + command, e);
            }
        }
        throw new AssertionError("player process does not answer: " + command);
    }

    /**
     * From a page: Back leaves it for the home screen's search bar; up to the tabs, right to the
     * collections tab, down to its video bar and the recent-watched bar's first (newest) record.
     */
    static void recentBar(Activity activity) {
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN}) {
            StartTvBrowser.press(activity, key);
        }
    }

    /** From a page: OK on the recent-watched bar's newest record, which plays it. */
    static void playRecent(Activity activity) {
        recentBar(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * From the home screen's first tab: the recommendations tab, down to its carousel, the given
     * keys from there, and OK on the tile reached; then a second of frames.
     */
    static void openTile(Activity activity, int... keys) {
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int key : keys) {
            StartTvBrowser.press(activity, key);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, java.time.Duration.ofSeconds(1));
        StartTvBrowser.closeGuide(activity);
    }

    /**
     * From the home screen's first tab: the video page typed in the address bar plays; Back shows
     * the exit rating, whose OK leaves it.
     */
    static void watch(Activity activity, String page) {
        StartTvBrowser.openUrl(activity, page);
        StartTvBrowser.run(java.time.Duration.ofMillis(1000));
        leave();
    }

    /** In the player: Back shows the exit rating, whose OK leaves it. */
    static void leave() {
        ask("key " + KeyEvent.KEYCODE_BACK);
        StartTvBrowser.run(java.time.Duration.ofMillis(200));
        ask("key " + KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.run(java.time.Duration.ofMillis(500));
    }

    static boolean playerRunning() {
        return player != null;
    }

    private static boolean inOwnProcess(Context context, Intent intent) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return info.processName != null && !info.processName.equals(context.getApplicationInfo().processName);
        } catch (Exception e) {
            return false;
        }
    }

    private static void startProcess(Intent intent, int requestCode) {
        Activity activity = main.get();
        // Android pauses the activity below before the new one starts, and stops it once covered.
        main.pause();
        playerRequest = requestCode;
        Map<String, Object> shared = new ConcurrentHashMap<>();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        shared.put("intent", send(parcel));
        parcel.recycle();
        shared.put("service", bindService(activity));
        shared.put("tasks", new LinkedBlockingQueue<Object[]>());
        System.getProperties().put(CHANNEL, shared);
        player = shared;
        Thread thread = new Thread(() -> {
            try {
                Class<?> runner = ClassLoader.getSystemClassLoader().loadClass(StartPlayer.class.getName());
                Result run = new JUnitCore().run(Request.method(runner, "process"));
                if (!run.wasSuccessful()) {
                    shared.put("failure", run.getFailures().get(0).getException());
                }
            } catch (Throwable e) {
                shared.put("failure", e);
            }
            shared.putIfAbsent("result", new Object[] {Activity.RESULT_CANCELED, null});
        }, "player-process");
        thread.setDaemon(true);
        thread.start();
        // The process is up once it answers.
        ask("frame");
        main.stop();
    }

    /**
     * The service of the main process that the player binds, created there as Android creates a
     * bound service, and its onBind binder as the player's process gets it.
     */
    private static Function<Object[], Object[]> bindService(Context context) {
        try {
            Class<? extends Service> type = Class.forName(SERVICE).asSubclass(Service.class);
            serviceIntent = new Intent(context, type);
            service = Robolectric.buildService(type, serviceIntent).create().get();
            return export(service.onBind(serviceIntent));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- The player process's side ----

    /** The player's process: runs until its activity has finished, one task at a time. */
    @Test
    @SuppressWarnings("unchecked")
    public void process() throws Exception {
        Map<String, Object> shared = (Map<String, Object>) System.getProperties().get(CHANNEL);
        Context context = RuntimeEnvironment.getApplication();
        // The service that the player binds lives in the main process; its binder comes from there.
        // Android connects each ServiceConnection once however often it binds (Robolectric would
        // connect every bindService call), so the host connects each one itself, on the next frame.
        ComponentName service = new ComponentName(context, SERVICE);
        IBinder binder = new RemoteBinder((Function<Object[], Object[]>) shared.get("service"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(service);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Set<ServiceConnection> connected = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        ShadowMediaPlayer.setMediaInfoProvider(StartPlayer::served);
        Set<ShadowMediaPlayer> players = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(shadow));
        Parcel parcel = Parcel.obtain();
        receive(parcel, (Object[]) shared.get("intent"));
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent)
                .create().start().resume().visible().windowFocusChanged(true);
        Activity activity = controller.get();
        BlockingQueue<Object[]> tasks = (BlockingQueue<Object[]>) shared.get("tasks");
        Set<SurfaceHolder> surfaces = new HashSet<>();
        while (true) {
            Object[] task = tasks.take();
            String command = (String) task[0];
            String answer = "";
            if (command.equals("frame")) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                StartTvBrowser.focusTopWindow();
                for (ServiceConnection connection : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
                    if (connected.add(connection)) {
                        connection.onServiceConnected(service, binder);
                    }
                }
                createSurfaces(activity.getWindow().getDecorView(), surfaces);
                failPreparing(players);
            } else if (command.startsWith("key ")) {
                StartTvBrowser.sendKey(activity, Integer.parseInt(command.substring(4)));
            } else if (command.startsWith("click ")) {
                // A click on a shown view, or on its child: "click <view's simple name> [<child index>]".
                String[] target = command.split(" ");
                View view = StartTvBrowser.find(top(activity), target[1]);
                View clicked = view == null || target.length < 3 ? view : ((ViewGroup) view).getChildAt(Integer.parseInt(target[2]));
                answer = String.valueOf(clicked != null && clicked.performClick());
            } else if (command.startsWith("shown ")) {
                answer = String.valueOf(StartTvBrowser.find(activity.getWindow().getDecorView(), command.substring(6)) != null);
            } else if (command.startsWith("progress ")) {
                // A bar in a view: "progress <view's simple name> <bar's>" answers "<progress>/<max>".
                String[] target = command.split(" ");
                View view = StartTvBrowser.find(activity.getWindow().getDecorView(), target[1]);
                android.widget.ProgressBar bar = view == null ? null : (android.widget.ProgressBar) StartTvBrowser.find(view, target[2]);
                answer = bar == null ? "none" : bar.getProgress() + "/" + bar.getMax();
            } else if (command.equals("dialog")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                answer = dialog == null ? "none" : dialog.getClass().getSimpleName() + (dialog.isShowing() ? " shown" : " closed");
            } else if (command.equals("state")) {
                answer = describe(activity);
            }
            if (activity.isFinishing()) {
                // The result goes back before the activity is taken down in its own process.
                Intent data = Shadows.shadowOf(activity).getResultIntent();
                Object[] sent = null;
                if (data != null) {
                    Parcel out = Parcel.obtain();
                    data.writeToParcel(out, 0);
                    sent = send(out);
                    out.recycle();
                }
                shared.put("result", new Object[] {Shadows.shadowOf(activity).getResultCode(), sent});
                controller.pause().stop().destroy();
                ((CompletableFuture<String>) task[1]).complete(answer);
                return;
            }
            ((CompletableFuture<String>) task[1]).complete(answer);
        }
    }

    /** The window on top, which gets the clicks: a shown dialog's, else the activity's. */
    private static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** A display creates the surface of a SurfaceView once it is shown in the window. */
    private static void createSurfaces(View view, Set<SurfaceHolder> created) {
        if (view instanceof SurfaceView && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            if (created.add(holder)) {
                for (SurfaceHolder.Callback callback : Shadows.shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                createSurfaces(group.getChildAt(i), created);
            }
        }
    }

    /** What the player plays and where: "<media URL> at <position> of <duration> ms". */
    private static String describe(Activity activity) {
        View view = StartTvBrowser.find(activity.getWindow().getDecorView(), "MediaPlayerView");
        if (view == null) {
            return "no player view";
        }
        MediaPlayerView player = (MediaPlayerView) view;
        return PlaybackManager.getInstance().getCurrentItem().getFirstUrl() + " at "
                + player.getProgressPosition() + " of " + player.getTotalDuration() + " ms"
;
    }

    /**
     * What the media player finds at a source: the served file's duration, or the error that
     * Android's player reports for a source it can't fetch (I/O) or read (unsupported).
     */
    private static ShadowMediaPlayer.MediaInfo served(DataSource source) {
        int duration;
        int error;
        try (InputStream in = new URL(text(source)).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            duration = mp4Duration(bytes.toByteArray());
            error = MEDIA_ERROR_UNSUPPORTED;
        } catch (IOException | ReflectiveOperationException e) {
            duration = -1;
            error = MEDIA_ERROR_IO;
        }
        // The media info plays to its duration and then completes; a source that can't be played
        // never prepares (failPreparing reports its error).
        return duration < 0 ? new Unplayable(error) : new ShadowMediaPlayer.MediaInfo(duration, 0);
    }

    /** A source that Android's player can't prepare: it neither plays nor completes. */
    private static final class Unplayable extends ShadowMediaPlayer.MediaInfo {
        final int error;

        Unplayable(int error) {
            super(0, -1);
            events.clear();
            this.error = error;
        }
    }

    /**
     * A device's player reports a source that it can't fetch or read while preparing it: onError,
     * and no prepared or completion callback.
     */
    private static void failPreparing(Set<ShadowMediaPlayer> players) {
        for (ShadowMediaPlayer shadow : players.toArray(new ShadowMediaPlayer[0])) {
            if (shadow.getState() == ShadowMediaPlayer.State.PREPARING && shadow.getMediaInfo() instanceof Unplayable) {
                shadow.invokeErrorListener(MEDIA_ERROR_UNKNOWN, ((Unplayable) shadow.getMediaInfo()).error);
            }
        }
    }

    private static String text(DataSource source) throws ReflectiveOperationException {
        Field field = DataSource.class.getDeclaredField("dataSource");
        field.setAccessible(true);
        return (String) field.get(source);
    }

    /** An MP4 file's duration in ms from its movie header (moov/mvhd), or -1 when it has none. */
    static int mp4Duration(byte[] file) {
        long[] moov = box(file, 0, file.length, "moov");
        long[] mvhd = moov == null ? null : box(file, (int) moov[0] + 8, (int) (moov[0] + moov[1]), "mvhd");
        if (mvhd == null) {
            return -1;
        }
        int at = (int) mvhd[0] + 8;
        boolean wide = file[at] == 1;
        long timescale = number(file, at + (wide ? 20 : 12), 4);
        long duration = number(file, at + (wide ? 24 : 16), wide ? 8 : 4);
        return timescale <= 0 ? -1 : (int) (duration * 1000 / timescale);
    }

    /** The first box of the type between start and end: {offset, size}. */
    private static long[] box(byte[] file, int start, int end, String type) {
        for (long at = start; at + 8 <= end; ) {
            long size = number(file, (int) at, 4);
            int header = 8;
            if (size == 1) {
                size = number(file, (int) at + 8, 8);
                header = 16;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < header) {
                return null;
            }
            if (new String(file, (int) at + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1).equals(type)) {
                return new long[] {at, size};
            }
            at += size;
        }
        return null;
    }

    private static long number(byte[] file, int at, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (file[at + i] & 0xff);
        }
        return value;
    }

    // ---- The binder driver's part: parcels and binders between the two runs ----

    /** Another process's binder as this run's code calls it: each transaction crosses as bytes. */
    static final class RemoteBinder extends Binder {
        final Function<Object[], Object[]> remote;

        RemoteBinder(Function<Object[], Object[]> remote) {
            this.remote = remote;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            Object[] answer = remote.apply(new Object[] {code, send(data)});
            if (reply != null) {
                receive(reply, answer);
            }
            return true;
        }
    }

    /** A binder of this run, as another run calls it. */
    private static Function<Object[], Object[]> export(IBinder binder) {
        if (binder instanceof RemoteBinder) {
            return ((RemoteBinder) binder).remote;
        }
        return call -> {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                receive(data, (Object[]) call[1]);
                binder.transact((Integer) call[0], data, reply, 0);
                return send(reply);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            } finally {
                data.recycle();
                reply.recycle();
            }
        };
    }

    /**
     * A parcel as it crosses: {bytes, binders by item}. Robolectric's parcel keeps a binder as the
     * object itself, which has no bytes, so each one is handed on as an exported binder instead.
     */
    static Object[] send(Parcel parcel) {
        Parcel copy = Parcel.obtain();
        try {
            copy.appendFrom(parcel, 0, parcel.dataSize());
            Object[] items = items(copy);
            Map<Integer, Function<Object[], Object[]>> binders = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && value(items[i]) instanceof IBinder) {
                    binders.put(i, export((IBinder) value(items[i])));
                    replace(items, i, item(items[i], "binder"));
                }
            }
            return new Object[] {copy.marshall(), binders};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            copy.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    static void receive(Parcel parcel, Object[] sent) {
        if (sent == null) {
            return;
        }
        byte[] bytes = (byte[]) sent[0];
        parcel.unmarshall(bytes, 0, bytes.length);
        try {
            Object[] items = items(parcel);
            for (Map.Entry<Integer, Function<Object[], Object[]>> binder
                    : ((Map<Integer, Function<Object[], Object[]>>) sent[1]).entrySet()) {
                int at = binder.getKey();
                replace(items, at, item(items[at], new RemoteBinder(binder.getValue())));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        parcel.setDataPosition(0);
    }

    /** The items of Robolectric's parcel, indexed by position. */
    private static Object[] items(Parcel parcel) throws ReflectiveOperationException {
        Field pointer = Parcel.class.getDeclaredField("mNativePtr");
        pointer.setAccessible(true);
        Field registryField = ShadowParcel.class.getDeclaredField("NATIVE_BYTE_BUFFER_REGISTRY");
        registryField.setAccessible(true);
        Object registry = registryField.get(null);
        Object buffer = registry.getClass().getMethod("getNativeObject", long.class)
                .invoke(registry, pointer.getLong(parcel));
        Field data = buffer.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return (Object[]) data.get(buffer);
    }

    /** An item fills every position that it takes: each of them gets the new one. */
    private static void replace(Object[] items, int at, Object replacement) {
        for (Object old = items[at]; at < items.length && items[at] == old; at++) {
            items[at] = replacement;
        }
    }

    private static Object value(Object item) throws ReflectiveOperationException {
        Field value = item.getClass().getDeclaredField("value");
        value.setAccessible(true);
        return value.get(item);
    }

    /** An item of the same size holding another value. */
    private static Object item(Object item, Object value) throws ReflectiveOperationException {
        Field size = item.getClass().getDeclaredField("sizeBytes");
        size.setAccessible(true);
        Constructor<?> make = item.getClass().getDeclaredConstructor(int.class, Object.class);
        make.setAccessible(true);
        return make.newInstance(size.getInt(item), value);
    }
}
