package com.ucweb.tv;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import com.ucweb.core.GlobalContext;
import com.ucweb.host.LoopbackWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * The start command: the host's part only. Robolectric stands for the TV; this creates the
 * application and the launcher activity named by the manifest, takes it through create, start and
 * resume, lets the main looper run past the splash, writes the window to target/start.png and
 * prints the page that is shown. Run: mvn -B test -Dtest=StartTvBrowser
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartTvBrowser {

    @Test
    public void start() throws Exception {
        Activity activity = launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        File png = new File(System.getProperty("user.dir"), "target/start.png");
        writePicture(decor, png);
        System.out.println("Launcher: " + activity.getClass().getName());
        System.out.println("Shown: " + describe(decor));
        System.out.println("Picture: " + png);
    }

    /** Starts the manifest's launcher activity and runs the main looper for the given time. */
    static ActivityController<? extends Activity> launch(Duration run) throws Exception {
        // Frames wait for the clock instead of moving it, so the home page's endless loading spinner
        // cannot keep the looper busy for ever; idling for a time then draws its frames in steps.
        ShadowChoreographer.setPaused(true);
        // The web and the product's servers: the stand-ins' files, served on loopback.
        LoopbackWeb.base();
        Context context = RuntimeEnvironment.getApplication();
        // The TV's storage: the external card mounted, and it and the internal storage (the app's
        // data) with the free space of the disk each is on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File disk : new File[] {Environment.getExternalStorageDirectory(), new File(context.getApplicationInfo().dataDir)}) {
            ShadowStatFs.registerStats(disk, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(launcher, intent).create();
        Activity activity = controller.get();
        screen = activity.getWindow().getDecorView();
        // Android reports the window's focused view as the activity's current focus; Robolectric's
        // activity keeps its own, so it is kept in step here.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(
                (oldFocus, newFocus) -> Shadows.shadowOf(activity).setCurrentFocus(newFocus));
        // The services are bound after the splash, and build on what the activity's onCreate set up.
        hostBoundService(context, "com.ucweb.tv.service.MouseService", null);
        hostBoundService(context, "com.ucweb.service.RemoteDownloadService", "com.ucweb.service.RemoteDownloadService");
        controller.start().resume().visible();
        // Activities that the manifest runs in a process of their own (the player) start there.
        StartPlayer.main = controller;
        run(run);
        // The TV gives input focus to the window on top.
        controller.windowFocusChanged(true);
        inputFocus = true;
        return controller;
    }

    /** A size in bytes as StatFs blocks. */
    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /**
     * Runs the main looper for the given time, one frame (16 ms) at a time, as a display would:
     * the window's draw requests then let the messages due between frames run.
     */
    static void run(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 16) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (inputFocus) {
                focusTopWindow();
            }
            StartPlayer.frame();
            if (screen != null && screen.getWidth() > 0) {
                // The display draws the window each frame; views that scroll or animate in draw()
                // move on only then.
                if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
                    frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                }
                screen.draw(new Canvas(frame));
            }
        }
    }

    /** Whether the TV gives input focus yet: from the end of the launch. */
    private static boolean inputFocus;

    /**
     * The TV's window manager gives input focus to the top window that takes it (a shown dialog's,
     * else the activity's) and takes it from the others; Robolectric gives none by itself.
     */
    static void focusTopWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View top = null;
        for (int i = windows.size() - 1; i >= 0 && top == null; i--) {
            View window = windows.get(i);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window.getViewRootImpl() != null && window.getVisibility() == View.VISIBLE
                    && (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = window;
            }
        }
        for (View window : windows) {
            if (window.getViewRootImpl() != null && window.hasWindowFocus() != (window == top)) {
                ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(window == top);
            }
        }
    }

    /** The window that has input focus (the activity's before the host gives any). */
    static View focusedWindow(Activity activity) {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getViewRootImpl() != null && window.hasWindowFocus()) {
                return window;
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** The launched activity's window, drawn each frame by run, and the picture it is drawn to. */
    private static View screen;
    private static Bitmap frame;

    /**
     * A remote key press and release, handed to the window as the TV's input system would (so the
     * window's own focus moves apply), then half a second of frames.
     */
    static void press(Activity activity, int keyCode) {
        press(activity, keyCode, Duration.ofMillis(500));
    }

    /** A remote key press and release as press does, then the given time of frames. */
    static void press(Activity activity, int keyCode, Duration then) {
        sendKey(activity, keyCode);
        run(then);
    }

    /** A key press and release, handed to the activity's window that has input focus. */
    static void sendKey(Activity activity, int keyCode) {
        // The key goes to the window that has input focus: a shown dialog's, else the activity's.
        ViewRootImpl window = focusedWindow(activity).getViewRootImpl();
        // A view that takes focus while it is being attached (a page focusing its first control in
        // onAttachedToWindow) fires no global focus change, so the window's focus is read here.
        Shadows.shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        long now = SystemClock.uptimeMillis();
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /** From the home screen's first tab: right to the menu tab. */
    static void menuTab(Activity activity) {
        for (int i = 0; i < 3; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    /** From the home screen's first tab: the menu tab's settings card, opened. */
    static void openSettings(Activity activity) {
        menuTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 3; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** On the settings page's first icon: down to the given icon, right into its list, down to the row, OK. */
    static void pickSetting(Activity activity, int icon, int row) {
        for (int i = 0; i < icon; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < row; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** From the home screen's search bar: the menu tab's downloads card, opened; answers its page. */
    static View openDownloads(Activity activity) {
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        menuTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        return find(activity.getWindow().getDecorView(), "DownloadManagePage");
    }

    /** From the home screen's first tab: the menu tab's history card, opened; answers its page. */
    static View openBrowseHistory(Activity activity) {
        menuTab(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        return find(activity.getWindow().getDecorView(), "BrowseHistoryPage");
    }

    /** From the home screen's first tab: the second tab's entry bar's search entry, opened. */
    static void openVideoSearch(Activity activity) {
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Types the text into the focused address bar and enters it; answers the guide a page shows. */
    static void enter(Activity activity, String text) {
        ((android.widget.EditText) activity.getCurrentFocus()).setText(text);
        press(activity, KeyEvent.KEYCODE_ENTER);
        closeGuide(activity);
    }

    /**
     * The first page opened on a first start shows the remote-app install guide (counter
     * install_remote_controller_guide_need_to_show_count) with its button focused: OK closes it.
     */
    static void closeGuide(Activity activity) {
        if (find(activity.getWindow().getDecorView(), "SimpleGestureGuideWidget") != null) {
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    /** From the home screen's first tab: down to the search bar, OK, and the text entered in the address bar. */
    static void openUrl(Activity activity, String text) {
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        enter(activity, text);
    }

    /** Opens the page menu, moves from its middle item with the given keys and chooses the item. */
    static void pageMenu(Activity activity, int... keys) {
        press(activity, KeyEvent.KEYCODE_MENU);
        for (int key : keys) {
            press(activity, key);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Opens a URL from the page menu's search item (top left), as typed in the address bar. */
    static void openUrlFromPage(Activity activity, String url) {
        pageMenu(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        enter(activity, url);
    }

    /**
     * A page of the test's own on loopback (a site that the stand-ins' files don't hold): answers
     * the body with the type and the given header pairs, and keeps each request's headers in the
     * list. Answers the page's address.
     */
    static String serve(String path, String type, String body, List<com.sun.net.httpserver.Headers> requests,
            String... headers) throws java.io.IOException {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            requests.add(exchange.getRequestHeaders());
            for (int i = 0; i < headers.length; i += 2) {
                exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : bytes.length);
            exchange.getResponseBody().write("HEAD".equals(exchange.getRequestMethod()) ? new byte[0] : bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * The host's part of bindService: Robolectric creates no service for a bind by itself, so the
     * service is created here and its onBind binder handed to whoever binds it, as Android would.
     */
    static void hostBoundService(Context context, String className, String action) throws Exception {
        Class<? extends Service> type = Class.forName(className).asSubclass(Service.class);
        Intent intent = new Intent(context, type).setAction(action);
        // The service runs in a process of its own on a device: what its onCreate sets in the
        // program's statics (GlobalContext) must not replace the activity's.
        Context current = GlobalContext.getCurrentContext();
        Service service = Robolectric.buildService(type, intent).create().get();
        if (current != null) {
            GlobalContext.init(current);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(context, type), service.onBind(intent));
    }

    /**
     * Runs frames until the condition holds or the time has passed, in real time too: work on other
     * threads (a phone's datagrams, injected input) takes its own. Answers the condition.
     */
    static boolean runUntil(java.util.function.BooleanSupplier condition, Duration time) throws InterruptedException {
        long end = System.nanoTime() + time.toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(10);
            run(Duration.ofMillis(16));
        }
        return condition.getAsBoolean();
    }

    /**
     * The host's part of an activity start that Robolectric only records: the activity that the
     * intent names is created, started, resumed and shown, runs for the given time and gets input
     * focus.
     */
    static ActivityController<? extends Activity> start(Intent intent, Duration run) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screen = controller.get().getWindow().getDecorView();
        run(run);
        controller.windowFocusChanged(true);
        return controller;
    }

    static void writePicture(View root, File png) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The page on top of the page layer: the home page with its tab count and the focused view, or
     * else the deepest visible view.
     */
    static String describe(View root) {
        View home = find(root, "HomePageView");
        if (home == null) {
            return deepest(root);
        }
        View tabBar = find(home, "TabBar");
        int tabs = tabBar instanceof ViewGroup ? ((ViewGroup) tabBar).getChildCount() : 0;
        View focused = root.findFocus();
        return "home page (" + home.getClass().getName() + ") with " + tabs + " tabs; focus on "
                + (focused == null ? "nothing" : focused.getClass().getSimpleName());
    }

    static View find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String deepest(View view) {
        String here = view.getClass().getSimpleName();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return here + " > " + deepest(group.getChildAt(i));
                }
            }
        }
        return here;
    }
}
