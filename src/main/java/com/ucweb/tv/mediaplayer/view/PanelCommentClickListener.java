/*
 * Forwards every click on the comment panel view to the owning widget's listener as message 1118,
 * with no arguments and no results.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class PanelCommentClickListener implements View.OnClickListener {
  final PanelCommentWidget widget;
  
  PanelCommentClickListener(final PanelCommentWidget widget) {
    this.widget = widget;
  }
  
  @Override
  public final void onClick(final View v) {
    widget.listener.handleMessage(1118, null, null);
  }
}
