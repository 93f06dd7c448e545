/*
 * Exposes a WebBackForwardList through CoreInfo: getStatus returns the current index, getFlags
 * returns the entry count, and getName wraps the entry at index 0 in a HistoryItemWrapper, all
 * synchronized on this adapter.
 */
package com.ucweb.web.view;

import com.MelvaLor.webkit.WebBackForwardList;
import com.ucweb.web.CoreIdentity;
import com.ucweb.web.CoreInfo;

public final class BackForwardListAdapter extends CoreInfo {

  private WebBackForwardList history = null;

  public BackForwardListAdapter(WebBackForwardList forwardList) {
    this.history = forwardList;
  }

  @Override
  public final synchronized int getStatus() {
    return this.history.getCurrentIndex();
  }

  @Override
  public final synchronized CoreIdentity getName() {
    return new HistoryItemWrapper(this.history.getItemAtIndex(0));
  }

  @Override
  public final synchronized int getFlags() {
    return this.history.getSize();
  }

}
