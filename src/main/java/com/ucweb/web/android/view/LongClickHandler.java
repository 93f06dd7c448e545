/*
 * Receives the reply to WebView.requestFocusNodeHref and takes the link URL from its data bundle,
 * or the image src if there is no URL. It then completes the pending long-click by adding that
 * value to the Message2 and passing it to the listener's callbacks.
 */
package com.ucweb.web.android.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.core.Message2;

final class LongClickHandler
  extends Handler
{
  final LongClickListener owner;
  
  LongClickHandler(LongClickListener l)
  {
    this.owner = l;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      break;
    case 8: 
      String str = LongClickListener.TAG;
      
      Bundle bundle = msg.getData();
      if (bundle != null)
      {
        String url = (String)bundle.get("url");
        // When the bundle has no url, src is tried; if both are empty, nothing is sent.
        if (TextUtils.isEmpty(url)) {
          url = (String)bundle.get("src");
        }
        if (!TextUtils.isEmpty(url))
        {
          Message2 params = (Message2)msg.obj;
          params.put(54, url);
          this.owner.callbacks.handleLongClick(params);
        }
      }
      break;
    }
  }
}
