/*
 * Sends message 1112 to the shopping widget's listener on every click. The byte constructor
 * argument is ignored and only delegates to the private constructor.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class VideoShoppingClickListener implements View.OnClickListener {
  final VideoShoppingWidget widget;
  
  private VideoShoppingClickListener(final VideoShoppingWidget widget) {
    this.widget = widget;
  }
  
  VideoShoppingClickListener(final VideoShoppingWidget widget, final byte ignored) {
    this(widget);
  }
  
  @Override
  public final void onClick(final View v) {
    widget.listener.handleMessage(1112, null, null);
  }
}
