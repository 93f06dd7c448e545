// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * The engine's global entry: set up once with the activity, it keeps the callbacks the shell
 * registers and the resource table the shell fills. Resource lookups ask the registered provider
 * for a key the table does not hold yet.
 */
public final class UCMobileWebKit {
    private static UCMobileWebKit instance;

    private Context context;
    private boolean initialized;
    private final fc resources = new fc();
    private final ArrayList<Object> listeners = new ArrayList<Object>();
    private ff resourceProvider;
    private TileCache tileCache;

    private UCMobileWebKit() {
    }

    public static synchronized UCMobileWebKit getInstance() {
        if (instance == null) {
            instance = new UCMobileWebKit();
        }
        return instance;
    }

    /** Sets the engine up with the activity. */
    public static void a(Activity activity) {
        UCMobileWebKit kit = getInstance();
        kit.context = activity;
        kit.initialized = true;
    }

    /** The set-up engine. */
    public static UCMobileWebKit e() {
        return getInstance();
    }

    /** Whether the engine has been set up. */
    public static boolean b() {
        return instance != null && instance.initialized;
    }

    public static boolean isGLEnabled() {
        return false;
    }

    public final void a(ed listener) {
        listeners.add(listener);
    }

    public final void a(db listener) {
        listeners.add(listener);
    }

    public final void a(dx listener) {
        listeners.add(listener);
    }

    public final void a(ah listener) {
        listeners.add(listener);
    }

    public final void a(cu listener) {
        listeners.add(listener);
    }

    public final void a(ff provider) {
        resourceProvider = provider;
    }

    public final void a(IntCallback memoryListener, IntCallback valueListener) {
    }

    /** The table of resources the shell supplies. */
    public final fc s() {
        return resources;
    }

    /** Drops the resources supplied so far, so the next lookups ask the provider again. */
    public final void o() {
        resources.clear();
    }

    public final void i() {
    }

    public final void j() {
    }

    public final void r() {
    }

    private void request(String key, int type) {
        if (resourceProvider != null) {
            resourceProvider.a(key, type);
        }
    }

    public final int getColorResource(String key) {
        if (!resources.colors.containsKey(key)) {
            request(key, 3);
        }
        Integer color = resources.colors.get(key);
        return color != null ? color : 0;
    }

    public final Drawable getDrawable(String key) {
        if (!resources.drawables.containsKey(key)) {
            request(key, 2);
        }
        return resources.drawables.get(key);
    }

    public final String getTextResource(String key) {
        if (!resources.strings.containsKey(key)) {
            request(key, 1);
        }
        return resources.strings.get(key);
    }

    public final int getResourceId(String key) {
        if (!resources.resourceIds.containsKey(key)) {
            request(key, 4);
        }
        Integer id = resources.resourceIds.get(key);
        return id != null ? id : 0;
    }

    public final TileCache getTileCache() {
        if (tileCache == null && context != null) {
            tileCache = new TileCache(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        }
        return tileCache;
    }

    /** Told when the tile cache lays its tiles out anew. */
    final void onCacheLayoutChanged(android.graphics.Rect bounds) {
    }

    /** Told when a view gives the tile cache up. */
    final void onCacheReleased() {
    }

    private DisplayMetrics metrics() {
        return context != null ? context.getResources().getDisplayMetrics() : new DisplayMetrics();
    }

    public final int getScreenWidth() {
        return metrics().widthPixels;
    }

    public final int getScreenHeight() {
        return metrics().heightPixels;
    }

    public final int getDeviceWidth() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public final int getDeviceHeight() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    /** Sets up the engine's shared instance if that has not happened yet. */
    public static void ensureInitialized() {
        getInstance();
    }

    /** The engine draws with GL only when GL is on. */
    public static boolean isHardwareAccelerated() {
        return isGLEnabled();
    }

    /** Whether the set-up activity runs on a large or extra-large screen. */
    public static boolean isLargeDevice() {
        UCMobileWebKit kit = getInstance();
        if (kit.context == null) {
            return false;
        }
        int size = kit.context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The plain engine has no native kit to update. */
    static void updateWebKit(UCMobileWebKit kit) {
    }

    /** The plain engine draws with no native textures. */
    static void nativeDeleteTexture(int id, int target) {
    }

    void onTextureEvent(int event) {
    }

    private final WebViewCore core = new WebViewCore();

    static boolean isInitialized() {
        return b();
    }

    private java.lang.ref.WeakReference<WebView> currentView;

    /** The view shown: the plain engine takes the one created last, while it lives. */
    public WebView getCurrentView() {
        return currentView != null ? currentView.get() : null;
    }

    void setCurrentView(WebView view) {
        currentView = new java.lang.ref.WeakReference<WebView>(view);
    }

    /** Where a decoded image lies on the page; the plain engine decodes none, so nowhere. */
    public RectF nativePopImageRect(long nativeImage) {
        return new RectF();
    }

    WebViewCore getCore() {
        return core;
    }

    /** The plain engine keeps no caches to trim. */
    void onTrimMemory(int level) {
    }
}
