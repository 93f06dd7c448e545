/*
 * Adapts WebChromeClient events for WebViewCallbacks. Most events forward straight to one
 * WebViewCallbacks method, passing only the arguments that method takes. onCreateWindow and
 * onReceivedIcon pack their data into Message2 objects that are obtained and recycled within the
 * call. Geolocation prompts are answered with a denial on the spot, and the file chooser overloads
 * funnel into one method that normalizes its arguments before forwarding.
 */
package com.ucweb.web.android.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ucweb.annotation.DoNotObfuscate;
import com.ucweb.core.Message2;

public final class WebChromeClientImpl
  extends WebChromeClient
{
  private WebViewCallbacks callbacks;
  
  public WebChromeClientImpl(WebViewCallbacks cbs)
  {
    this.callbacks = cbs;
  }
  
  public final Bitmap getDefaultVideoPoster()
  {
    return this.callbacks.getDefaultVideoPoster();
  }
  
  public final View getVideoLoadingProgressView()
  {
    return this.callbacks.getVideoLoadingView();
  }
  
  public final void getVisitedHistory(ValueCallback<String[]> callback)
  {
    this.callbacks.onGeolocationShowPrompt();
  }
  
  public final void onCloseWindow(WebView window)
  {
    this.callbacks.onPermissionRequestCanceled();
  }
  
  /**
   * Returns the Boolean the callee stores under key 226 of result, or false when it stores none.
   * Under the WebChromeClient contract, true means a new window will be made, and resultMsg,
   * passed under key 119, must then be sent to its target.
   */
  public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
  {
    Message2 msgParams = Message2.obtain();
    msgParams.put(119, resultMsg);
    msgParams.put(145, Boolean.valueOf(isDialog));
    msgParams.put(36, Boolean.valueOf(isUserGesture));
    msgParams.put(55, Integer.valueOf(0));
    
    Message2 result = Message2.obtain();
    this.callbacks.handleMessageParams(msgParams, result);
    boolean isReflow = ((Boolean)Message2.get(result, 226, Boolean.valueOf(false))).booleanValue();
    msgParams.recycle();
    result.recycle();
    return isReflow;
  }
  
  /**
   * Only the sizes and quotaUpdater go on; url and databaseIdentifier are dropped. The callee
   * receives quotaUpdater, which WebView expects to be answered.
   */
  public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
  {
    this.callbacks.updateDatabaseQuota(quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
  }
  
  public final void onGeolocationPermissionsHidePrompt()
  {
    this.callbacks.onDatabaseQuotaExceededHidden();
  }
  
  public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
  {
    this.callbacks.onAppCacheQuotaHidden();
    // Nothing here asks the user, so the page is answered at once: no position, not remembered.
    callback.invoke(origin, false, false);
  }
  
  public final void onHideCustomView()
  {
    this.callbacks.sendHideCustomView();
  }
  
  /**
   * For alert, confirm and prompt, a true return tells WebView that the callee will finish result
   * itself; onJsPrompt does not pass defaultValue on.
   */
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    return this.callbacks.sendJsAlert(url, message, result);
  }
  
  public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
  {
    return this.callbacks.onFileChooserHidden();
  }
  
  public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    return this.callbacks.sendJsConfirm(url, message, result);
  }
  
  public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
  {
    return this.callbacks.sendJsPrompt(url, message, result);
  }
  
  public final boolean onJsTimeout()
  {
    return this.callbacks.onNoCacheStatus();
  }
  
  /**
   * WebView reports progress from 0 to 100.
   */
  public final void onProgressChanged(WebView view, int progress)
  {
    this.callbacks.sendProgress(progress);
  }
  
  public final void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
  {
    this.callbacks.updateAppCacheQuota(spaceNeeded, totalUsedQuota, quotaUpdater);
  }
  
  public final void onReceivedIcon(WebView view, Bitmap icon)
  {
    Message2 params = Message2.obtain();
    params.put(176, icon);
    this.callbacks.fillUrlParams(params);
    params.recycle();
  }
  
  public final void onReceivedTitle(WebView view, String title)
  {
    this.callbacks.sendPageFinished(title);
  }
  
  public final void onRequestFocus(WebView window)
  {
    WebViewCallbacks.onRequestFocus();
  }
  
  /**
   * The two-argument form passes -1, the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so
   * both forms reach sendCustomView with the same shape.
   */
  public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
  {
    this.callbacks.sendCustomView(view, -1, callback);
  }
  
  public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback)
  {
    this.callbacks.sendCustomView(view, requestedOrientation, callback);
  }
  
  /**
   * The openFileChooser overloads are not WebChromeClient overrides; WebView finds them by name
   * and signature, so renaming them or changing their parameters stops them being called. Each
   * shorter form fills the missing strings with empty ones.
   */
  @DoNotObfuscate
  public final void openFileChooser(ValueCallback<Uri> uploadMsg)
  {
    openFileChooser(uploadMsg, "");
  }
  
  @DoNotObfuscate
  public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
  {
    openFileChooser(uploadMsg, acceptType, "");
  }
  
  @DoNotObfuscate
  public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
  {
    // A null callback ends the call with nothing sent; a null acceptType becomes an empty string,
    // and capture is not used.
    if (uploadMsg == null) {
      return;
    }
    String fileMIMETypes = acceptType;
    if (acceptType == null) {
      fileMIMETypes = "";
    }
    this.callbacks.sendFileChooser(new CallbackAdapter<Uri>(uploadMsg), fileMIMETypes);
  }
}
