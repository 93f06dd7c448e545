/*
 * Adapts a web history item to CoreIdentity, so its description is the item's URL.
 */
package com.ucweb.web.view;

import com.MelvaLor.webkit.WebHistoryItem;
import com.ucweb.web.CoreIdentity;

public final class HistoryItemWrapper extends CoreIdentity {

  private WebHistoryItem historyItem = null;

  public HistoryItemWrapper(WebHistoryItem item) {
    this.historyItem = item;
  }

  @Override
  public final String getDescription() {
    return historyItem.getUrl();
  }
}
