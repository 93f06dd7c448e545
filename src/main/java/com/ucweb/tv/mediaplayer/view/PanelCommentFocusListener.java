/*
 * Mirrors focus of the left comment view onto its icon's selected state and swaps the left text
 * background between a focused and an unfocused theme drawable on every focus change.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class PanelCommentFocusListener implements View.OnFocusChangeListener {
  final PanelCommentWidget widget;
  
  PanelCommentFocusListener(final PanelCommentWidget widget) {
    this.widget = widget;
  }
  
  @Override
  public final void onFocusChange(final View v, final boolean hasFocus) {
    widget.leftIcon.setSelected(hasFocus);
    if ( hasFocus ) {
      widget.leftText.setBackgroundDrawable(widget.themeResources.getDrawable(512487970));
    } else {
      widget.leftText.setBackgroundDrawable(widget.themeResources.getDrawable(371735481));
    }
  }
}
