package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * Empty state for a sync folder: an icon, a description and an underlined guide link. Data type 48
 * selects the phone variant; any other value selects the PC variant.
 */
public class BookmarkSyncFolderEmptyWidget extends FrameLayout implements CommandHandler
{
  private LinearLayout rootLayout = null;
  private ImageView iconView = null;
  private TextView describeText = null;
  private TextView guideText = null;
  /**
   * Defaults to 48, so the phone variant shows until setDataType is called.
   */
  private int dataType = 48;
  MessageHandler commandListener = null;
  /**
   * Scaled once when the class loads. topMarginPhone is passed as the icon drawable's width,
   * making the icon 260 by 210 scaled pixels.
   */
  private static final int topMarginPhone = ScreenUtil.scaleToPixels(260);
  private static final int iconSize = ScreenUtil.scaleToPixels(210);
  private static final int textTopMargin = ScreenUtil.scaleToPixels(25);
  private static final int bottomMargin = ScreenUtil.scaleToPixels(33);
  private static final int textSizeDp = ScreenUtil.scaleToPixels(20);

  /**
   * Constructs a new BookmarkSyncFolderEmptyWidget and initializes its UI
   * components. This constructor creates a vertical layout containing an icon
   * view and a description text view, plus a clickable underlined guide text
   * view at the bottom. The widget is displayed when a sync folder contains
   * no items.
   *
   * @param context The application context for accessing resources and inflating views.
   * @param commandListener The message handler for dispatching sync-related commands.
   */
  public BookmarkSyncFolderEmptyWidget(Context context, MessageHandler commandListener)
  {
    super(context);
    this.dataType = 48;
    this.commandListener = commandListener;

    final Context c = getContext();

    rootLayout = new LinearLayout(c);
    // The icon and description are centred in the frame. The guide text is added to the frame
    // directly, so it stays pinned to the bottom.
    FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    rootLayout.setLayoutParams(rootParams);
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

    //add iconView
    iconView = new ImageView(c);
    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    iconView.setLayoutParams(imageParams);

    //add some describe
    describeText = new TextView(c);
    LinearLayout.LayoutParams describeTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    describeTextParams.topMargin = textTopMargin;
    describeText.setLayoutParams(describeTextParams);
    describeText.setGravity(Gravity.CENTER);
    describeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDp);

    //add the guide link
    guideText = new TextView(c);
    FrameLayout.LayoutParams guideTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    guideTextParams.bottomMargin = bottomMargin;
    guideText.setLayoutParams(guideTextParams);
    guideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDp);
    // setFlags replaces the paint's flags rather than adding to them, so only the underline flag
    // is left set.
    guideText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    guideText.setGravity(Gravity.CENTER);

    rootLayout.addView(iconView);
    rootLayout.addView(describeText);
    addView(rootLayout);
    addView(guideText);
    // Theme and text are applied only after every view exists, because both methods dereference
    // them.
    applyTheme();
    updateText();
    guideText.setOnClickListener(new BookmarkSyncFolderEmptyClickListener(this));
  }

  /**
   * Sets the data type to determine which sync icon and text to display.
   * If the data type is 48, the phone icon and description are shown;
   * otherwise, the PC versions are used.
   *
   * @param dataType The data type constant.
   */
  public void setDataType(int dataType)
  {
    // Both the icon and the description depend on the data type, so both are reapplied.
    this.dataType = dataType;
    applyTheme();
    updateText();
  }

  /**
   * Applies theme-aware styling to all view components. Sets the icon
   * background drawable based on the current data type (phone or PC),
   * and applies theme-specific text colors to the description and guide
   * text views.
   */
  private void applyTheme()
  {
    final ThemeManager skin = ThemeHolder.getTheme();
    iconView.setBackgroundDrawable(dataType == 48
            ? (skin.getDrawable(750019439, topMarginPhone, iconSize))
            : (skin.getDrawable(565618582, topMarginPhone, iconSize)));
    describeText.setTextColor(skin.getColor(-1215421316));
    guideText.setTextColor(skin.getColor(-1215421316));
  }

  /**
   * Updates the text content based on the current data type. For phone sync,
   * displays the phone description; otherwise the PC description. The guide
   * text always shows the sync guide.
   */
  private void updateText()
  {
    final ResourceManager rm = ResourceManager.getInstance();
    describeText.setText(dataType == 48
            ? rm.getString("bookmark_empty_describe_phone", "bookmark_empty_describe_phone")
            : rm.getString("bookmark_empty_describe_pc", "bookmark_empty_describe_pc"));
    guideText.setText(rm.getString("bookmark_empty_sync_guide", "bookmark_empty_sync_guide"));
  }

  /**
   * Processes commands dispatched to this widget's handler. Supports theme
   * changes (command 406) and text refresh (command 400) for dynamically
   * updating the empty state display.
   *
   * @param commandId The command identifier to process.
   * @param input Optional input parameters for the command.
   * @param output Optional output parameter for returning results.
   * @return true if the command was handled, false otherwise.
   */
  @Override
  public boolean processCommand(int commandId, Message2 input, Message2 output)
  {
    switch (commandId)
    {
      case 406:
        applyTheme();
        return true;
      case 400:
        updateText();
        return true;
    }
    return false;
  }
}
