/*
 * Handles long presses on a U3WebView by packing the hit-test result into a Message2 and passing
 * it to the U3ViewDispatcher, returning the dispatcher's answer as whether the press was consumed.
 * Other views, or a null result, return false.
 */
package com.ucweb.web.view;

import android.view.View;

import com.MelvaLor.webkit.HitTestResult;
import com.ucweb.core.Message2;

public final class WebViewLongClickListener implements View.OnLongClickListener {

  private static String TAG = WebViewClientBridge.class.getName();

  private final U3ViewDispatcher handler;

  public WebViewLongClickListener(U3ViewDispatcher dispatcher) {
    this.handler = dispatcher;
  }

  @Override
  public final boolean onLongClick(View view) {
    boolean cancel = false;

    if (view instanceof U3WebView) {
      U3WebView webView = (U3WebView) view;
      HitTestResult result = webView.getHitTestResult();
      if (result == null) {
        // no hit test result, nothing to dispatch
      } else {
        Message2 msg = Message2.obtain();
        msg.put(37, result.getExtra());
        // Hit types map to a value under key 52; types 5 and 8 replace the extra under 37 with the
        // image URL and add a URL under 54, and type 9 adds the editable node under 84.
        switch (result.getType()) {
        case 0:
        case 20:
          msg.put(52, 0);
          break;
        case 1:
        case 7:
          msg.put(52, 1);
          break;
        case 4:
          msg.put(52, 4);
          break;
        case 5:
          msg.put(52, 3);
          msg.put(37, result.getImageUrl());
          msg.put(54, result.getImageUrl());
          break;
        case 8:
          msg.put(52, 2);
          msg.put(37, result.getImageUrl());
          msg.put(54, result.getAnchorUrl());
          break;
        case 9:
          msg.put(52, 7);
          msg.put(84, result.getEditableNode());
          break;
        default:
          // Unlisted types return false without dispatching.
          return cancel;
        }
        cancel = handler.dispatchRequest(msg);
        msg.recycle();
      }
    }
    return cancel;
  }
}
