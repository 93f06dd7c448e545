/*
 * Framed tile showing one window in the multi-window menu, built as four layers stacked in a
 * FrameLayout. The thumbnail image and the highlight are inset by margin plus border. A title bar
 * sits on the bottom edge, inset by margin only. A selection overlay starts hidden on top. Focus
 * and clicks are handled by listeners that hold this tile, and clicks reach the owning row through
 * performItemClick. The title stays hidden until setTitle gets non-empty text.
 */
package com.ucweb.tv.multiwin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.tv.ui.theme.TvTheme;
import com.ucweb.tv.ui.widget.RoundImageView;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

public class MultiWindowItem$WindowThumbnails extends FrameLayout {
  final MultiWindowItem owner;
  /**
   * These sizes are computed through ScreenScale when each instance is created, before the
   * constructor body runs, so every margin used below is already scaled.
   */
  private final int titleHeight = ScreenScale.scaleForScreen(50, 2),
      margin = ScreenScale.scaleForScreen(5, 2),
      borderWidth = ScreenScale.scaleForScreen(1, 2),
      titleTextSize = ScreenScale.scaleForScreen(32, 2);
  private ImageView thumbnailImage;
  TextView titleView;
  private ImageView highlightView;
  ImageView selectedOverlay;
  
  /**
   * Static bridge so the click listener can hand a click to the owner, which opens a new window or
   * switches to its own window depending on its mode.
   */
  static void performItemClick(final MultiWindowItem$WindowThumbnails thumbnails) {
    MultiWindowItem.onThumbnailClick(thumbnails.owner);
  }
  
  public MultiWindowItem$WindowThumbnails(final MultiWindowItem owner, final Context context) {
    super(context);
    this.owner = owner;
    this.thumbnailImage = new RoundImageView(context);
    final LayoutParams tnParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    // The image sits one border width further in than the title and the overlay, which use margin
    // alone.
    tnParams.setMargins(margin + borderWidth, margin + borderWidth, margin + borderWidth, margin + borderWidth);
    this.addView(thumbnailImage, tnParams);
    this.titleView = new TextView(context);
    LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, titleHeight);
    titleParams.setMargins(margin, margin, margin, margin);
    // Bottom gravity pins the fixed-height title bar across the lower edge of the tile, over the
    // image.
    titleParams.gravity = Gravity.BOTTOM;
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    titleView.setGravity(Gravity.LEFT);
    // The title is hidden until setTitle receives text; a single line keeps its height at
    // titleHeight.
    titleView.setVisibility(View.GONE);
    titleView.setSingleLine(true);
    this.addView(titleView, titleParams);
    this.highlightView = new ImageView(context);
    LayoutParams highLightParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    highLightParams.setMargins(margin + borderWidth, margin + borderWidth, margin + borderWidth, margin + borderWidth);
    this.addView(highlightView, highLightParams);
    selectedOverlay = new ImageView(context);
    LayoutParams overlayParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    overlayParams.setMargins(margin, margin, margin, margin);
    // Children paint in the order they were added, so the overlay, added last, draws above
    // everything else.
    this.addView(selectedOverlay, overlayParams);
    selectedOverlay.setVisibility(View.GONE);
    ThemeManager theme = TvTheme.getTheme();
    titleView.setTextColor(theme.getColor(-61566538));
    titleView.setBackgroundDrawable(theme.getDrawable(418629238));
    titleView.setPadding(0, 0, 0, 0);
    selectedOverlay.setBackgroundDrawable(theme.getDrawable(327049813));
    selectedOverlay.setPadding(0, 0, 0, 0);
    highlightView.setBackgroundDrawable(theme.getDrawable(399435334));
    highlightView.setPadding(0, 0, 0, 0);
    // Both listeners capture this tile; a click goes through performItemClick to the owning item.
    this.setOnFocusChangeListener(new ThumbnailAnimationListener(this));
    this.setOnClickListener(new ThumbnailClickListener(this));
  }
 
  public final void setThumbnailDrawable(Drawable thumbnailDrawable) {
    this.thumbnailImage.setBackgroundDrawable(thumbnailDrawable);
  }
 
  public final void setTitle(String title) {
    // A null or empty title leaves the view as it was, hidden or still showing its earlier text.
    if ( !(TextUtils.isEmpty(title)) ) {
      this.titleView.setVisibility(View.VISIBLE);
      // Two leading spaces give the text a gap from the bar's left edge, and text that is too long
      // ends in an ellipsis.
      this.titleView.setText("  " + title);
      this.titleView.setEllipsize(TruncateAt.END);
      this.titleView.setSelected(false);
    }
  }
}
