/*
 * Vertical menu with one row per open window, preceded by a new-window row while there are fewer
 * than three windows. It sits between its rows and an outer message handler. It handles focus
 * announcements (66) itself, handles closing (73) itself and then passes it on, and forwards every
 * other row message unchanged. Outside commands either post a full rebuild to the main handler
 * (82) or route a thumbnail reload (75) to the row with the matching index. Each rebuild asks the
 * outer handler for the current window indices and the active one.
 */
package com.ucweb.tv.multiwin;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.theme.TvTheme;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.util.MainHandler;

import java.util.List;

public class MultiWindowMenuView extends LinearLayout implements CommandHandler, MessageHandler {
  private static final int ITEM_TOP_MARGIN = ScreenScale.scaleForScreen(20, 2),
      PADDING_TOP = ScreenScale.scaleForScreen(30, 2),
      PADDING_BOTTOM = ScreenScale.scaleForScreen(30, 2);
  private Context context;
  private MessageHandler messageHandler;
  
  public MultiWindowMenuView(Context context, MessageHandler messageHandler) {
    super(context);
    this.context = context;
    this.messageHandler = messageHandler;
    this.setOrientation(LinearLayout.VERTICAL);
    // The rows are built inside the constructor, so messageHandler must already be assigned here.
    refreshItems();
    final ThemeManager theme = TvTheme.getTheme();
    this.setBackgroundDrawable(theme.getDrawable(424155418));
    this.setPadding(0, PADDING_TOP, 0, PADDING_BOTTOM);
  }
 
  /**
   * Clears every row, then asks the outer handler with message 68 for the list of window indices
   * in slot 354 and the active index in slot 10.
   */
  final void refreshItems() {
    this.removeAllViews();
    final MultiWindowItem newWindow = new MultiWindowItem(context, this, -1, 0);
    LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    defaultParams.topMargin = ITEM_TOP_MARGIN;
    final Message2 results = Message2.obtain();
    messageHandler.handleMessage(68, null, results);
    // If either slot is missing, the menu stays empty, without even the new-window row.
    if ( (!results.has(354)) || (!results.has(10)) ) {
      results.recycle();
      return;
    }
    @SuppressWarnings("unchecked")
    final List<Integer> windows = (List<Integer>) results.get(354);
    final int activeWindow = (Integer) results.get(10);
    results.recycle();
    int windowsSize = windows.size();
    // With 0, 1 or 2 windows the new-window row comes first; with 3 or more it is left out.
    // Example: windows [4, 7] with active 7 gives the rows new, 4 (mark hidden), 7 (mark shown).
    if ( windowsSize < 3 ) {
      this.addView(newWindow, defaultParams);
    }
    for ( int i = 0; i < windowsSize; ++i ) {
      final int windowIndex = windows.get(i);
      MultiWindowItem windowItem = new MultiWindowItem(context, this, windowIndex, 1);
      // Each row gets its own LayoutParams; the first object was already given to the new-window
      // row.
      defaultParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      defaultParams.topMargin = ITEM_TOP_MARGIN;
      this.addView(windowItem, defaultParams);
      // Only a row whose index equals the active index shows its selection mark; every other row
      // gets command 77 to hide it.
      if ( activeWindow == windowIndex ) {
        windowItem.processCommand(76, null, null);
      } else {
        windowItem.processCommand(77, null, null);
      }
    }
  }
 
  @Override
  public boolean handleMessage(final int messageId, final Message2 arguments, final Message2 results) {
    switch ( messageId ) {
      // Removes the row whose index is in slot 10, inserts a new-window row at the top when slot
      // 12 is 3, focuses the row whose index is in slot 16, and then forwards the message outward.
      case 73: {
        int windowIndex;
        final int currentWindowIndex = (Integer) arguments.get(10);
        final int currentIndex = (Integer) arguments.get(16);
        final int animationId = (Integer) arguments.get(12);
        for ( int i = 0; i < this.getChildCount(); ++i ) {
          final View itemView = this.getChildAt(i);
          if ( !(itemView instanceof MultiWindowItem) ) {
            continue;
          }
          windowIndex = ((MultiWindowItem) itemView).getIndex();
          if ( windowIndex == currentWindowIndex ) {
            this.removeViewAt(i);
            if ( 3 == animationId ) {
              MultiWindowItem newWindow = new MultiWindowItem(context, this, -1, 0);
              final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
              params.topMargin = ITEM_TOP_MARGIN;
              // Position 0 matches where refreshItems puts the new-window row.
              this.addView(newWindow, 0, params);
            }
          }
        }
        for ( int i = 0; i < this.getChildCount(); ++i ) {
          final View itemView = this.getChildAt(i);
          if ( !(itemView instanceof MultiWindowItem) ) {
            continue;
          }
          windowIndex = ((MultiWindowItem) itemView).getIndex();
          // Focus goes to the thumbnail rather than the row, so the thumbnail's focus handling
          // announces the newly focused window.
          if ( windowIndex == currentIndex ) {
            ((MultiWindowItem) itemView).thumbnails.requestFocus();
          }
        }
        messageHandler.handleMessage(messageId, arguments, results);
      }
      break;
      case 66: {
        // Every row whose index differs from the announced one hides its close panel. This message
        // is not forwarded outward.
        final int windowIndex = (Integer) arguments.get(10);
        for ( int i = 0; i < this.getChildCount(); ++i ) {
          final View itemView = this.getChildAt(i);
          if ( itemView instanceof MultiWindowItem ) {
            if ( ((MultiWindowItem) itemView).getIndex() != windowIndex ) {
              ((MultiWindowItem) itemView).hideClosePanel();
            }
          }
        }
      }
      break;
      default: {
        messageHandler.handleMessage(messageId, arguments, results);
      }
    }
    // Every message is reported as handled, whatever the outer handler returns.
    return true;
  }
  
  @Override
  public boolean processCommand(final int commandId, final Message2 arguments, final Message2 results) {
    boolean handled = false;
    switch ( commandId ) {
      case 82: {
          handled = true;
          // The rebuild runs later on the main handler, while the close panels on the current rows
          // are hidden at once.
          MainHandler.post(new MenuRefreshTask(this));
          for ( int i = 0; i < this.getChildCount(); ++i ) {
            View itemView = this.getChildAt(i);
            if ( itemView instanceof MultiWindowItem ) {
              ((MultiWindowItem) itemView).hideClosePanel();
            }
          }
        }
      break;
      case 75: {
          handled = true;
          int windowIndex = (Integer) arguments.get(104);
          MultiWindowItem targetWindow = null;
          // A negative index skips the search. Otherwise the first row with that index gets
          // command 75 to reload its thumbnail and title. When no row matches, nothing happens,
          // but the command still counts as handled.
          if ( windowIndex >= 0 ) {
            for ( int i = 0; i < this.getChildCount(); ++i ) {
              final View itemView = this.getChildAt(i);
              if ( !(itemView instanceof MultiWindowItem) ) {
                continue;
              }
              final int childIndex = ((MultiWindowItem) itemView).getIndex();
              if ( childIndex == windowIndex ) {
                targetWindow = (MultiWindowItem) itemView;
                break;
              }
            }
          }
          if ( targetWindow != null ) {
            targetWindow.processCommand(commandId, arguments, results);
          }
        }
      break;
      default: {
      }
    }
    return handled;
  }
}
