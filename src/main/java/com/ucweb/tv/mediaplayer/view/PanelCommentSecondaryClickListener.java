/*
 * Forwards every click on the secondary comment view to the owning widget's listener as message
 * 1119, with no arguments and no results.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class PanelCommentSecondaryClickListener implements View.OnClickListener {
  final PanelCommentWidget widget;
  
  PanelCommentSecondaryClickListener(final PanelCommentWidget widget) {
    this.widget = widget;
  }
  
  @Override
  public final void onClick(final View v) {
    widget.listener.handleMessage(1119, null, null);
  }
}
