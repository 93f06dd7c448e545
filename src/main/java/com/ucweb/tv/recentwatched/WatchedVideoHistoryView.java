/*
 * Shows the watched-video history as four group views stacked in a vertical list inside a
 * ScrollView, with a thin vertical separator line behind them. Callers fill each group through its
 * setter and can ask for the first group that has a selected video. Messages from the groups
 * arrive at handleMessage: type 94 scrolls the view to the given position, and every other type
 * goes to the outer handler. Command 146 turns off selection in all four groups.
 */
package com.ucweb.tv.recentwatched;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;

/**
 * 最近观看历史页面
 */
public class WatchedVideoHistoryView extends FrameLayout implements CommandHandler, MessageHandler {
  /**
   * Sizes are converted once, from fixed design values to screen pixels by ScreenScale, when the
   * class loads.
   */
  private static final int separatorMargin = ScreenScale.scaleForScreen(100, 1);
  private static final int contentLeftMargin = ScreenScale.scaleForScreen(77, 1);
  private static final int separatorWidth = ScreenScale.scaleForScreen(2, 1);

  private Context context;
  private MessageHandler messageHandler;

  private View separator;
  private ScrollView scrollView;
  private LinearLayout contentLayout;

  private WatchedVideoHistoryGroupView firstGroup;
  private WatchedVideoHistoryGroupView secondGroup;
  private WatchedVideoHistoryGroupView thirdGroup;
  private WatchedVideoHistoryGroupView fourthGroup;

  public WatchedVideoHistoryView(Context context, MessageHandler messageHandler) {
    super(context);
    this.context = context;
    this.messageHandler = messageHandler;

    separator = new View(this.context);
    FrameLayout.LayoutParams separatorParams = new FrameLayout.LayoutParams(separatorWidth, LayoutParams.MATCH_PARENT);
    separatorParams.leftMargin = separatorMargin;
    separator.setLayoutParams(separatorParams);

    scrollView = new ScrollView(this.context);

    contentLayout = new LinearLayout(this.context);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    contentParams.leftMargin = contentLeftMargin;
    contentLayout.setLayoutParams(contentParams);

    firstGroup = new WatchedVideoHistoryGroupView(this.context, this);
    secondGroup = new WatchedVideoHistoryGroupView(this.context, this);
    thirdGroup = new WatchedVideoHistoryGroupView(this.context, this);
    fourthGroup = new WatchedVideoHistoryGroupView(this.context, this);

    contentLayout.addView(firstGroup);
    contentLayout.addView(secondGroup);
    contentLayout.addView(thirdGroup);
    contentLayout.addView(fourthGroup);
    scrollView.addView(contentLayout);
    // The scroll view takes no focus itself, so focus stays with the group views inside it.
    scrollView.setFocusable(false);

    // The separator is added first, so the scroll view and its content draw over it.
    addView(separator);
    addView(scrollView);

    separator.setBackgroundColor(ThemeManager.getTheme().getColor(
        1840467556));
  }

  public final void setFirstGroupData(WatchedVideoGroupData data) {
    firstGroup.setData(data);
  }

  public final void setSecondGroupData(WatchedVideoGroupData data) {
    secondGroup.setData(data);
  }

  public final void setThirdGroupData(WatchedVideoGroupData data) {
    thirdGroup.setData(data);
  }

  public final void setFourthGroupData(WatchedVideoGroupData data) {
    fourthGroup.setData(data);
  }

  public final void scrollToTop() {
    scrollView.scrollTo(0, 0);
  }

  /**
   * Groups are asked in order, first to fourth; the first non-null selected video is returned, or
   * null when no group has one.
   */
  public final Stream getFirstAvailableItem() {
    Stream stream = null;
    if ((stream = firstGroup.getSelectedVideo()) == null &&
        (stream = secondGroup.getSelectedVideo()) == null &&
        (stream = thirdGroup.getSelectedVideo()) == null &&
        (stream = fourthGroup.getSelectedVideo()) == null) {
      stream = null;
    }

    return stream;
  }

  @Override
  public boolean handleMessage(int type, Message2 arg1, Message2 result) {
    boolean consumed = true;

    switch (type) {
      // The arguments must hold Integer values under keys 17 and 18; a missing key makes the
      // unboxing throw. The scroll is animated, and the message counts as consumed.
      case 94: {
        int left = (Integer) arg1.get(17);
        int top = (Integer) arg1.get(18);
        scrollView.smoothScrollTo(left, top);
      }
      break;

      default: {
        // Any other message type returns whatever the outer handler answers.
        consumed = messageHandler.handleMessage(type, arg1, result);
      }
      break;
    }

    return consumed;
  }

  @Override
  public boolean processCommand(int command, Message2 arg, Message2 result) {
    // Returns true for every command, though only 146 does anything.
    switch (command) {
      case 146: {
        firstGroup.disableSelection();
        secondGroup.disableSelection();
        thirdGroup.disableSelection();
        fourthGroup.disableSelection();
      }
      break;

      default:
        break;
    }
    return true;
  }
}
