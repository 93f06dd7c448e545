/*
 * Updates the shopping widget's selected look as focus moves. When the view is the tips layout,
 * only the tips text selection changes. For any other view, the icon, title and subtitle are
 * selected together, and the title and subtitle backgrounds swap between a focused and an
 * unfocused theme drawable. The byte constructor argument is unused.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class VideoShoppingFocusListener extends FocusChangeAdapter {
  final VideoShoppingWidget widget;
  
  private VideoShoppingFocusListener(final VideoShoppingWidget widget) {
    this.widget = widget;
  }
  
  VideoShoppingFocusListener(final VideoShoppingWidget widget, final byte ignored) {
    this(widget);
  }
 
  @Override
  public final void onFocusLost(final View v) {
    // The tips layout returns early, so the main icon and texts keep whatever state they had.
    if ( v == widget.tipsLayout ) {
      widget.tipsText.setSelected(false);
      return;
    }
    widget.iconView.setSelected(false);
    widget.subtitleView.setSelected(false);
    widget.titleView.setSelected(false);
    widget.subtitleView.setBackgroundDrawable(widget.drawables.getDrawable(371735481));
    widget.titleView.setBackgroundDrawable(widget.drawables.getDrawable(371735481));
  }
 
  @Override
  public final void onFocusGained(final View v) {
    if ( v == widget.tipsLayout ) {
      widget.tipsText.setSelected(true);
      return;
    }
    widget.iconView.setSelected(true);
    widget.subtitleView.setSelected(true);
    widget.titleView.setSelected(true);
    widget.subtitleView.setBackgroundDrawable(widget.drawables.getDrawable(441767176));
    widget.titleView.setBackgroundDrawable(widget.drawables.getDrawable(441767176));
  }
}
