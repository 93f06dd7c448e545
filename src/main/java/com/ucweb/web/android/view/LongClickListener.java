/*
 * Handles long presses on an AndroidWebView by hit-testing the touch point and reporting what was
 * pressed through WebViewCallbacks.handleLongClick, with the hit extra under key 37 and a kind
 * code under key 52. Most kinds are reported at once. An image inside a link is resolved
 * asynchronously through LongClickHandler, which finishes the report.
 */
package com.ucweb.web.android.view;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;

public final class LongClickListener
  implements View.OnLongClickListener
{
  static String TAG = WebViewClientImpl.class.getName();
  final WebViewCallbacks callbacks;
  private final LongClickHandler handler;
  private final WebViewImpl webView;
  
  public LongClickListener(WebViewImpl wv, WebViewCallbacks cbs)
  {
    this.webView = wv;
    this.callbacks = cbs;
    // The handler is built with the no-argument Handler constructor, so it runs on the looper of
    // the thread that creates this listener.
    this.handler = new LongClickHandler(this);
  }
  
  public final boolean onLongClick(View v)
  {
    boolean ret = false;
    if ((v instanceof AndroidWebView))
    {
      WebView.HitTestResult result = ((AndroidWebView)v).getHitTestResult();
      if (result == null)
      {
        String str = TAG;
      }
      else
      {
        if (result != null)
        {
          String str = TAG;
          str = "onLongClick on webView, result type: " + String.valueOf(result.getType()) + ", result extra: " + result.getExtra();
        }
        Message2 params = Message2.obtain();
        params.put(37, result.getExtra());
        // Cases are WebView.HitTestResult types: 7 link, 4 email, 5 image and 8 image inside a
        // link are reported as kinds 1, 4, 3 and 2. Type 0 (unknown) sends a stop message only
        // when network flag 59 is enabled. Any other type returns false, so the view's own
        // long-press handling goes ahead.
        switch (result.getType())
        {
        default: 
          return false;
        case 0: 
          if (ComponentRegistry.getInstance().getNetworkComponent().isEnabled(59)) {
            this.callbacks.sendStopMessage();
            ret = true;
          }
          return ret;
        case 7: 
          params.put(52, Integer.valueOf(1));
          ret = this.callbacks.handleLongClick(params);
          params.recycle();
          break;
        case 4: 
          params.put(52, Integer.valueOf(4));
          ret = this.callbacks.handleLongClick(params);
          params.recycle();
          break;
        case 5: 
          params.put(52, Integer.valueOf(3));
          ret = this.callbacks.handleLongClick(params);
          params.recycle();
          break;
        case 8: 
          String str = TAG;
          str = "anchor image" + result.getExtra();
          params.put(52, Integer.valueOf(2));
          // The link target arrives asynchronously in LongClickHandler.
          Message msg = this.handler.obtainMessage(8, params);
          this.webView.getWebView().requestFocusNodeHref(msg);
          // Returning true consumes the press now, even though the report is sent later and only
          // if a URL comes back.
          return true;
        }
      }
    }
    return ret;
  }
}
