/*
 * Turns a WebView download request into a Message2 of integer-keyed values, adds the cookies for
 * the download URL and the URL of the current page, and hands it to
 * WebViewCallbacks.sendTouchPoint.
 */
package com.ucweb.web.android.view;

import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.ucweb.core.Message2;

public final class DownloadListenerImpl
  implements DownloadListener
{
  private final WebViewCallbacks callbacks;
  private final WebViewImpl webView;
  
  public DownloadListenerImpl(WebViewImpl wv, WebViewCallbacks cbs)
  {
    this.webView = wv;
    this.callbacks = cbs;
  }
  
  public final void onDownloadStart(String url, String userAgent, String content, String mimeType, long length)
  {
    Message2 params = Message2.obtain();
    params.put(37, url);
    params.put(41, userAgent);
    params.put(43, content);
    params.put(42, mimeType);
    // Cookies are looked up for the download URL itself, not for the page URL stored under key 39.
    params.put(44, CookieManager.getInstance().getCookie(url));
    params.put(39, this.webView.getUrl());
    params.put(45, Long.valueOf(length));
    this.callbacks.sendTouchPoint(params);
    params.recycle();
  }
}
