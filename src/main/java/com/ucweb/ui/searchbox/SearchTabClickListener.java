/*
 * Handles a click on a search tab by sending message 958, with the tab's child index under key
 * 374, only when that index differs from SearchEngineManager's current index. A click on the
 * current tab sends nothing.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.SearchEngineManager;

  final class SearchTabClickListener implements View.OnClickListener {
  final SearchTabList tabList;

  SearchTabClickListener(SearchTabList list) {
      tabList = list;
  }
  
  public final void onClick(View view) {
      int index = tabList.indexOfChild(view);
      // Just need switch searchengine if click different tab.
      if (index != SearchEngineManager.getInstance().getCurrentIndex()) {
          Message2 message = Message2.obtain();
          message.put(374, Integer.valueOf(index));
          tabList.handler.handleMessage(958, message, null);
          message.recycle();
      }
  }
}
