/*
 * Receives web engine callbacks as a WebEventListener and passes each one to a U3ViewDispatcher.
 * Callbacks that carry data go to the dispatcher's instance notifiers, which turn them into
 * numbered events; the rest call its static hooks, whose results are fixed. Most overrides first
 * check that a dispatcher is set and do nothing, or answer false or null, when it is not.
 * onProgress, onShowSelectionMenu and onSelectionPosition call it without that check and so need
 * one. createMediaPlayer gets a player through the dispatcher's message path and keeps the last
 * one in a field.
 */
package com.ucweb.web.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.MelvaLor.MediaPlayer.PlayerControl;
import com.MelvaLor.webkit.ActionCallback;
import com.MelvaLor.webkit.FeatureRequest;
import com.MelvaLor.webkit.QuotaCallback;
import com.MelvaLor.webkit.ResultCallback;
import com.MelvaLor.webkit.SelectionBounds;
import com.MelvaLor.webkit.WebEventListener;
import com.MelvaLor.webkit.WebView;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;

import java.util.HashMap;
import java.util.Vector;

public final class WebViewCallbackBridge extends WebEventListener {
  /**
   * Player returned by the most recent createMediaPlayer call; each call replaces it.
   */
  private PlayerEventListener mPlayerEventListener;
  /**
   * Set only by the constructor; a null dispatcher turns the guarded callbacks into no-ops.
   */
  private U3ViewDispatcher mDispatcher;

  public WebViewCallbackBridge(U3ViewDispatcher dispatcher) {
    mDispatcher = dispatcher;
  }

  @Override
  public final void onTitle(String title) {
    // Sends the title and, when the view has a URL, a URL-changed event with back/forward state.
    if (mDispatcher != null) mDispatcher.notifyPageLoaded(title);
  }

  @Override
  public final void onEnterFullscreen() {
    // Callbacks like this one reach only an empty static hook, so they have no effect beyond the
    // dispatcher check.
    if (mDispatcher != null) U3ViewDispatcher.onPageLoadStarted();
  }

  @Override
  public final void onFavicon(Bitmap favicon) {
    if (mDispatcher != null) {
      // The message belongs to this method. notifyStateChanged adds the URL and sends it without
      // recycling, so it is recycled here after the send.
      Message2 message = Message2.obtain();
      message.put(176, favicon);
      mDispatcher.notifyStateChanged(message);
      message.recycle();
    }
  }

  @Override
  public final void onCloseWindow() {
    if (mDispatcher != null) U3ViewDispatcher.hideVideoView();
  }

  @Override
  public final void onShowCustomView(View view, int showFlags, ActionCallback callback) {
    if (mDispatcher != null) mDispatcher.notifyViewAttached(view, showFlags, callback);
  }

  @Override
  public final void onHideCustomView() {
    if (mDispatcher != null) mDispatcher.hideFullscreen();
  }

  @Override
  public final boolean onCreateWindow(boolean alertDialog, boolean isLoadUrl, Message msg) {
    boolean result = false;
    if (mDispatcher != null) {
      // Packs the Android Message under key 119, the two flags under 145 and 36, and the value 2
      // under 55.
      Message2 msg2 = Message2.obtain();
      msg2.put(119, msg);
      msg2.put(145, alertDialog);
      msg2.put(36, isLoadUrl);
      msg2.put(55, 2);
      Message2 result2 = Message2.obtain();
      mDispatcher.dispatchWebMessage(msg2, result2);
      // The boolean reply is read from key 226; with no dispatcher or no reply the answer is
      // false.
      result = (Boolean) Message2.getOrDefault(result2, 226, false);
      msg2.recycle();
      result2.recycle();
    }
    return result;
  }

  @Override
  public final void onPageStart() {
    if (mDispatcher != null) U3ViewDispatcher.onEnterFullscreen();
  }

  @Override
  public final void onPageFinish() {
    if (mDispatcher != null) U3ViewDispatcher.onExitFullscreen();
  }

  @Override
  public final boolean isLoadingBlocked() {
    // Boolean queries like this one need a dispatcher and then take the static answer, which is
    // false in each case, so they always return false.
    return mDispatcher != null && U3ViewDispatcher.isFullscreenSupported();
  }

  @Override
  public final boolean needsRestore() {
    return mDispatcher != null && U3ViewDispatcher.isSurfaceReady();
  }

  @Override
  public final boolean hasNoImages() {
    return mDispatcher != null && U3ViewDispatcher.isPopupShowing();
  }

  @Override
  public final boolean canRetry() {
    return mDispatcher != null && U3ViewDispatcher.isDownloadingFile();
  }

  @Override
  public final void onQuotaExceeded(long requiredStorage, QuotaCallback callback) {
    if (mDispatcher != null) U3ViewDispatcher.onDownloadStarted();
  }

  @Override
  public final void onQuotaReset(QuotaCallback callback) {
    if (mDispatcher != null) U3ViewDispatcher.onCursorChanged();
  }

  @Override
  public final void onLoadStart() {
    if (mDispatcher != null) U3ViewDispatcher.onReceivedIcon();
  }

  @Override
  public final void onAppCacheHit() {
    if (mDispatcher != null) U3ViewDispatcher.onScaleChanged();
  }

  @Override
  public final boolean shouldSaveState() {
    return mDispatcher != null && U3ViewDispatcher.isVisibleToUser();
  }

  @Override
  public final void onLegacyEvent() {
    if (mDispatcher != null) U3ViewDispatcher.onHideCustomView();
  }

  @Override
  public final boolean handleRequest(FeatureRequest feature) {
    return mDispatcher != null && U3ViewDispatcher.canGoForward();
  }

  @Override
  public final Bitmap getPlaceholderBitmap() {
    Bitmap videoPoster = null;
    // Null whether or not a dispatcher is set, since getDefaultVideoPoster returns null.
    if (mDispatcher != null) videoPoster = U3ViewDispatcher.getDefaultVideoPoster();
    return videoPoster;
  }

  @Override
  public final void onUrlEvent(String data) {
    // The string is used as a file path and decoded into an icon by loadFaviconFromFile.
    if (mDispatcher != null) mDispatcher.loadFaviconFromFile(data);
  }

  @Override
  public final void onExtras(HashMap extra) {
    if (mDispatcher != null) U3ViewDispatcher.onShowFileChooser();
  }

  @Override
  public final void onMimeType(String mimeType) {
    if (mDispatcher != null) U3ViewDispatcher.onRequestFocus();
  }

  @Override
  public final void onExitFullscreen() {
    if (mDispatcher != null) U3ViewDispatcher.onPageSwap();
  }

  @Override
  public final void onRefresh() {
    if (mDispatcher != null) U3ViewDispatcher.onTouchBegin();
  }

  @Override
  public final void onEventType(int touchSlop) {
    // The value is handed on as the scroll mode, so only 0 and 1 produce an event.
    if (mDispatcher != null) mDispatcher.onScrollModeChanged(touchSlop);
  }

  @Override
  public final void onUploadRequest(ResultCallback<Uri> file) {
    // The result callback is wrapped in a UriPathCallback and sent with an empty MIME type.
    if (mDispatcher != null) mDispatcher.requestFileChooser(new UriPathCallback(file), "");
  }

  @Override
  public final void onSizeChanged() {
    if (mDispatcher != null) U3ViewDispatcher.onCloseWindow();
  }

  @Override
  public final void onSaveFormData() {
    if (mDispatcher != null) U3ViewDispatcher.onCreateWindow();
  }

  @Override
  public final void onRestoreState() {
    if (mDispatcher != null) U3ViewDispatcher.onRequestClose();
  }

  @Override
  public final void onUrlChanged(String url) {
    if (mDispatcher != null) mDispatcher.onFlashPluginMissing(url);
  }

  @Override
  public final void onFullscreenChanged(boolean isFullScreen) {
    if (mDispatcher != null) {
      if (isFullScreen) {
        U3ViewDispatcher.onGeolocationShowPrompt();
      } else {
        U3ViewDispatcher.onGeolocationHidePrompt();
      }
    }
  }

  @Override
  public final void onPause() {
    if (mDispatcher != null) U3ViewDispatcher.onPermissionRequestCanceled();
  }

  @Override
  public final void onResume() {
    if (mDispatcher != null) U3ViewDispatcher.onDownloadPaused();
  }

  @Override
  public final void onReset() {
    if (mDispatcher != null) U3ViewDispatcher.onDownloadResumed();
  }

  @Override
  public final void onProgress(int newProgress) {
    mDispatcher.notifyProgressChanged(newProgress);
  }

  @Override
  public final void onShowSelectionMenu(WebView webView, boolean show) {
    // The view is passed through unchanged; setVisibilityForView sends nothing when it is null.
    mDispatcher.setVisibilityForView(webView, show);
  }

  @Override
  public final void onSelectionPosition(SelectionBounds bounds) {
    // A null bounds sends nothing; see notifyHitTest.
    mDispatcher.notifyHitTest(bounds);
  }

  @Override
  public final void onHide() {
    if (mDispatcher != null) U3ViewDispatcher.onHideCursor();
  }

  @Override
  public final void onTabRules(WebView webView, Vector<String> allowed, Vector<String> pending) {
    if (mDispatcher != null) U3ViewDispatcher.onStopLoading();
    // The hook runs first, then super, so the base listener's handling of the rules still takes
    // place.
    super.onTabRules(webView, allowed, pending);
  }

  @Override
  public final void onUcfMessage(String key, String value) {
    if (mDispatcher != null) U3ViewDispatcher.onReloadFromCache();
  }

  @Override
  public final void onStop() {
    if (mDispatcher != null) U3ViewDispatcher.onLoadStart();
  }

  @Override
  public final void onBack() {
    if (mDispatcher != null) U3ViewDispatcher.onLoadFinish();
  }

  @Override
  public final void onDetach() {
    if (mDispatcher != null) U3ViewDispatcher.onSearchBox();
  }

  @Override
  public final void onAttach() {
    if (mDispatcher != null) U3ViewDispatcher.onDocumentReady();
  }

  @Override
  public final void onForward() {
    if (mDispatcher != null) U3ViewDispatcher.onFormResubmit();
  }

  @Override
  public final void onReload() {
    if (mDispatcher != null) U3ViewDispatcher.onTitleChanged();
  }

  @Override
  public final void onToggle(boolean overlay) {
    // true sends the overlay event with flags 6; false hides it through hideFullscreen.
    if (mDispatcher != null) mDispatcher.setOverlayVisible(overlay);
  }

  @Override
  public final void onShow() {
    if (mDispatcher != null) U3ViewDispatcher.onSelectionChanged();
  }

  @Override
  public final void onPermissionRequest(ResultCallback<String[]> permissions) {
    if (mDispatcher != null) {
    }
  }

  @Override
  public final void onQueryValue(ResultCallback<Integer> permissionCode) {
    if (mDispatcher != null) {
    }
  }

  @Override
  public final void onPermissionResult(
      String[] permissions, int[] grantResults, int[] result) {
    if (mDispatcher != null) {
      mDispatcher.notifyPermissionsResult(permissions, grantResults, result);
    }
  }

  @Override
  public final void onPermissionResultSingle(
      String[] permissions, int[] grantResults, int permissionCode) {
    if (mDispatcher != null) {
      mDispatcher.notifyPermissionsResultCode(permissions, grantResults, permissionCode);
    }
  }

  @Override
  public final void onLayout() {
    if (mDispatcher != null) U3ViewDispatcher.onPreviewChanged();
  }

  @Override
  public final void onClearHistory() {
    if (mDispatcher != null) U3ViewDispatcher.onTextSelected();
  }

  @Override
  public final void onClearCache() {
    if (mDispatcher != null) U3ViewDispatcher.onIconRequested();
  }

  @Override
  public final void onFlush() {
    if (mDispatcher != null) U3ViewDispatcher.onTouchCancel();
  }

  @Override
  public final void onAdBlockEvent(int type) {
    // Only types 7 and 4 change zoom; see onKeyEvent.
    if (mDispatcher != null) mDispatcher.onKeyEvent(type);
  }

  @Override
  public final void onPlugin(String downloadUrl) {
    // Sent as event 277 with the URL under key 48.
    if (mDispatcher != null) mDispatcher.notifyDownloadRequest(downloadUrl);
  }

  @Override
  public final void onClear() {
    if (mDispatcher != null) U3ViewDispatcher.onClear();
  }

  @Override
  public final void onDestroy() {
    if (mDispatcher != null) U3ViewDispatcher.onMenuShown();
  }

  @Override
  public final PlayerControl createMediaPlayer(boolean isFullScreen) {
    // Without a dispatcher no player is created and null is returned.
    if (mDispatcher == null) return null;
    // The surface view class name comes from the image component's string table and is sent under
    // key 387 as event 865.
    String classNameSurfaceView = ComponentRegistry.getInstance().getImageComponent().getString("classname_u3core_surfaceview");
    Message2 msg = Message2.obtain().put(387, classNameSurfaceView);
    Message2 ret = Message2.obtain();
    mDispatcher.handleMessage(865, msg, ret);
    // The reply must hold a PlayerEventListener under key 48. Any other type throws
    // ClassCastException, and a missing entry makes the setControlsHidden call below throw
    // NullPointerException.
    mPlayerEventListener = (PlayerEventListener) ret.get(48);

    ret.recycle();
    msg.recycle();

    // Controls are hidden exactly when the player is created for full screen.
    mPlayerEventListener.setControlsHidden(isFullScreen);
    return mPlayerEventListener;
  }

  @Override
  public final void onErrorCode(int errorCode) {
    if (mDispatcher != null) mDispatcher.notifyBackForward(errorCode);
  }
}
