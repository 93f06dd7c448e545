/*
 * Hosts one web core view and sits between it, the plugin registry and a MessageHandler listener.
 * ensureWebView creates the core lazily inside a WebContainerTouchLayout, either in the
 * constructor when args has key 119 or on the first URL load. releaseCore drops the core, and
 * destroy also unregisters the container and forbids a new core. handleMessage takes events from
 * the core, tracks URLs and load progress, drives an optional media player view and forwards the
 * rest to plugins and the listener. processCommand handles layout, navigation and player commands,
 * and then still offers most commands to dispatchToCore.
 */
package com.ucweb.tv.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.controller.TranscodeUtils;
import com.ucweb.tv.mediaplayer.MediaPlayerViewFactory;
import com.ucweb.tv.mediaplayer.view.MediaPlayerView;
import com.ucweb.tv.remote.MouseNavigator;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.SchemeUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.web.CoreView;
import com.ucweb.web.LoadType;
import com.ucweb.web.factory.PluginContextFactory;
import com.ucweb.web.factory.WebViewFactory;
import com.ucweb.web.plugin.PluginContext;
import com.ucweb.web.plugin.PluginHost;
import com.ucweb.web.plugin.PluginRegistry;
import com.ucweb.web.plugin.PluginSession;

@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class WebContainer extends FrameLayout implements PluginHost {
    private static final String TAG = WebContainer.class.getName();
    // Assigned by WebContainerRegistry at construction. It is stamped on outgoing messages as key
    // 116 and keys the plugin session.
    final public int instanceId;
    private CoreView core;
    private WebContainerTouchLayout container;
    // currentUrl is the URL this container treats as shown. previousUrl holds its value from
    // before the last message 226, and message 662 restores it.
    private String currentUrl;
    // True after a non-blank URL reaches updateUrlState, and after reload. pause and resume clear
    // it. Together with loadStarted it decides whether message 227 clears skipReload.
    private boolean hasPendingUrl;
    // The raw URL of the last loadUrl that went through TranscodeUtils. Repeating that URL skips
    // transcoding until clearUrl, pause or resume empties it.
    private String lastLoadedUrl;
    private final MessageHandler listener;
    // Starts at 3, is reset to 0 by loadUrl and is then advanced by message 247. isBlank and stop
    // compare it with 3.
    private int loadProgress;
    // Set when message 247 reports progress 0, and cleared by message 227.
    private boolean loadStarted;
    private MediaPlayerView mediaPlayerView;
    private boolean navigating;
    private String previousUrl;
    private int savedTopMargin;
    // Read from args key 343 at construction. Message 227 clears it once a load has started while
    // hasPendingUrl is set.
    private boolean skipReload;
    private boolean touchCancelled;
    private int webCoreType;
    // Set by destroy before releaseCore, so that ensureWebView refuses to build another core.
    private boolean destroyed;

    public WebContainer(Context context, MessageHandler pListener, Message2 args, Message2 argsForWebCoreInitialization) {
        super(context);
        this.mediaPlayerView = null;
        this.instanceId = WebContainerRegistry.getInstance().register(this);
        this.webCoreType = -1;
        this.loadProgress = 3;
        this.currentUrl = "";
        this.previousUrl = "";
        this.lastLoadedUrl = "";
        this.hasPendingUrl = true;
        this.loadStarted = false;
        this.navigating = false;
        this.touchCancelled = false;
        this.destroyed = false;
        this.listener = pListener;
        // args must be non-null. Its key 55 overrides the core type from SystemInfo, and key 343
        // sets skipReload.
        this.webCoreType = ((Integer) Message2.getOrDefault(args, 55, Integer.valueOf(SystemInfo.getInstance().getInt("web_core_type")))).intValue();
        this.skipReload = ((Boolean) Message2.getOrDefault(args, 343, Boolean.valueOf(false))).booleanValue();
        // The core is built here only when args carries key 119. Otherwise the first load through
        // loadUrl builds it.
        if (args.containsKey(119)) {
            ensureWebView(args, argsForWebCoreInitialization);
            this.currentUrl = FileNameUtils.nullToEmpty(this.core.getUrl());
        }
        String tag = TAG;
        String message = "create WebContainer, core type:" + this.webCoreType;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A new gesture clears the flag and a cancel
            // sets it. handleMessage drops 252 and 253 while the flag is set.
            case MotionEvent.ACTION_DOWN:
                this.touchCancelled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.touchCancelled = true;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    // Each of the touch layout and the core is created only once, and each goes in at child index
    // 0. The args copy has key 55 set to the core type and key 120 set to false. It creates the
    // core, then initializes it together with argsForWebCoreInitialization, and is recycled
    // afterwards. The plugin session is added before the core's view enters the layout.
    private void ensureWebView(Message2 args, Message2 argsForWebCoreInitialization) {
        if (this.container == null) {
            this.container = new WebContainerTouchLayout(this, getContext());
            addView(this.container, 0, ViewLayoutUtils.FILL_PARAMS);
        }
        if (this.core == null) {
            // After destroy a missing core cannot be rebuilt, whereas releaseCore alone still
            // allows it.
            if (this.destroyed) {
                throw new RuntimeException("Can't reuse a destroyed WebContainer");
            }
            Message2 message =
                    Message2.copyOf(args).put(55, Integer.valueOf(this.webCoreType)).put(120, Boolean.valueOf(false));
            this.core = WebViewFactory.createWebView(GlobalContext.getCurrentContext(), message, this);
            PluginRegistry.getInstance().addSession(this);
            this.core.dispatchCommand(message, argsForWebCoreInitialization);
            message.recycle();
            this.container.addView(this.core.getView(), 0, ViewLayoutUtils.FILL_PARAMS);
        }
    }

    public final String getCurrentUrl() {
        return this.currentUrl;
    }

    public final boolean isNavigating() {
        return this.navigating;
    }

    public final String getTitle() {
        // Returns the core's original URL, not a page title, or an empty string without a core.
        return this.core != null ? this.core.getOriginalUrl() : "";
    }

    public final boolean isBlank() {
        // Blank means no core, or a core at loadProgress 3 with an empty URL and no back or
        // forward history.
        return this.core == null || (this.loadProgress == 3 && TextUtils.isEmpty(this.core.getUrl()) && !this.core.canGoBack() && !this.core.canGoForward());
    }

    // Empties the touch layout, removes the plugin session and pauses the core before dropping it.
    // The touch layout itself stays, so ensureWebView can attach a new core unless destroy was
    // called.
    public final void releaseCore() {
        if (this.core != null) {
            this.container.removeAllViews();
            PluginRegistry.getInstance().removeSession(this.instanceId);
            this.core.onPause();
            this.core = null;
        }
    }

    public final void destroy() {
        WebContainerRegistry.getInstance().unregister(this);
        this.destroyed = true;
        releaseCore();
    }

    // Returns true when the URL was passed on: special schemes go to the listener as message 645,
    // and everything else goes to the core. Loading rewrites args key 37, updates currentUrl and
    // drops loadProgress to 0.
    public final boolean loadUrl(Message2 args) {
        this.navigating = false;
        String url = (String) Message2.getOrDefault(args, 37, "");
        boolean handled;
        if (SchemeUtil.isSpecialScheme(url)) {
            this.listener.handleMessage(645, args, null);
            handled = true;
        } else {
            String targetUrl;
            // Transcoding runs only for a URL that differs from lastLoadedUrl. For example, with
            // lastLoadedUrl empty, loading "a" passes it through TranscodeUtils and stores "a".
            // Loading "a" again uses it unchanged.
            if (!this.lastLoadedUrl.equals(url)) {
                if (TranscodeUtils.isTranscodeEnabled()) {
                    targetUrl = TranscodeUtils.transcodeUrl(url);
                } else {
                    targetUrl = TranscodeUtils.restoreUrl(url);
                }
                this.lastLoadedUrl = url;
            } else {
                targetUrl = url;
            }
            // Key 59 selects the load type. Only LoadUrl is checked for an empty or repeated URL,
            // and every other type always loads.
            LoadType loadType = (LoadType) Message2.getOrDefault(args, 59, LoadType.LoadUrl);
            boolean shouldLoad;
            switch (loadType) {
                case LoadUrl:
                    if (TextUtils.isEmpty(targetUrl)) {
                        return false;
                    }
                    // Skip reloading the page that is already shown.
                    if (Message2.has(args, 119) && targetUrl.compareTo(this.currentUrl) == 0) {
                        // The skip needs key 119 in args as well. Without that key the same URL
                        // loads again.
                        shouldLoad = false;
                    } else {
                        shouldLoad = true;
                    }
                    if (shouldLoad) {
                        targetUrl = StringUtils.encodeUrl(StringUtils.normalizeUrl(targetUrl));
                        args.put(37, targetUrl);
                    }
                    break;
                default:
                    shouldLoad = true;
                    break;
            }
            if (shouldLoad) {
                // The core is built on demand here, which throws for a destroyed container. Key 37
                // is overwritten with encodeUrl of the target, and the same args object goes to
                // the core.
                this.currentUrl = targetUrl;
                ensureWebView(null, null);
                updateUrlState(this.currentUrl);
                args.put(37, StringUtils.encodeUrl(targetUrl));
                this.core.handleCommand(args);
                this.loadProgress = 0;
                handled = true;
            } else {
                handled = false;
            }
        }
        return handled;
    }

    // Without a core URL, it reloads by sending currentUrl back through loadUrl as a plain LoadUrl
    // without key 119, so the repeat check cannot skip it. With a core URL, it sets hasPendingUrl
    // and calls core.clearCache. Nothing happens without a core, or when both URLs are empty.
    public final void reload() {
        if (this.core != null) {
            if (TextUtils.isEmpty(this.core.getUrl())) {
                if (!TextUtils.isEmpty(this.currentUrl)) {
                    Message2 message = Message2.obtain().put(37, this.currentUrl);
                    loadUrl(message);
                    message.recycle();
                }
            } else {
                this.hasPendingUrl = true;
                this.core.clearCache();
            }
        }
    }

    // Sets navigating only while loadProgress is not 3, then calls core.onResume. loadUrl clears
    // navigating again.
    public final void stop() {
        if (this.core != null) {
            if (this.loadProgress != 3) {
                this.navigating = true;
            }
            this.core.onResume();
        }
    }

    // pause and resume both clear hasPendingUrl and lastLoadedUrl, and they use core without a
    // null check, so a core must exist. pause calls core.stopLoading, and resume calls
    // core.destroy.
    public final void pause() {
        this.hasPendingUrl = false;
        this.lastLoadedUrl = "";
        this.core.stopLoading();
    }

    public final void resume() {
        this.hasPendingUrl = false;
        this.lastLoadedUrl = "";
        this.core.destroy();
    }

    public final boolean canGoBack() {
        if (this.core != null) {
            return this.core.canGoBack();
        }
        return false;
    }

    public final boolean canGoForward() {
        if (this.core != null) {
            return this.core.canGoForward();
        }
        return false;
    }

    @Override
    public final void evaluateConsole(Object console, String name) {
        if (this.core != null) {
            this.core.addJavascriptInterface(console, name);
        }
    }

    @Override
    public final void evaluateScript(String js) {
        if (this.core != null) {
            this.core.loadUrl(js);
        }
    }

    // Null when no core exists.
    public final Bundle saveState() {
        return this.core != null ? this.core.getSavedState() : null;
    }

    // Each non-null message gets this container's instance id (key 116) and core type (key 55)
    // before handling, so plugins and the listener can tell containers apart. Cases that break
    // reach the shared tail, which sends the event to the plugin registry when a core exists and
    // returns the listener's answer. Cases that return skip that tail.
    @Override
    public boolean handleMessage(int cmd, Message2 msg, Message2 sideMsg) {
        if (msg != null) {
            msg.put(116, Integer.valueOf(this.instanceId));
            msg.put(55, Integer.valueOf(this.webCoreType));
        }
        switch (cmd) {
            case 226:
                this.previousUrl = this.currentUrl;
                // The new URL comes from key 37, with null turned into an empty string.
                this.currentUrl = FileNameUtils.nullToEmpty((String) msg.get(37));
                break;
            case 227:
                if (this.core != null) {
                    PluginRegistry.getInstance().dispatchEvent(this.instanceId, cmd, msg);
                }
                boolean v = this.listener.handleMessage(cmd, msg, sideMsg);
                // skipReload is cleared only when progress 0 was seen and a non-blank URL is
                // pending. loadStarted is reset either way.
                if (this.hasPendingUrl && this.loadStarted) {
                    this.skipReload = false;
                }
                this.loadStarted = false;
                return v;
            case 247:
                // Progress below the current value is dropped with false, except 0, which always
                // restarts the count. An equal value passes and is forwarded again.
                int progress = ((Integer) msg.get(106, true)).intValue();
                if (progress != 0) {
                    if (progress < this.loadProgress) {
                        return false;
                    }
                    // Report every skipped progress step in order.
                    if (progress - this.loadProgress > 1) {
                        // For example, loadProgress 2 and an incoming 5 send 3 and then 4 back
                        // through this method, each updating loadProgress and reaching the plugins
                        // and the listener, before 5 itself. One helper message serves every step
                        // and is recycled at the end, so receivers must not keep it.
                        Message2 progressMessage = Message2.obtain();
                        int i = this.loadProgress + 1;
                        while (i < progress) {
                            progressMessage.put(106, Integer.valueOf(i));
                            handleMessage(cmd, progressMessage, null);
                            i++;
                        }
                        progressMessage.recycle();
                    }
                }
                if (progress == 0) {
                    this.loadStarted = true;
                }
                this.loadProgress = progress;
                break;
            case 252:
            case 253:
                // Returning true consumes the event without forwarding it.
                if (this.touchCancelled) {
                    return true;
                }
                break;
            case 254:
                String processedUrl = (String) msg.get(37);
                // While the registry holds a session context for this container, message 254 is
                // consumed without updating URL state or forwarding.
                if (PluginRegistry.getInstance().hasSessionContext(this.instanceId)) {
                    return true;
                }
                updateUrlState(processedUrl);
                break;
            case 662:
                // For example, with previousUrl A and currentUrl B, currentUrl becomes A. The
                // nested 226 then sets previousUrl and currentUrl to A and forwards 226, and 662
                // itself is forwarded afterwards. An empty previousUrl changes nothing.
                if (!TextUtils.isEmpty(this.previousUrl)) {
                    this.currentUrl = this.previousUrl;
                    Message2 history = Message2.obtain().put(37, this.currentUrl);
                    handleMessage(226, history, null);
                    history.recycle();
                    break;
                }
                break;
            case 865:
                // The listener gets message 917 before it is known whether a player was created. A
                // new player receives msg as command 1402. Otherwise the listener gets message 922
                // with key 237 set to 2 and the upgrade_exception string. Message 865 itself is
                // never forwarded.
                this.mediaPlayerView = MediaPlayerViewFactory.createMediaPlayerView(GlobalContext.getCurrentContext(), this, msg);
                this.listener.handleMessage(917, null, null);
                if (this.mediaPlayerView != null) {
                    this.mediaPlayerView.processCommand(1402, msg, sideMsg);
                } else {
                    Message2 errorMessage = Message2.obtain().put(237, Integer.valueOf(2)).put(238, ResourceManager.getInstance().getString("upgrade_exception", "upgradeexception"));
                    this.listener.handleMessage(922, errorMessage, null);
                    errorMessage.recycle();
                }
                return true;
            case 866:
                // Moves an existing player view into the container from key 48, detaching it first
                // from any earlier parent, since a view can have only one parent.
                ViewGroup playerContainer = (ViewGroup) msg.get(48, true);
                if (this.mediaPlayerView != null) {
                    ViewGroup currentParent = (ViewGroup) this.mediaPlayerView.getParent();
                    if (currentParent != null) {
                        currentParent.removeView(this.mediaPlayerView);
                    }
                    playerContainer.addView(this.mediaPlayerView);
                }
                return true;
            case 1097:
                // Messages 1097, 1102 and 1104 become player commands 1514, 1513 and 1515, and are
                // consumed even when no player exists.
                if (this.mediaPlayerView != null) {
                    this.mediaPlayerView.processCommand(1514, msg, sideMsg);
                }
                return true;
            case 1102:
                if (this.mediaPlayerView != null) {
                    this.mediaPlayerView.processCommand(1513, msg, sideMsg);
                }
                return true;
            case 1104:
                if (this.mediaPlayerView != null) {
                    this.mediaPlayerView.processCommand(1515, msg, sideMsg);
                }
                return true;
        }
        if (this.core != null) {
            PluginRegistry.getInstance().dispatchEvent(this.instanceId, cmd, msg);
        }
        return this.listener.handleMessage(cmd, msg, sideMsg);
    }

    @Override
    public boolean processCommand(int cmd, Message2 msg, Message2 sideMsg) {
        // The local result is combined with a non-short-circuit |, so dispatchToCore runs for
        // every command except 458 and 1159, which return early.
        boolean handled = true;
        switch (cmd) {
            case 41:
                // Keys 7 and 8 hold floats that are scaled by -100 times the container size. For
                // example, left -0.5 on a width of 200 gives a setSize width of 10000.
                float left = ((Float) msg.get(7)).floatValue();
                float top = ((Float) msg.get(8)).floatValue();
                if (this.core != null) {
                    CoreView coreView = this.core;
                    int width = getWidth();
                    int height = getHeight();
                    coreView.setSize((int) (-left * width * 100.0f), (int) (-top * height * 100.0f));
                    break;
                }
                break;
            case 43:
                // sideMsg must be non-null. Its key 226 receives the boolean result of
                // MouseNavigator.scrollWebView for the key 9 value.
                sideMsg.put(226, Boolean.valueOf(MouseNavigator.scrollWebView(((Integer) msg.get(9)).intValue(), this.core)));
                break;
            case 455:
                if (this.core != null) {
                    this.core.goForward();
                    requestFocus();
                    break;
                }
                break;
            case 456:
                if (this.core != null) {
                    this.core.goBack();
                    break;
                }
                break;
            case 458:
                // 458 goes to the player first. The container is then destroyed, and the method
                // returns without calling dispatchToCore.
                if (this.mediaPlayerView != null) {
                    this.mediaPlayerView.processCommand(cmd, msg, sideMsg);
                }
                destroy();
                return true;
            case 486:
                // 486 and 487 are also the ids that hide and show TitleBar. 486 saves the touch
                // layout's top margin and zeroes it, and 487 restores the saved value. The two
                // must alternate, because two 486 commands in a row save 0 and lose the original
                // margin. Both need the touch layout that ensureWebView creates.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
                this.savedTopMargin = layoutParams.topMargin;
                layoutParams.topMargin = 0;
                this.container.setLayoutParams(layoutParams);
                break;
            case 487:
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.container.getLayoutParams();
                layoutParams2.topMargin = this.savedTopMargin;
                this.container.setLayoutParams(layoutParams2);
                break;
            case 763:
            case 1403:
            case 1404:
            case 1405:
            case 1406:
            case 1407:
            case 1510:
                if (this.mediaPlayerView != null) {
                    this.mediaPlayerView.processCommand(cmd, msg, sideMsg);
                    break;
                }
                break;
            case 1087:
                sideMsg.put(55, Integer.valueOf(this.webCoreType));
                break;
            case 1159:
                // Writes the instance id into sideMsg and returns before dispatchToCore.
                sideMsg.put(116, Integer.valueOf(this.instanceId));
                return true;
            case 1324:
            case 1326:
                ((CoreView) msg.get(56)).processCommand(cmd, msg, sideMsg);
                break;
            case 1600:
                if (msg != null) {
                    // Needs key 77 in a non-null msg. Without a core the value is ignored.
                    boolean coreState = ((Boolean) msg.get(77)).booleanValue();
                    if (this.core != null) {
                        this.core.setIsVideoPlayInCore(coreState);
                        break;
                    }
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled | dispatchToCore(cmd, msg, sideMsg);
    }

    // Returns true only when a core exists and cmd is one of the six commands below. Other
    // commands return false.
    private boolean dispatchToCore(int cmd, Message2 msg, Message2 sideMsg) {
        boolean handled = false;
        if (this.core != null) {
            switch (cmd) {
                case 593:
                    this.core.setFullscreen(false);
                    break;
                case 598:
                    this.core.setVisible(false);
                    break;
                case 603:
                    this.core.setFullscreen(true);
                    break;
                case 608:
                    this.core.setVisible(true);
                    break;
                case 746:
                    this.core.processCommand(cmd, msg, sideMsg);
                    break;
                case 1088:
                    this.core.sendCommand(msg);
                    break;
                default:
                    return handled;
            }
            handled = true;
        }
        return handled;
    }

    private void updateUrlState(String url) {
        // Null URLs and URLs that StringUtils.isBlankUrl accepts clear hasPendingUrl, and any
        // other URL sets it.
        if (url != null && !StringUtils.isBlankUrl(url)) {
            this.hasPendingUrl = true;
        } else {
            this.hasPendingUrl = false;
        }
    }

    @Override
    public final Object getValue(int key) {
        Object result = null;
        switch (key) {
            case 1:
                return Integer.valueOf(this.webCoreType);
            case 2:
                Message2 getMessage = Message2.obtain();
                dispatchToCore(746, null, getMessage);
                result = getMessage.get(134);
                getMessage.recycle();
                break;
        }
        return result;
    }

    @Override
    public final int getCoreType() {
        return this.instanceId;
    }

    @Override
    public final PluginContext createContext(PluginSession session) {
        return PluginContextFactory.createPluginContext(session);
    }

    // Returns null without a core or without a core view.
    public final Bitmap captureBitmap() {
        if (this.core != null) {
            View view = this.core.getView();
            if (view != null) {
                // The bitmap is the view's own drawing cache, with a transparent background.
                // Caching stays on until disableDrawingCache.
                view.setDrawingCacheEnabled(true);
                view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
                view.buildDrawingCache(true);
                return view.getDrawingCache();
            }
        }
        return null;
    }

    // Ends the drawing-cache mode that captureBitmap turns on.
    public final void disableDrawingCache() {
        if (this.core != null) {
            View view = this.core.getView();
            if (view != null) {
                view.setDrawingCacheEnabled(false);
            }
        }
    }

    public final void clearUrl() {
        // The next loadUrl of the same URL goes through transcoding or restoring again.
        this.lastLoadedUrl = "";
    }
}
