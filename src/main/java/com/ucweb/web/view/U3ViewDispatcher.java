/*
 * Turns web-view events into numbered events for a MessageHandler supplied at construction. Each
 * notifier obtains a Message2, stores values under numeric keys, passes it to
 * handler.handleMessage with an event id and recycles it afterwards. The query methods also pass a
 * second, empty Message2 and read the handler's reply from it before recycling both. Touch-down
 * positions recorded by onTouchEventRecorded are reused by onFlashPluginMissing, fillTouchPoint
 * and dispatchRequest. markLoadPending sets a flag that the next notifyNavigationCommitted reports
 * and clears.
 */
package com.ucweb.web.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.webkit.ActionCallback;
import com.MelvaLor.webkit.PrereadInfo;
import com.MelvaLor.webkit.PrereadTask;
import com.MelvaLor.webkit.SelectionBounds;
import com.MelvaLor.webkit.WebView;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;
import com.ucweb.web.FileChooserRequest;
import com.ucweb.web.callback.Callback;

public class U3ViewDispatcher implements MessageHandler {
  private static final String TAG = U3ViewDispatcher.class.getName();

  /**
   * Package-visible so ScrollMessageCallback can reach the view it scrolls; it also supplies the
   * URL and the back/forward state for outgoing events.
   */
  final U3WebViewImpl webView;
  private final MessageHandler handler;
  /**
   * Screen coordinates of the last ACTION_DOWN, (0,0) until a touch arrives; sent with the
   * flash-plugin event and by fillTouchPoint.
   */
  private final Point rawDownPoint = new Point(0, 0);
  /**
   * View-relative coordinates of the last ACTION_DOWN, used by dispatchRequest when a request
   * carries no point of its own.
   */
  private final Point localDownPoint = new Point(0, 0);
  /**
   * Set by markLoadPending, then reported and cleared by notifyNavigationCommitted.
   */
  private boolean loadPending = false;

  public U3ViewDispatcher(U3WebViewImpl webView, MessageHandler handler) {
    this.webView = webView;
    this.handler = handler;
  }

  /**
   * Sends the title as event 227, then a separate URL-changed event; a null or empty URL skips
   * that second event.
   */
  public final void notifyPageLoaded(String title) {
    Message2 msg = Message2.obtain().put(60, title);
    handler.handleMessage(227, msg, null);
    msg.recycle();
    String url = webView.getUrl();
    if (!TextUtils.isEmpty(url)) {
      notifyUrlChanged(url);
    }
  }

  /**
   * The empty static hooks in this class do nothing; each static boolean query returns false, and
   * getDefaultVideoPoster returns null.
   */
  public static void onPageLoadStarted() {
    // empty
  }

  /**
   * Adds the current URL under key 37 only when webView is set, then sends event 647. The message
   * is not recycled here, and onFavicon in the bridge recycles it after this call.
   */
  public final void notifyStateChanged(Message2 message) {
    if (webView != null) {
      message.put(37, webView.getUrl());
    }
    handler.handleMessage(647, message, null);
  }

  public static void hideVideoView() {
    // empty
  }

  /**
   * Event 672 carries the view, the show flags and the callback wrapped in a
   * WebViewCallbackAdapter; setOverlayVisible reuses the same event id with only the flags.
   */
  public final void notifyViewAttached(View view, int showFlags, ActionCallback callback) {
    Message2 msg =
        Message2.obtain()
            .put(259, view)
            .put(260, showFlags)
            .put(261, new WebViewCallbackAdapter(callback));
    handler.handleMessage(672, msg, null);
    msg.recycle();
  }

  public final void hideFullscreen() {
    Message2 msg = Message2.obtain();
    handler.handleMessage(673, msg, null);
    msg.recycle();
  }

  public static void onEnterFullscreen() {
    // empty
  }

  public static void onExitFullscreen() {
    // empty
  }

  public static boolean isFullscreenSupported() {
    return false;
  }

  public static boolean isSurfaceReady() {
    return false;
  }

  public static boolean isPopupShowing() {
    return false;
  }

  public static boolean isDownloadingFile() {
    return false;
  }

  public static void onDownloadStarted() {
    // empty
  }

  public static void onCursorChanged() {
    // empty
  }

  public static void onReceivedIcon() {
    // empty
  }

  public static void onScaleChanged() {
    // empty
  }

  public static boolean isVisibleToUser() {
    return false;
  }

  public static void onHideCustomView() {
    // empty
  }

  public static boolean canGoForward() {
    return false;
  }

  public static Bitmap getDefaultVideoPoster() {
    return null;
  }

  /**
   * An empty path, a file BitmapFactory cannot decode, or a missing view sends nothing. Otherwise
   * the bitmap goes out as event 647 under key 176 with the URL, the same shape onFavicon produces
   * through notifyStateChanged.
   */
  public final void loadFaviconFromFile(String icon) {
    if (!TextUtils.isEmpty(icon)) {
      Bitmap bitmap = BitmapFactory.decodeFile(icon);
      if (bitmap != null && webView != null) {
        Message2 msg = Message2.obtain();
        msg.put(176, bitmap);
        msg.put(37, webView.getUrl());
        handler.handleMessage(647, msg, null);
        msg.recycle();
      }
    }
  }

  public static void onShowFileChooser() {
    // empty
  }

  public static void onRequestFocus() {
    // empty
  }

  public static void onPageSwap() {
    // empty
  }

  public static void onTouchBegin() {
    // empty
  }

  /**
   * Only modes 0 and 1 are forwarded, as event 928 with a boolean that is true for mode 1.
   * Example: mode 0 sends false, and mode 2 sends nothing.
   */
  public final void onScrollModeChanged(int mode) {
    switch (mode) {
      case 0:
      case 1:
        Message2 msg =
            Message2.obtain().put(56, webView)
                .put(399, mode == 1);
        handler.handleMessage(928, msg, null);
        msg.recycle();
        break;
    }
  }

  public final void requestFileChooser(Callback<Uri> callback,
                                              String mimeType) {
    FileChooserRequest request = new FileChooserRequest(callback, mimeType);
    Message2 msg = Message2.obtain().put(336, request);
    handler.handleMessage(674, msg, null);
    msg.recycle();
  }

  public static void onCloseWindow() {
    // empty
  }

  public static void onCreateWindow() {
    // empty
  }

  public static void onRequestClose() {
    // empty
  }

  /**
   * Acts only when the argument equals the Flash MIME type, ignoring case. The URL comes from the
   * image component's string table and is sent with the raw touch-down coordinates under keys 62
   * and 63, the keys notifyScrollChanged uses for x and y.
   */
  public final void onFlashPluginMissing(String mimeType) {
    if ("application/x-shockwave-flash".equalsIgnoreCase(mimeType)) {
      String url = ComponentRegistry.getInstance().getImageComponent().getString("flash_plugin_download_url");
      Message2 msg =
          Message2.obtain().put(62, rawDownPoint.x)
              .put(63, rawDownPoint.y)
              .put(37, url);
      handler.handleMessage(773, msg, null);
      msg.recycle();
    }
  }

  public static void onGeolocationHidePrompt() {
    // empty
  }

  public static void onGeolocationShowPrompt() {
    // empty
  }

  public static void onPermissionRequestCanceled() {
    // empty
  }

  public static void onDownloadPaused() {
    // empty
  }

  public static void onDownloadResumed() {
    // empty
  }

  public final void notifyProgressChanged(int progress) {
    Message2 msg = Message2.obtain();
    msg.put(57, progress);
    handler.handleMessage(228, msg, null);
    msg.recycle();
  }

  /**
   * The parameter shadows the field, and only a null parameter suppresses the event; true sends
   * event 681 and false sends 682, both with an empty message.
   */
  public final void setVisibilityForView(WebView webView, boolean isShowing) {
    if (webView != null) {
      Message2 msg = Message2.obtain();
      if (isShowing) {
        handler.handleMessage(681, msg, null);
      } else {
        handler.handleMessage(682, msg, null);
      }
      msg.recycle();
    }
  }

  /**
   * A null bounds sends nothing; otherwise event 690 carries the bounds under key 360.
   */
  public final void notifyHitTest(SelectionBounds bounds) {
    if (bounds != null) {
      Message2 msg = Message2.obtain().put(360, bounds);
      handler.handleMessage(690, msg, null);
      msg.recycle();
      String x = "X:" + bounds.topLeft.x;
      String y = "Y:" + bounds.topLeft.y;
    }
  }

  public static void onHideCursor() {
    // empty
  }

  public static void onStopLoading() {
    // empty
  }

  public static void onReloadFromCache() {
    // empty
  }

  public static void onLoadStart() {
    // empty
  }

  public static void onLoadFinish() {
    // empty
  }

  public static void onSearchBox() {
    // empty
  }

  public static void onDocumentReady() {
    // empty
  }

  public static void onFormResubmit() {
    // empty
  }

  public static void onTitleChanged() {
    // empty
  }

  /**
   * Showing sends event 672 with flags 6 and no view or callback; hiding goes through
   * hideFullscreen, which sends event 673.
   */
  public final void setOverlayVisible(boolean visible) {
    if (visible) {
      Message2 msg = Message2.obtain().put(260, 6);
      handler
          .handleMessage(672, msg, null);
      msg.recycle();
    } else {
      hideFullscreen();
    }
  }

  public static void onSelectionChanged() {
    // empty
  }


  /**
   * Event 829 carries per-permission results as an array under key 379;
   * notifyPermissionsResultCode sends event 828 with a single code under key 380 instead.
   */
  public final void notifyPermissionsResult(
      String[] permissions, int[] grantResults, int[] result) {
    Message2 msg = Message2.obtain();
    msg.put(56, webView);
    msg.put(377, permissions);
    msg.put(378, grantResults);
    msg.put(379, result);
    handler.handleMessage(829, msg, null);
    msg.recycle();
  }

  public final void notifyPermissionsResultCode(
      String[] permissions, int[] grantResults, int permissionCode) {
    Message2 msg = Message2.obtain();
    msg.put(56, webView);
    msg.put(377, permissions);
    msg.put(378, grantResults);
    msg.put(380, permissionCode);
    handler.handleMessage(828, msg, null);
    msg.recycle();
  }

  public static void onPreviewChanged() {
    // empty
  }

  public static void onTextSelected() {
    // empty
  }

  public static void onIconRequested() {
    // empty
  }

  public static void onTouchCancel() {
    // empty
  }

  /**
   * Event 7 maps to zoomToFit and event 4 to resetZoom; any other value does nothing.
   */
  public final void onKeyEvent(int event) {
    switch (event) {
      case 0x07:
        zoomToFit();
        break;
      case 4:
        resetZoom();
        break;
    }
  }

  public final void notifyDownloadRequest(String downloadUrl) {
    Message2 msg = Message2.obtain();
    msg.put(48, downloadUrl);
    handler.handleMessage(277, msg, null);
    msg.recycle();
  }

  public static void onClear() {
    // empty
  }

  public static void onMenuShown() {
    // empty
  }

  /**
   * The reply is read right after handleMessage returns, so the handler must fill msg2 under key
   * 71 during that call. With no entry the result falls back to false, so an unanswered query
   * reads as not blocked.
   */
  public final boolean queryUrlBlocked(String url) {
    Message2 msg1 = Message2.obtain().put(37, url);
    Message2 msg2 = Message2.obtain();
    handler.handleMessage(254, msg1, msg2);
    boolean result = (Boolean) Message2.getOrDefault(msg2, 71, false);
    msg1.recycle();
    msg2.recycle();
    return result;
  }

  /**
   * resetZoom and zoomToFit share event 247 and differ only in key 106: 0 here, and 3 in zoomToFit
   * and in onNetworkStateChanged.
   */
  public final void resetZoom() {
    Message2 msg = Message2.obtain().put(106, 0);
    handler.handleMessage(247, msg, null);
    msg.recycle();
  }

  public final void zoomToFit() {
    Message2 msg = Message2.obtain().put(106, 3);
    handler.handleMessage(247, msg, null);
    msg.recycle();
  }

  /**
   * Back/forward availability is read from the view at call time and sent under keys 150 and 151
   * with the URL.
   */
  public final void notifyUrlChanged(String url) {
    Message2 msg =
        Message2.obtain().put(37, url)
            .put(150, webView.canGoBack())
            .put(151,
                webView.canGoForward());
    handler.handleMessage(226, msg, null);
    msg.recycle();
  }

  public final void notifyNavigationChanged() {
    Message2 msg = Message2.obtain();
    handler.handleMessage(962, msg, null);
    msg.recycle();
  }

  public static void onNewTabCreated() {
    // empty
  }

  public static void onTabClosed() {
    // empty
  }

  /**
   * Event 248; the URL shares key 37 with the other URL-carrying events.
   */
  public final void notifyErrorReceived(int errorCode, String description, String url) {
    Message2 msg =
        Message2.obtain().put(478, errorCode)
            .put(269, description)
            .put(37, url);
    handler.handleMessage(248, msg, null);
    msg.recycle();
  }

  /**
   * The message must already have a target Handler, which sendToTarget uses to deliver it.
   */
  public static void sendMessage(Message message) {
    message.sendToTarget();
  }

  public static void onHideLoadingView() {
    // empty
  }

  public static void onShowLoadingView() {
    // empty
  }

  public final void notifyScrollChanged(int x, int y) {
    Message2 msg = Message2.obtain().put(62, x).put(63, y);
    handler.handleMessage(268, msg, null);
    msg.recycle();
  }

  /**
   * Swipe state travels as event 241, with key 111 set to 1 to enable it or 2 to disable it.
   */
  public final void enableSwipe() {
    Message2 msg = Message2.obtain().put(111, 1);
    handler.handleMessage(241, msg, null);
    msg.recycle();
  }

  public final void disableSwipe() {
    Message2 msg = Message2.obtain().put(111, 2);
    handler.handleMessage(241, msg, null);
    msg.recycle();
  }

  public static boolean isNavigationBlocked() {
    return false;
  }

  public static void onAdBlockEnabled() {
    // empty
  }

  /**
   * The task's state is set to 0 before it is finished.
   */
  public static void finishSession(PrereadTask task) {
    task.setState(0);
    task.finish();
  }

  public static void onHistoryCleared() {
    // empty
  }

  public static void onCacheCleared() {
    // empty
  }

  public static void onCookiesCleared() {
    // empty
  }

  /**
   * Same request shape as queryUrlBlocked: event 254 with the string under key 37, and the reply
   * from key 71 defaulting to false.
   */
  public final boolean queryMimeSupported(String mime) {
    Message2 msg1 = Message2.obtain().put(37, mime);
    Message2 msg2 = Message2.obtain();
    handler.handleMessage(254, msg1, msg2);
    boolean result = (Boolean) Message2.getOrDefault(msg2, 71, false);
    msg1.recycle();
    msg2.recycle();
    return result;
  }

  public final void notifyPageSnapshot(
      WebView view, boolean inverted, Bitmap image, boolean alpha) {
    Message2 msg =
        Message2.obtain().put(56, view);
    msg.put(403, inverted);
    msg.put(73, image);
    msg.put(404, alpha);
    handler.handleMessage(961, msg, null);
    msg.recycle();
  }

  /**
   * Reports whether markLoadPending ran since the last commit, then clears the flag. Example:
   * markLoadPending, then commit A sends true and a following commit B sends false.
   */
  public final void notifyNavigationCommitted(String url) {
    Message2 msg = Message2.obtain()
        .put(480, loadPending)
        .put(37, url);
    handler.handleMessage(1136, msg, null);
    msg.recycle();
    loadPending = false;
  }

  public final void setPageScale(int actionId, int flag) {
    // action ids 1..3 map to types 0..2; anything else is ignored
    int type = -1;
    switch (actionId) {
      case 1:
        type = 0;
        break;
      case 2:
        type = 1;
        break;
      case 3:
        type = 2;
        break;
    }
    // Example: actionId 3 sends event 841 with type 2 and the flag under key 244; actionId 4
    // leaves type at -1 and sends nothing.
    if (type != -1) {
      Message2 msg = Message2.obtain().put(385, type)
                                            .put(244, flag);
      handler.handleMessage(841, msg, null);
      msg.recycle();
    }
  }

  /**
   * A negative delay skips the scroll. The Handler binds to the calling thread's Looper, so the
   * caller must run on a thread that has one, and the scroll happens on a later pass of that
   * Looper rather than inside this call.
   */
  @SuppressLint("NewApi")
  public final void scrollWebViewBy(int x, int y, int delay) {
    if (delay >= 0) {
      Handler scrollHandler = new Handler(new ScrollMessageCallback(this, x, y));
      scrollHandler.sendEmptyMessageDelayed(0, 0);
    }
  }

  public static void onFocusChanged() {
    // empty
  }

  /**
   * Event 1050 carries the URL under key 466, the scheme name under 37 and the types array under
   * 244. The reply string comes from key 226 and is empty when the handler supplies none.
   */
  public final String queryUserAgent(String url, String schemeName, String[] types) {
    Message2 msg1 =
        Message2.obtain()
            .put(466, url)
            .put(37, schemeName)
            .put(244, types);
    Message2 msg2 = Message2.obtain();
    handler.handleMessage(1050, msg1, msg2);
    String result = (String) Message2.getOrDefault(msg2, 226, "");
    msg1.recycle();
    msg2.recycle();
    return result;
  }

  public final void markLoadPending() {
    loadPending = true;
  }

  /**
   * For any value other than NETWORK and UNKNOWN, sends zoom event 247 with key 106 set to 3, as
   * zoomToFit does, then event 236 with key 110 true; those two values send nothing.
   */
  public final void onNetworkStateChanged(PrereadInfo connect) {
    if (connect != PrereadInfo.NETWORK && connect != PrereadInfo.UNKNOWN) {
      Message2 msg = Message2.obtain().put(106, 3);
      handler.handleMessage(247, msg, null);
      msg.recycle();
      Message2 msg2 = Message2.obtain();
      msg2.put(110, true);
      handler.handleMessage(236, msg2, null);
      msg2.recycle();
    }
  }

  public static void onLowMemory() {
    // empty
  }

  /**
   * Adds the raw touch-down point under key 170 to the caller's message and sends event 662; the
   * message is not recycled here.
   */
  public final void fillTouchPoint(Message2 msg) {
    msg.put(170, rawDownPoint);
    handler.handleMessage(662, msg, null);
  }

  /**
   * Passes both messages through as event 252 and returns the handler's answer; the bridge's
   * onCreateWindow reads its reply from msg2.
   */
  public final boolean dispatchWebMessage(Message2 msg1, Message2 msg2) {
    return handler.handleMessage(252, msg1, msg2);
  }

  public final boolean dispatchRequest(Message2 msg) {
      // without a point, fall back to the last touch-down position in the view
      if ((Point) msg.get(53) == null) {
          msg.put(53, localDownPoint);
          String url = TAG;
      }
      // The view's URL goes under key 39 here, not 37 as in the other events, and the view itself
      // under 56 for event 253.
      msg.put(39, webView.getUrl());
      msg.put(56, webView);
    return handler.handleMessage(253, msg, null);
  }

  /**
   * Only ACTION_DOWN updates the stored points; moves, ups and cancels leave the last down
   * position in place.
   */
  public final void onTouchEventRecorded(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Float coordinates are truncated to ints, so a raw x of 120.7 is stored as 120.
        rawDownPoint.set((int) event.getRawX(), (int) event.getRawY());
        localDownPoint.set((int) event.getX(), (int) event.getY());
        break;
    }
  }

  public final void notifyBackForward(int offset) {
    Message2 msg = Message2.obtain().put(138, offset);
    handler.handleMessage(1143, msg, null);
    msg.recycle();
  }

  @Override
  public boolean handleMessage(int eventType, Message2 msg, Message2 result) {
    return handler.handleMessage(eventType, msg, result);
  }
}
