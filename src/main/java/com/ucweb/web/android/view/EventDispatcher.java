/*
 * Applies every WebSettingKey in an event list to the owning view's settings through the
 * AppWebSettings singleton.
 */
package com.ucweb.web.android.view;

import java.util.ArrayList;

import com.ucweb.web.Listener;
import com.ucweb.web.android.settings.AppWebSettings;
import com.ucweb.web.settings.WebSettingKey;

final class EventDispatcher
  implements Listener
{
  final WebViewImpl webView;
  
  EventDispatcher(WebViewImpl v)
  {
    this.webView = v;
  }
  
  public final void onEvent(ArrayList<Object> eventParams)
  {
    // Walks the list from last to first, so the final entry is applied first; each element must be
    // a WebSettingKey or the cast throws.
    for (int i = eventParams.size() - 1; i >= 0; i--) {
      AppWebSettings.getInstance().applySetting(this.webView.settings, (WebSettingKey)eventParams.get(i));
    }
  }
}
