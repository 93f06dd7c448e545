// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.widget.AbsoluteLayout;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine's view. The stand-in keeps the state its subclass reads and writes, stores what it is
 * handed and returns it; it loads pages through its callback proxy as the engine does (loadUrl),
 * but the engine's layout and drawing of a page do not happen.
 */
public class WebView extends AbsoluteLayout {

    static boolean flingStarted;
    static int renderThreadId;

    int mNativeClass;
    WebViewCore webViewCore;
    CallbackProxy callbackProxy;
    ZoomManager zoomManager = new ZoomManager();
    SelectionController selectionController;
    PrivateHandler privateHandler;
    /** The UI thread's handler, which the view's child views post to. */
    android.os.Handler handler;
    final Scroller scroller;
    GestureDetector gestureDetector;
    final PendingAnimation pendingAnimation = new PendingAnimation();
    VelocityTracker velocityTracker;
    ZoomControls zoomControls;
    Runnable zoomControlsHider;
    int zoomControlsTimeout;
    DrawFilter zoomFilter;
    Picture historyPicture;
    Field bottomField;
    WebViewCore.WebKitHitTest lastHitTest;
    HitTestData hitTestResult;
    FindListener findListener;
    boolean findIsUp;

    int touchMode;
    int heldMotionless;
    int backgroundColor;
    int contentWidth;
    int contentHeight;
    float minZoomScale;
    float maxZoomScale;
    int maximumFling;
    int overscrollDistance;
    int overflingDistance;
    int touchSlopSquare;
    int doubleTapSlopSquare;
    int lastTouchX;
    int lastTouchY;
    long lastTouchTime;
    long lastTouchUpTime;
    long drawRequestTime;
    float lastVelX;
    float lastVelY;
    float lastVelocity;
    int anchorX;
    int anchorY;
    boolean hasAnchor;
    boolean confirmMove;
    boolean userScrolled;
    boolean inputBlocked;
    boolean isEditingText;
    boolean touchInEditText;
    boolean centerKeyHeld;
    boolean debugOverlayShown;
    boolean debugToggleEnabled;
    boolean drawHistory;
    boolean reportDrawTiming;
    boolean scriptedAnimationsEnabled;
    boolean overlayVerticalScrollbar;
    boolean viewportUpdatePending;
    boolean highlightsVisible;
    boolean largeScreen;
    boolean snapPositive;
    int snapScrollMode;
    int scrollSequence;
    int scrollingLayer;
    final Rect scrollingLayerRect = new Rect();
    int editTextPointer;
    final Rect editTextContentBounds = new Rect();
    int textGeneration;
    RectF forcedVisibleRect;
    final RectF visibleContentRect = new RectF();
    boolean hasGlRects;
    final Rect glClipRect = new Rect();
    final Rect glViewportRect = new Rect();
    int glFunctorState;
    boolean glPreviewMode;

    private WebSettings settings = WebSettings.getInstance();
    private String url;

    protected WebView(Context context, AttributeSet attrs, int defStyle, byte b) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        privateHandler = createPrivateHandler();
        handler = privateHandler;
        callbackProxy = new CallbackProxy(context, this);
        UCMobileWebKit.getInstance().setCurrentView(this);
    }

    // Hooks overridden by the subclass; the plain engine does nothing or answers the default.

    protected PrivateHandler createPrivateHandler() {
        return new PrivateHandler();
    }

    public void destroyResources() {
    }

    public void onThemeChanged() {
    }

    /** Asked to give engine memory back under memory pressure; the plain engine holds none. */
    public void freeMemory() {
    }

    public Point getDeviceSize() {
        return new Point(0, 0);
    }

    protected void updateDeviceSize() {
    }

    public void setHasBigOverflowScroll(boolean value) {
    }

    protected void saveZoomState() {
    }

    protected float getSavedScale() {
        return getScale();
    }

    public boolean selectText() {
        return false;
    }

    public void selectAll() {
    }

    protected void updateSyncDrawMode() {
    }

    protected void notifyScaleChanged(float scale) {
    }

    protected void sendKeyEvent(KeyEvent event) {
    }

    protected int getBottomInset() {
        return 0;
    }

    protected void showSoftKeyboard() {
    }

    protected void hideSoftKeyboard() {
    }

    public void dismissSelection() {
    }

    protected void cancelTouch() {
    }

    protected void stopTouch() {
    }

    protected void startTouch(float x, float y, long time) {
    }

    protected boolean isEnterKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

    public boolean isVisibleOnScreen() {
        return isShown();
    }

    protected void updateUserScrolling(boolean scrolling) {
    }

    void onDrawUpdate(DrawUpdate event, boolean isUiEvent) {
    }

    protected void drawContent(Canvas canvas) {
    }

    protected void resumeBackgroundWork() {
    }

    protected void pauseBackgroundWork() {
    }

    protected void scheduleScrollFinished(int delayMillis) {
    }

    protected void scheduleScrollFinishedAfterFling() {
    }

    protected void scheduleScrollFinishedDefault() {
    }

    public HitTestData getHitTestResult() {
        return hitTestResult;
    }

    public boolean canGoForward() {
        WebBackForwardList list = callbackProxy.getBackForwardList();
        return list.getCurrentIndex() < list.getSize() - 1;
    }

    public boolean canGoBack() {
        return callbackProxy.getBackForwardList().getCurrentIndex() > 0;
    }

    public void clearMatches() {
    }

    public int findAll(String search) {
        return 0;
    }

    protected void resetScrollState() {
    }

    protected void onScrollEnd(boolean finished) {
    }

    protected void onPageFinished() {
    }

    protected void onNavigate(String preUrl) {
    }

    public void reportWidePage() {
    }

    public void setHardwareAccelerated(boolean acceleration) {
    }

    public void updateContentSize(boolean isRecompute) {
    }

    protected void scrollToContentPoint(Point point) {
    }

    int getViewWidth() {
        return getWidth();
    }

    public int getViewportMode() {
        return 0;
    }

    public void invalidateRegion(Region region) {
        invalidate();
    }

    void requestCoreRelayout() {
    }

    void serviceScriptedAnimations(boolean fromDraw) {
    }

    protected boolean updateTouchHighlight(DrawUpdate event) {
        return false;
    }

    protected void onHighlightManagerDataChanged(int type, int flags, int strokeWidth, int strokeColor, int fillColor, Rect[] highlightRects) {
    }

    protected void onHighlightVisibilityChanged(int type, int visibility) {
    }

    public void onPictureUpdated() {
    }

    protected boolean isZoomAnimationRunning() {
        return false;
    }

    protected void onZoomAnimationStart() {
    }

    protected void onZoomAnimationEnd() {
    }

    protected void onZoomStart() {
    }

    protected void onZoomEnd() {
    }

    protected void onSelectionDragStart(ScaleDetector detector) {
    }

    protected void onSelectionDragEnd() {
    }

    protected void onSelectionRectsChanged(SelectionRectsData msg) {
    }

    // Members the subclass and the shell call.

    public WebSettings getSettings() {
        return settings;
    }

    public WebViewCore getWebViewCore() {
        return webViewCore;
    }

    public void setWebViewClient(WebViewClientAdapter client) {
        callbackProxy.setWebViewClient(client);
    }

    public void setWebChromeClient(WebEventListener client) {
        callbackProxy.setChromeClient(client);
    }

    public void setDownloadListener(DownloadListener listener) {
        callbackProxy.setDownloadClient(listener);
    }

    /**
     * Loads the page as the engine's host part does, without rendering it: the page is fetched on
     * the network's thread (PageFetch), and the view's callback proxy hears on the main looper, in
     * the engine's order: page started, history update, progress 10, then, once the page has come,
     * 80, its title (none for a page without one) or the load's error, 100 and page finished. The
     * page goes into the back-forward list. An answer that is no page goes to the download
     * listener, and the current page stays. A javascript: URL runs no script and changes nothing.
     */
    public void loadUrl(String url) {
        if (url != null && url.regionMatches(true, 0, "javascript:", 0, 11)) {
            return;
        }
        this.url = url;
        if (url != null && !url.isEmpty()) {
            navigate(url, -1, false);
        }
    }

    /** The engine's network thread. */
    private static final java.util.concurrent.ExecutorService NETWORK =
            java.util.concurrent.Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "engine-net");
                thread.setDaemon(true);
                return thread;
            });
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** The load under way, or null. */
    private Object loading;

    /** Loads url as a new entry (index -1) or as the list's entry at index. */
    private void navigate(final String url, final int index, final boolean reload) {
        final Object load = new Object();
        loading = load;
        final java.util.concurrent.Future<PageFetch> page = NETWORK.submit(() -> PageFetch.fetch(url));
        mainHandler.post(() -> {
            if (loading != load) {
                return;
            }
            PageFetch answer = null;
            try {
                // Loopback answers at once; a page that is slow to answer commits while it loads.
                answer = page.get(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (Exception slowOrFailed) {
                // Taken up by awaitPage.
            }
            if (answer != null && answer.download) {
                // Not a page: the current page stays, and the download listener gets the answer.
                loading = null;
                callbackProxy.postDownloadStart(url, settings.getUserAgentString(), answer.disposition,
                        answer.mimeType, answer.length);
                return;
            }
            WebBackForwardList list = callbackProxy.getBackForwardList();
            if (index < 0) {
                list.add(new WebHistoryItem(url));
            } else {
                list.setCurrentIndex(index);
            }
            this.url = url;
            title = null;
            callbackProxy.notifyPageStarted(url, null);
            callbackProxy.notifyDoUpdateHistory(url, reload);
            callbackProxy.setProgress(10);
            awaitPage(load, url, page, 1000);
        });
    }

    /** Takes the network's answer once it has come, looking once a frame (16 ms). */
    private void awaitPage(final Object load, final String url, final java.util.concurrent.Future<PageFetch> page,
            long waitMillis) {
        if (loading != load) {
            return;
        }
        PageFetch fetched;
        try {
            // Loopback answers at once: the first look waits for it in real time.
            fetched = page.get(waitMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            mainHandler.postDelayed(() -> awaitPage(load, url, page, 1), 16);
            return;
        } catch (Exception e) {
            fetched = null;
        }
        loading = null;
        if (fetched == null || fetched.error != 0) {
            callbackProxy.notifyLoadFailed(fetched == null ? PageFetch.ERROR_IO : fetched.error,
                    fetched == null ? "net::ERR_FAILED" : fetched.description, url);
        } else {
            callbackProxy.setProgress(80);
            if (fetched.title != null) {
                // The view has its title once the callbacks queued before it have been heard.
                final String received = fetched.title;
                callbackProxy.post(() -> title = received);
                callbackProxy.notifyReceivedTitle(received);
            }
        }
        callbackProxy.setProgress(100);
        callbackProxy.sendMessage(callbackProxy.obtainMessage(121, url));
    }

    /** Goes steps entries back (negative) or forward in the back-forward list, when it has that entry. */
    private void goBackOrForward(int steps) {
        WebBackForwardList list = callbackProxy.getBackForwardList();
        WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() + steps);
        if (item != null) {
            navigate(item.getUrl(), list.getCurrentIndex() + steps, false);
        }
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
    }

    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadUrl(historyUrl != null ? historyUrl : baseUrl);
    }

    /** The stand-in's view never enters the engine's full screen mode. */
    public boolean isFullScreen() {
        return false;
    }

    // The members below are named after their caller's (U3WebViewImpl's) names; each does the job
    // that the same caller on the system core (web.android.view.WebViewImpl) gives its WebView.

    /** Goes back one page (the page menu's back, and the Back key while the page can go back). */
    public void stopLoading() {
        goBackOrForward(-1);
    }

    /** Goes forward one page (the page menu's forward). */
    public void destroy() {
        goBackOrForward(1);
    }

    /** Loads the current page again (the page menu's refresh). */
    public void clearCacheFiles() {
        WebBackForwardList list = callbackProxy.getBackForwardList();
        if (list.getCurrentItem() != null) {
            navigate(list.getCurrentItem().getUrl(), list.getCurrentIndex(), true);
        }
    }

    /** Ends the load under way (the page menu's stop); a stopped page ends as a finished one. */
    public void resumeEngine() {
        if (loading != null) {
            loading = null;
            callbackProxy.setProgress(100);
            callbackProxy.sendMessage(callbackProxy.obtainMessage(121, url));
        }
    }

    /** Whether a load is under way. */
    public boolean isLoadingPage() {
        return loading != null;
    }

    /** Goes steps entries back (negative) or forward. */
    public void setProgressValue(int steps) {
        if (steps != 0) {
            goBackOrForward(steps);
        }
    }

    /** The page's height at scale 1; the stand-in lays out no content, so the page has none. */
    public int getProgress() {
        return contentHeight;
    }

    /** The page's scale. */
    public float getVerticalScaleState() {
        return getScale();
    }

    /** Scrolls by the distance given (the remote's arrow keys); a page with no height keeps still. */
    public void setSize(int dx, int dy) {
        pinScrollBy(dx, dy, false);
    }

    /** Scrolls up a screen, or to the top. */
    public void setFullscreen(boolean top) {
        pinScrollTo(getScrollX(), top ? 0 : getScrollY() - getHeight());
    }

    /** Scrolls down a screen, or to the bottom. */
    public void setVisible(boolean bottom) {
        pinScrollTo(getScrollX(), bottom ? computeMaxScrollY() : getScrollY() + getHeight());
    }

    /** Finds the text in the page: the number of matches. */
    public int getResourceId(String text) {
        return findAll(text);
    }

    /** Ends a find in the page. */
    public void pauseEngineTimers() {
        clearMatches();
    }

    /** The view is done with (its window closed): a load under way goes no further. */
    public void releaseResources() {
        destroyed = true;
        loading = null;
        destroyResources();
    }

    /** The engine's views by tab id; the plain engine registers none. */
    static final HashMap<Integer, WebView> webViews = new HashMap<Integer, WebView>();
    boolean destroyed;

    /** The anchor of the last zoom in document coordinates. */
    Rect zoomAnchorRect = new Rect();
    int padLeft;
    int padRight;
    int scrollMode;

    int getViewportWidth() {
        return getWidth();
    }

    int getViewportHeight() {
        return getHeight();
    }

    int getDocumentWidth() {
        return contentWidth;
    }

    int getDocumentHeight() {
        return contentHeight;
    }

    int docToViewX(int x) {
        return contentToViewX(x);
    }

    int docToViewY(int y) {
        return contentToViewY(y);
    }

    int viewToDocX(int x) {
        return viewToContentDimension(x);
    }

    int viewToDocY(int y) {
        return viewToContentDimension(y);
    }

    /** The part of the view the page is shown in, in view coordinates. */
    Rect getVisibleRect() {
        return new Rect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
    }

    WebViewCore.WebKitHitTest getHitTest() {
        return lastHitTest;
    }

    WebViewCore.WebKitHitTest getWebKitHitTest() {
        return lastHitTest;
    }

    /** The plain engine draws no touch highlight. */
    TouchHighlightHelper getHighlightRectState() {
        return null;
    }

    int getTitleBarHeight() {
        return getTitleHeight();
    }

    int getInputEnhanceHeight() {
        return 0;
    }

    boolean isZooming() {
        return zoomManager.isZooming();
    }

    int getScrollMode() {
        return scrollMode;
    }

    boolean isFixedViewport() {
        return settings.getUseFixedViewport();
    }

    void prepareScroll() {
    }

    void scrollToPosition(int x, int y, boolean animate, int duration) {
        scrollTo(x, y);
    }

    /** Tells the core where the focused input lies; the plain engine has no core to tell. */
    void dispatchTouchAction(int x, int y, int focusState, int visibleBottom) {
    }

    /** Redraws the region where a decoded image now lies. */
    public void dispatchTouchAction(Region region) {
        invalidateRegion(region);
    }

    /** The plain engine has no native memory to trim. */
    static void nativeOnTrimMemory(int level) {
    }

    /** The page's certificate; the plain engine keeps no security state of its own. */
    void setCertificate(SslCertificate certificate) {
    }

    void refreshWebView() {
        invalidate();
    }

    void notifyResourceLoaded() {
    }

    /** The page has finished: the view hears of it. */
    void notifyPageFinished(String url) {
        onPageFinished();
    }

    void finishWindowCreate() {
    }

    void finishLoad() {
    }

    public String getUrl() {
        return url;
    }

    public float getScale() {
        return zoomManager.getScale();
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle inState) {
    }

    public void addJavascriptInterface(Object object, String name) {
    }

    public void evaluateJavascript(String script) {
    }

    public void findNext(boolean forward) {
    }

    protected void setFindIsUp(boolean isUp) {
        findIsUp = isUp;
    }

    int getVisibleTitleHeight() {
        return 0;
    }

    int getTitleHeight() {
        return 0;
    }

    int getTitleOffset() {
        return 0;
    }

    int getViewHeight() {
        return getHeight();
    }

    int getViewHeightWithTitle() {
        return getHeight();
    }

    void calcVisibleContentRect(RectF rect) {
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
    }

    int contentToViewDimension(int d) {
        return Math.round(d * getScale());
    }

    int contentToViewX(int x) {
        return contentToViewDimension(x);
    }

    int contentToViewY(int y) {
        return contentToViewDimension(y);
    }

    Rect contentToViewRect(Rect r) {
        return new Rect(contentToViewX(r.left), contentToViewY(r.top), contentToViewX(r.right), contentToViewY(r.bottom));
    }

    int viewToContentDimension(int d) {
        return Math.round(d / getScale());
    }

    int viewToContentX(int x) {
        return viewToContentDimension(x);
    }

    int viewToContentY(int y) {
        return viewToContentDimension(y);
    }

    int computeMaxScrollX() {
        return Math.max(contentToViewDimension(contentWidth) - getWidth(), 0);
    }

    int computeMaxScrollY() {
        return Math.max(contentToViewDimension(contentHeight) - getHeight(), 0);
    }

    int pinLocX(int x) {
        return Math.max(0, Math.min(x, computeMaxScrollX()));
    }

    int pinLocY(int y) {
        return Math.max(0, Math.min(y, computeMaxScrollY()));
    }

    boolean pinScrollBy(int dx, int dy, boolean animate) {
        return pinScrollTo(getScrollX() + dx, getScrollY() + dy);
    }

    boolean pinScrollTo(int x, int y) {
        int px = pinLocX(x);
        int py = pinLocY(y);
        if (px == getScrollX() && py == getScrollY()) {
            return false;
        }
        scrollTo(px, py);
        return true;
    }

    void scrollXTo(int x) {
        scrollTo(x, getScrollY());
    }

    void scrollYTo(int y) {
        scrollTo(getScrollX(), y);
    }

    void scrollContentTo(int x, int y, boolean animate) {
        pinScrollTo(contentToViewX(x), contentToViewY(y));
    }

    void scrollEditTextTo(int x, int y) {
    }

    void scrollLayerTo(int x, int y) {
        scrollingLayerRect.offsetTo(x, y);
    }

    int getEditTextScrollX() {
        return 0;
    }

    int getEditTextScrollY() {
        return 0;
    }

    int getEditTextMaxScrollX() {
        return 0;
    }

    int getEditTextMaxScrollY() {
        return 0;
    }

    boolean canScrollEditText(int dx, int dy) {
        return false;
    }

    boolean canZoomIn() {
        return getScale() < maxZoomScale;
    }

    boolean canZoomOut() {
        return getScale() > minZoomScale;
    }

    boolean isOverviewMode() {
        return false;
    }

    boolean isAdaptiveLayout() {
        return false;
    }

    void abortAnimation() {
        scroller.abortAnimation();
    }

    void clearHelpers() {
    }

    void beginDrag() {
    }

    void setDragStart(float x, float y) {
    }

    void exitTouchMode() {
    }

    void notifyScrollFinished() {
    }

    void setIsUserScrolling(boolean scrolling) {
        userScrolled = scrolling;
    }

    void updateViewport(boolean force) {
    }

    void updateRectsForGL() {
    }

    void viewInvalidate(int l, int t, int r, int b) {
        invalidate(l, t, r, b);
    }

    void dumpDisplayTree() {
    }

    void dumpDomTree(boolean toFile) {
    }

    void dumpRenderTree(boolean toFile) {
    }

    public void notifyCoreMenuChanged() {
    }

    public void notifyCoreHighlight(Integer index) {
    }

    public void pauseWebView() {
    }

    public void resumeWebView() {
    }

    /** Asked whether the view is destroyed (its caller answers yes); the stand-in has nothing to do. */
    public void destroyEngine() {
    }

    /** Clears the engine's cache; the stand-in keeps none. */
    public void clearHistoryList() {
    }

    public void clearFocusState() {
    }

    public void cancelListSelection() {
    }

    public void setSingleListSelection(int index) {
    }

    public void setMultipleListSelection(int size, android.util.SparseBooleanArray array) {
    }

    public void setFocusableFlag(boolean focusable) {
        setFocusable(focusable);
    }

    public void setLongClickableFlag(boolean longClickable) {
        setLongClickable(longClickable);
    }

    public void setInitialScale(int scaleInPercent) {
        if (scaleInPercent > 0) {
            zoomManager.setScale(scaleInPercent / 100.0F);
        }
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
    }

    public void setNetworkAvailable(boolean networkUp) {
    }

    public void setNetworkType(String type, String subtype) {
    }

    public void setJsFlags(String flags) {
    }

    public String getUserAgent() {
        return settings.getUserAgentString();
    }

    public boolean drawSnapshot(boolean captureAll, Rect src, Rect dst, android.graphics.Bitmap bitmap) {
        return false;
    }

    public WebBackForwardList getHistory() {
        return callbackProxy.getBackForwardList();
    }

    public void sendKeyEventToCoreA() {
    }

    public void sendKeyEventToCoreB() {
    }

    public void sendKeyEventToCoreC() {
    }

    public void sendKeyEventToCoreD() {
    }

    public void sendKeyEventToCoreE() {
    }

    public void sendKeyEventToCoreF() {
    }

    public void sendKeyEventToCoreG() {
    }

    public void sendKeyEventToCoreH() {
    }

    // The engine's native drawing and layer calls; the plain engine has nothing to draw.

    void nativeSetTextSelection(int nativeClass, int selectionHandle) {
    }

    void nativeMapLayerRect(int nativeClass, int layerId, Rect rect) {
    }

    void nativeClearSurfaceCollections(int nativeClass) {
    }

    int nativeCreateDrawGLFunction(int nativeClass, Rect clip, Rect viewport, RectF visibleRect, float scale, int extras, int functorState, boolean previewMode, boolean animating) {
        return 0;
    }

    void nativeDraw(Canvas canvas, RectF visibleRect, int color, int extras, int width, int height, float[] matrix, boolean splitIfNeeded, boolean noPicture, int canvasHandle) {
    }

    boolean nativeCacheDraw(Canvas canvas, RectF visibleRect, int color, int extras, int width, int height, float[] matrix, boolean cache, int canvasHandle) {
        return false;
    }

    void nativeDrawExtraOnly(Canvas canvas, int extras, int width, int height, float[] matrix, boolean animating, int canvasHandle) {
    }

    boolean nativeEvaluateLayersAnimations(int nativeClass) {
        return false;
    }

    void nativeGetAnimationRegions(int nativeClass, Region region, Region.Op op) {
    }

    int nativeGetHandleLayerId(int nativeClass, int direction, Point start, QuadF quad) {
        return 0;
    }

    void openIntentUrl(String url) {
    }

    public static void clinitNoop() {
    }

    // Members the zoom controllers and the video layer call.

    /** Widest layout width a page's viewport may ask for. */
    static final int MAX_VIEWPORT_WIDTH = 10000;

    /** The layer the view draws into; the plain engine keeps none, so a refresh does nothing. */
    final ViewLayer viewLayer = new ViewLayer();

    /** Told when a live zoom begins, steps and ends. */
    final ZoomNotifier zoomNotifier = new ZoomNotifier();

    private String title;

    public WebSettings getWebSettings() {
        return settings;
    }

    /** The page's title, once received; none for a page without one. */
    public String getTitle() {
        return title;
    }

    int getVisibleTitleBarHeight() {
        return getVisibleTitleHeight();
    }

    /**
     * Keeps x within a document of docMax shown in a view of viewMax: 0 when the document is
     * narrower than the view, else between 0 and docMax - viewMax.
     */
    static int pinLocation(int x, int viewMax, int docMax) {
        if (docMax < viewMax) {
            return 0;
        }
        if (x < 0) {
            return 0;
        }
        if (x + viewMax > docMax) {
            return docMax - viewMax;
        }
        return x;
    }

    /** Returns whether the scroll position changed. */
    boolean updateScrollCoordinates(int x, int y) {
        if (x == getScrollX() && y == getScrollY()) {
            return false;
        }
        scrollTo(x, y);
        return true;
    }

    int clampScrollX(int x) {
        return pinLocX(x);
    }

    int clampScrollY(int y) {
        return pinLocY(y);
    }

    void prepareZoom() {
    }

    void pauseDrawUpdates() {
    }

    void resumeDrawUpdates() {
    }

    void onScaleApplied(boolean animate) {
    }

    boolean isShowingSnapshot() {
        return false;
    }

    int getSnapshotWidth() {
        return 0;
    }

    void sendVisibleRect() {
    }

    void refreshZoomState() {
    }

    void redraw() {
        invalidate();
    }

    /** Left edge, in document units, of the text block to fit at the scale; -1 for none. */
    int findBlockLeft(float scale) {
        return -1;
    }

    void beginLiveZoom() {
    }

    void endLiveZoom() {
    }

    void dispatchScaleBegin(ScaleGestureEvent detector) {
    }

    void dispatchScaleEnd(ScaleGestureEvent detector) {
    }

    private float hostZoomScale = ZoomScaleResolver.CoreScaleArgs.HOST_ZOOM_SCALE_CLEARED;

    static int clampScroll(int x, int viewMax, int docMax) {
        return pinLocation(x, viewMax, docMax);
    }

    /** Asks the core for a new layout; the plain engine lays out nothing. */
    void updateLayout(boolean scaleChanged) {
    }

    boolean isScrollFrozen() {
        return false;
    }

    boolean isDoubleTapBlocked() {
        return false;
    }

    /** Smart zoom fits a double-tapped block; the plain engine finds no blocks. */
    boolean isSmartZoomMode() {
        return false;
    }

    boolean isAutoLayoutEnabled() {
        return getSettings().getLayoutStyle() == 1;
    }

    /** The page the stats name: its URL. */
    String getPageInfo() {
        return url;
    }

    /** The scale the user chose for this host; HOST_ZOOM_SCALE_CLEARED for none. */
    float getHostZoomScale() {
        return hostZoomScale;
    }

    void setHostZoomScale(float scale) {
        hostZoomScale = scale;
    }

    /** Nothing in the program sets a zoom client. */
    ZoomClient getZoomClient() {
        return null;
    }

    /** Told of the user's zoom on a page: 1 stored a host scale, 2 refused, 3 asks after delay ms. */
    public interface ZoomClient {
        void onZoomAction(int action, int delay);
    }

    /** See {@link #viewLayer}. */
    static class ViewLayer {
        void refresh() {
        }
    }

    /** See {@link #zoomNotifier}; the plain engine has no one to tell. */
    static class ZoomNotifier {
        void onZoomBegin() {
        }

        void onZoomUpdate() {
        }

        void onZoomEnd() {
        }
    }

    /** The engine's overscrolling fling scroller. */
    static class Scroller extends android.widget.OverScroller {
        private float startVelocity;

        Scroller(Context context) {
            super(context);
        }

        public void fling(int startX, int startY, int velocityX, int velocityY, int maxX, int maxY, int overX, int overY) {
            startVelocity = (float) Math.hypot(velocityX, velocityY);
            fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, overX, overY);
        }

        public boolean springBack(int startX, int startY, int maxX, int maxY) {
            return springBack(startX, startY, 0, maxX, 0, maxY);
        }

        public float getStartVelocity() {
            return startVelocity;
        }

        public void forceStop() {
            forceFinished(true);
        }
    }

    /** Tap and long-press detection handed to the engine; the plain one detects nothing. */
    static class GestureDetector {
        boolean onTouchEvent(android.view.MotionEvent event, int scrollX, int scrollY, float invScale) {
            return false;
        }

        void cancelLongPressTimer() {
        }

        void cancelPendingTap() {
        }

        void flush() {
        }
    }

    /** An animation the engine runs before the next draw. */
    static class PendingAnimation {
        private boolean finished = true;

        boolean isFinished() {
            return finished;
        }

        void finish() {
            finished = true;
        }
    }

    /** The on-screen zoom buttons. */
    static class ZoomControls {
        private int visibility = GONE;

        int getVisibility() {
            return visibility;
        }

        void show(boolean show) {
            visibility = show ? VISIBLE : GONE;
        }
    }
}
