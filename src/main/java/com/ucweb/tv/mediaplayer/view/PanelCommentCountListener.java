/*
 * Passes each progress callback's position and duration pair unchanged to the widget's
 * setCommentCount, so progress events drive the comment count display.
 */
package com.ucweb.tv.mediaplayer.view;

import com.ucweb.tv.mediaplayer.playlist.ProgressListener;

final class PanelCommentCountListener implements ProgressListener {
  final PanelCommentWidget widget;
  
  PanelCommentCountListener(final PanelCommentWidget widget) {
    this.widget = widget;
  }
  
  @Override
  public final void onProgressChanged(int position, int duration) {
    widget.setCommentCount(position, duration);
  }
}
