/*
 * One row of the multi-window menu, laid out horizontally: a selection mark, a thumbnail tile and
 * a close panel. In mode 0 the menu builds the row with index -1 as a placeholder; it shows a
 * fixed drawable and asks for a new window when clicked. In mode 1 the row stands for an existing
 * window at index: it loads that window's bitmap and title through the message handler and asks to
 * switch to it when clicked. The row sends numbered messages to its handler and accepts commands
 * that show or hide the selection mark or reload the thumbnail and title.
 */
package com.ucweb.tv.multiwin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.tv.ui.theme.TvTheme;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

public class MultiWindowItem extends LinearLayoutWithFocusMgr implements CommandHandler {
  /**
   * Dimensions are scaled once when the class loads. Before scaling, the bitmap limits of 270 by
   * 150 are slightly smaller than the 280 by 157 thumbnail tile.
   */
  private static final int ICON_SIZE = ScreenScale.scaleForScreen(16, 0),
      ICON_LEFT_MARGIN = ScreenScale.scaleForScreen(12, 1),
      ICON_RIGHT_MARGIN = ScreenScale.scaleForScreen(8, 1),
      THUMBNAIL_HEIGHT = ScreenScale.scaleForScreen(157, 2),
      THUMBNAIL_WIDTH = ScreenScale.scaleForScreen(280, 1),
      CLOSE_PANEL_MARGIN = ScreenScale.scaleForScreen(8, 1),
      CLOSE_PANEL_WIDTH = ScreenScale.scaleForScreen(45, 1),
      MAX_BITMAP_WIDTH = ScreenScale.scaleForScreen(270, 1),
      MAX_BITMAP_HEIGHT = ScreenScale.scaleForScreen(150, 2),
      CLOSE_ICON_SIZE = ScreenScale.scaleForScreen(46, 0),
      CLOSE_TEXT_SIZE = ScreenScale.scaleForScreen(32, 0),
      CLOSE_CONTAINER_WIDTH = ScreenScale.scaleForScreen(41, 0);
  /**
   * Only 0 and 1 are tested. 0 gets the placeholder drawable, and only 1 loads a bitmap and wires
   * up the close panel.
   */
  int mode = 0;
  /**
   * Window index sent in slot 10 of the row's messages; the menu passes -1 for the placeholder
   * row.
   */
  int index = -1;
  /**
   * Receives the row's focus, click and thumbnail messages; the menu view passes itself here.
   */
  MessageHandler messageHandler;
  private ImageView selectionMark;
  public MultiWindowItem$WindowThumbnails thumbnails;
  LinearLayout closePanel;
  ImageView closeIcon;
  FrameLayout closeContainer;
  TextView closeLabel;
  
  /**
   * Reacts to focus changes of the thumbnail: announces the focused window and
   * shows the close panel only while it is reachable.
   */
  static void onThumbnailFocusChange(final MultiWindowItem item, final boolean hasFocus) {
    if ( hasFocus ) {
      if ( 1 == item.mode ) {
        item.closePanel.setVisibility(View.VISIBLE);
      }
      // Message 66 announces the focused index, and the menu responds by hiding the close panel on
      // every other row.
      Message2 msg = Message2.obtain().put(10, item.index);
      item.messageHandler.handleMessage(66, msg, null);
      msg.recycle();
    }
    // The panel also stays visible when focus has left the thumbnail for the close panel itself,
    // so it can still be clicked; in every other case it is hidden.
    if ( (hasFocus && 1 == item.mode) || (!hasFocus && item.closePanel.isFocused()) ) {
      item.closePanel.setVisibility(View.VISIBLE);
    } else {
      item.closePanel.setVisibility(View.INVISIBLE);
    }
  }
  
  /**
   * Opens a new window for the placeholder item, otherwise switches to this window.
   */
  static void onThumbnailClick(final MultiWindowItem item) {
    // Mode 0 sends message 70 with no arguments. Any other mode sends message 71 with the index in
    // slot 10.
    if ( item.mode == 0 ) {
      item.messageHandler.handleMessage(70, null, null);
    } else {
      Message2 msg = Message2.obtain().put(10, item.index);
      item.messageHandler.handleMessage(71, msg, null);
      msg.recycle();
    }
  }
  
  /**
   * The selection mark and the close panel start INVISIBLE, so they keep their space and the row
   * does not change width when they appear.
   */
  public MultiWindowItem(final Context context, final MessageHandler messageHandler, final int index, final int mode) {
    super(context);
    this.mode = mode;
    this.index = index;
    this.messageHandler = messageHandler;
    this.setOrientation(LinearLayout.HORIZONTAL);
    this.selectionMark = new ImageView(context);
    LinearLayout.LayoutParams icon_lp = new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
    icon_lp.gravity = Gravity.CENTER;
    icon_lp.leftMargin = ICON_LEFT_MARGIN;
    icon_lp.rightMargin = ICON_RIGHT_MARGIN;
    this.addView(selectionMark, icon_lp);
    selectionMark.setVisibility(View.INVISIBLE);
    final LinearLayout.LayoutParams tn_params = new LinearLayout.LayoutParams(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
    this.thumbnails = new MultiWindowItem$WindowThumbnails(this, context);
    thumbnails.setLayoutParams(tn_params);
    // Focusable in touch mode, so requestFocus from the menu can land on the thumbnail, and on the
    // close panel below, even in touch mode.
    thumbnails.setFocusableInTouchMode(true);
    this.closePanel = new LinearLayout(context);
    this.closePanel.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams cp_lp = new LinearLayout.LayoutParams(CLOSE_PANEL_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
    cp_lp.leftMargin = CLOSE_PANEL_MARGIN;
    cp_lp.gravity = Gravity.CENTER;
    closePanel.setLayoutParams(cp_lp);
    closePanel.setGravity(Gravity.CENTER_HORIZONTAL);
    closePanel.setVisibility(View.INVISIBLE);
    closePanel.setFocusableInTouchMode(true);
    this.closeIcon = new ImageView(context);
    LinearLayout.LayoutParams ci_lp = new LinearLayout.LayoutParams(CLOSE_ICON_SIZE, CLOSE_ICON_SIZE);
    closeIcon.setLayoutParams(ci_lp);
    this.closeContainer = new FrameLayout(context);
    LinearLayout.LayoutParams cc_lp = new LinearLayout.LayoutParams(CLOSE_CONTAINER_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
    closeContainer.setLayoutParams(cc_lp);
    closeLabel = new TextView(context);
    LinearLayout.LayoutParams cl_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    cl_lp.gravity = Gravity.CENTER_HORIZONTAL;
    closeLabel.setLayoutParams(cl_lp);
    // Two fixed lines keep the label's height the same whatever the length of the text.
    closeLabel.setLines(2);
    closeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CLOSE_TEXT_SIZE);
    closeContainer.addView(closeLabel);
    closePanel.addView(closeIcon);
    closePanel.addView(closeContainer);
    // The order of these addView calls, after selectionMark, sets the row order left to right:
    // mark, thumbnail, close panel.
    this.addView(thumbnails);
    this.addView(closePanel);
    ThemeManager theme = TvTheme.getTheme();
    // Mode 0 only gets the placeholder drawable. Every other mode loads its content and gets the
    // theme colours and the close-panel and mark drawables.
    if ( mode == 0 ) {
      thumbnails.setThumbnailDrawable(theme.getDrawable(558893499, -1, -1));
    } else {
      loadThumbnail();
      bindTitle();
      closeLabel.setTextColor(theme.getColor(-61566538));
      closeContainer.setBackgroundDrawable(TvTheme.getTheme().getDrawable(371735481));
      closeIcon.setBackgroundDrawable(theme.getDrawable(243324681, -1, -1));
      selectionMark.setBackgroundDrawable(theme.getDrawable(664061196, -1, -1));
    }
    closeLabel.setText(ResourceManager.getInstance().getString("close_window", "close"));
    // Only mode 1 attaches focus and click handling to the close panel; in other modes the panel
    // gets no listeners.
    if ( 1 == mode ) {
      closePanel.setOnFocusChangeListener(new MultiWindowItemFocusListener(this));
      closePanel.setOnClickListener(new MultiWindowItemClickListener(this));
    }
  }
 
  /**
   * Does nothing unless mode is 1. It requests the bitmap with message 64 and sends message 65
   * with the same message pair afterwards. A bitmap larger than the limits is cropped from its
   * top-left corner, not scaled.
   */
  private void loadThumbnail() {
    if ( 1 == mode ) {
      Message2 msg = Message2.obtain().put(10, index);
      Message2 result = Message2.obtain();
      messageHandler.handleMessage(64, msg, result);
      Bitmap thumbnail = null;
      // Slot 354 may be absent or null; then the else branch shows the theme's default thumbnail.
      if ( result.get(354) != null ) {
        thumbnail = (Bitmap) result.get(354);
      }
      if ( thumbnail != null ) {
        int bw = thumbnail.getWidth(), bh = thumbnail.getHeight();
        // Example with limits of 270 by 150: a 400 by 120 bitmap becomes 270 by 120, keeping its
        // left part and full height.
        if ( (bw > MAX_BITMAP_WIDTH) || (bh > MAX_BITMAP_HEIGHT) ) {
          try {
            thumbnail = Bitmap.createBitmap(thumbnail, 0, 0, bw >= MAX_BITMAP_WIDTH ? MAX_BITMAP_WIDTH : bw, bh >= MAX_BITMAP_HEIGHT ? MAX_BITMAP_HEIGHT : bh);
          } catch (final Exception e) {
            thumbnails.setThumbnailDrawable(TvTheme.getTheme().getDrawable(633806589, -1, -1));
            thumbnail = null;
          }
        }
        if ( thumbnail != null ) {
          thumbnails.setThumbnailDrawable(new BitmapDrawable(thumbnail));
        }
      } else {
        thumbnails.setThumbnailDrawable(TvTheme.getTheme().getDrawable(633806589, -1, -1));
      }
      // Sent whether or not a bitmap came back, using the same request and result messages that
      // message 64 used.
      messageHandler.handleMessage(65, msg, result);
      msg.recycle();
      result.recycle();
    }
  }
 
  private void bindTitle() {
    // The title comes from TabManager by index. setTitle ignores empty text, so an empty lookup
    // keeps the earlier title.
    thumbnails.setTitle(TabManager.getInstance().getString(2, index));
  }
 
  public final int getIndex() {
    return index;
  }
  
  @Override
  public boolean processCommand(final int commandId, final Message2 arguments, final Message2 results) {
    boolean handled = false;
    // Command 76 shows the selection mark, 77 hides it, and 75 reloads the thumbnail and title.
    // Any other id is not handled and returns false.
    switch ( commandId ) {
      case 76: {
          handled = true;
          this.selectionMark.setVisibility(View.VISIBLE);
        }
      break;
      case 77: {
          handled = true;
          this.selectionMark.setVisibility(View.INVISIBLE);
        }
      break;
      case 75: {
          handled = true;
          loadThumbnail();
          bindTitle();
        }
      break;
      default: {
      }
    }
    return handled;
  }
 
  /**
   * Called by the menu on rows other than the focused one, and on every row before a refresh.
   */
  public final void hideClosePanel() {
    closePanel.setVisibility(View.INVISIBLE);
  }
}
