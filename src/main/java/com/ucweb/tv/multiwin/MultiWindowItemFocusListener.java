/*
 * Highlights a row's close panel while it has focus by selecting its icon and label and swapping
 * the container background. It uses the same pair of theme drawables as the shopping widget's
 * focus listener.
 */
package com.ucweb.tv.multiwin;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.TvTheme;

final class MultiWindowItemFocusListener extends FocusChangeAdapter {
  final MultiWindowItem item;
  
  MultiWindowItemFocusListener(final MultiWindowItem item) {
    this.item = item;
  }
 
  @Override
  public final void onFocusLost(final View v) {
    item.closeIcon.setSelected(false);
    item.closeLabel.setSelected(false);
    item.closeContainer.setBackgroundDrawable(TvTheme.getTheme().getDrawable(371735481));
  }
 
  @Override
  public final void onFocusGained(final View v) {
    item.closeIcon.setSelected(true);
    item.closeLabel.setSelected(true);
    item.closeContainer.setBackgroundDrawable(TvTheme.getTheme().getDrawable(441767176));
  }
}
