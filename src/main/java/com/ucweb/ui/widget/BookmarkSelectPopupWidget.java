package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * A popup widget that provides a "Select All / Cancel All" toggle button for
 * the bookmark panel. The button text toggles between "All Select" and
 * "Cancel All Select" based on the current selection state.
 *
 * @see BookmarkPanel
 */
public class BookmarkSelectPopupWidget extends FrameLayout implements DialogCommandTarget
{
  private LinearLayout container = null;
  TextView label = null;
  MessageHandler commandListener;
  private String selectAllText = null;
  private Context context;
  /**
   * Scaled once per instance and reapplied on every theme change.
   */
  private final float textSize = ScreenUtil.scaleValue(18);

  /**
   * Constructs a new BookmarkSelectPopupWidget and initializes its UI components.
   * This constructor creates a layout of dimension-resource width and 40 scaled
   * pixels height containing a centered text label that displays "All Select"
   * or "Cancel All Select". The widget is configured with theme-aware styling
   * and sets up a click listener on its container.
   *
   * @param context The application context for accessing resources and inflating views.
   * @param commandListener The message handler for dispatching selection commands.
   */
  public BookmarkSelectPopupWidget(Context context, MessageHandler commandListener)
  {
    super(context);
    this.context = context;
    this.commandListener = commandListener;
    setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getDimensionPixels(2131492977),
            ScreenUtil.scaleToPixels(40)));
    container = new LinearLayout(this.context);
    container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
            Gravity.FILL));
    container.setOrientation(LinearLayout.VERTICAL);
    addView(container);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    label = new TextView(this.context);
    label.setPadding(label.getPaddingLeft(), ScreenUtil.scaleToPixels(3), label.getPaddingRight(), label.getPaddingBottom());
    int topPad = ScreenUtil.getDimensionPixels(2131492942);
    int bottomPad = ScreenUtil.getDimensionPixels(2131492943);
    // This replaces the earlier padding: the label ends with no horizontal padding and
    // dimension-based top and bottom padding.
    label.setPadding(0, topPad, 0, bottomPad);
    label.setLayoutParams(params);
    label.setGravity(Gravity.CENTER);
    container.addView(label);
    selectAllText = ResourceManager.getInstance().getString("all_select", "selectall");
    // The tag holds the select-all state as a Boolean. It starts false to match the "all select"
    // text, and command 1102 keeps it in step.
    label.setTag(false);
    onThemeChanged();
    refresh();
    container.setOnClickListener(new BookmarkSelectClickListener(this));
  }

  @Override
  public final void onThemeChanged()
  {
    final ThemeManager tm = ThemeHolder.getTheme();
    label.setTextColor(tm.getColor(-1429801169));
    label.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  @Override
  public final void refresh()
  {
    // Shows the cached string. Resources are read again only on command 1102, so command 400 does
    // not reload the text.
    label.setText(selectAllText);
  }

  /**
   * Processes commands dispatched to this widget's handler. Supports theme
   * changes (command 406), data refresh (command 400), and select-all state
   * updates (command 1102) which toggles between "All Select" and "Cancel
   * All Select" text.
   *
   * @param commandId The command identifier to process.
   * @param input Optional input parameters containing state information.
   * @param output Optional output parameter for returning results.
   * @return true if the command was handled, false otherwise.
   */
  @Override
  public boolean processCommand(int commandId, Message2 input, Message2 output)
  {
    switch (commandId)
    {
      case 406:
          onThemeChanged();
        return true;
      case 400:
          refresh();
        return true;
      case 1102:
        // Requires input carrying a boolean under key 77; a missing value fails on unboxing. True
        // switches the label to the cancel text.
        final boolean flag = (boolean)input.get(77);
        selectAllText = flag
          ? ResourceManager.getInstance().getString("cancel_all_select", "cancelselectall")
          : ResourceManager.getInstance().getString("all_select", "selectall");
        label.setTag(flag);
        // Theme and text are reapplied so the label shows the new state immediately.
        onThemeChanged();
        refresh();
        return true;
    }
    return false;
  }
}
