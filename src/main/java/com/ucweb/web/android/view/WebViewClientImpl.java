/*
 * Forwards WebViewClient events to WebViewCallbacks, each to one callbacks method with only the
 * arguments it takes. It also keeps CookieSyncManager in step with page loads: the sync timer is
 * reset when a page starts, and cookies are synced when it finishes. Two extra final methods,
 * dispatchMotionEvent and scrollTo, are not WebView hooks and pass touch and scroll data on when
 * called directly.
 */
package com.ucweb.web.android.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientImpl
  extends WebViewClient
{
  private WebViewCallbacks callbacks;
  
  public WebViewClientImpl(WebViewCallbacks cbs)
  {
    this.callbacks = cbs;
  }
  
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
  {
    this.callbacks.onGeolocationHidePrompt();
  }
  
  public void onFormResubmission(WebView view, Message dontResend, Message resend)
  {
    // Only dontResend is handed on; resend is never used here.
    this.callbacks.sendMessageToTarget(dontResend);
  }
  
  public void onLoadResource(WebView view, String url)
  {
    this.callbacks.onCloseWindow();
  }
  
  public void onPageFinished(WebView view, String url)
  {
    this.callbacks.sendGoForwardMessage();
    CookieSyncManager.getInstance().sync();
  }
  
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    // The reload message goes out before the URL, and the cookie timer is reset only after both.
    this.callbacks.sendReloadMessage();
    this.callbacks.sendLoadUrl(url);
    CookieSyncManager.getInstance().resetSync();
  }
  
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    this.callbacks.onRequestFocus();
  }
  
  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
  {
    this.callbacks.cancelHttpAuth(handler);
  }
  
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    this.callbacks.sendSslError(handler);
  }
  
  public void onScaleChanged(WebView window, float oldScale, float newScale)
  {
    this.callbacks.onReachedMaxAppCacheSize();
  }
  
  public void onUnhandledKeyEvent(WebView view, KeyEvent event)
  {
    this.callbacks.onHideCustomViewEvent();
  }
  
  public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
  {
    return this.callbacks.onJsTimeout();
  }
  
  /**
   * A true result from sendUrlCheck stops WebView from loading url itself.
   */
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return this.callbacks.sendUrlCheck(url);
  }
  
  public final void dispatchMotionEvent(MotionEvent event)
  {
    this.callbacks.recordTouch(event);
  }
  
  public final void scrollTo(int x, int y)
  {
    this.callbacks.sendScrollOffset(x, y);
  }
  
  /**
   * WebView calls this off the UI thread; a null return lets it load the resource normally.
   */
  public WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    return this.callbacks.shouldInterceptRequest(url);
  }
}
