/*
 * Mirrors focus onto the right-hand icon's selected state and swaps the right text background. The
 * unfocused drawable id is the same one the left-hand focus listener uses, while the focused id
 * differs.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class PanelCommentSecondaryFocusListener implements View.OnFocusChangeListener {
  final PanelCommentWidget widget;
  
  PanelCommentSecondaryFocusListener(final PanelCommentWidget widget) {
    this.widget = widget;
  }
  
  @Override
  public final void onFocusChange(final View v, final boolean hasFocus) {
    widget.rightIcon.setSelected(hasFocus);
    if ( hasFocus ) {
      widget.rightText.setBackgroundDrawable(widget.themeResources.getDrawable(283169443));
    } else {
      widget.rightText.setBackgroundDrawable(widget.themeResources.getDrawable(371735481));
    }
  }
}
