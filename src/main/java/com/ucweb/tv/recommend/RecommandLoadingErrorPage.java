/*
 * Shows a centred error message for the recommendation page: a row with an icon and message text,
 * and a retry button beneath it. All sizes are scaled to the screen, and colours and drawables
 * come from the current theme. Both texts come from ResourceManager, with a built-in English text
 * given as the second argument. Focus changes and clicks on the button go to
 * LoadingErrorFocusListener and LoadingErrorClickListener, which both receive this page. The page
 * itself handles no messages or commands.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

/**
 *  加載錯誤頁面
 */
public class RecommandLoadingErrorPage extends LinearLayout implements CommandHandler, MessageHandler {
  private Context context;
  /**
   * Package-visible handler passed in by the creator; none of this class's own methods call it.
   */
  MessageHandler messageHandler;

  private static final int bottomMargin = ScreenScale.scaleForScreen(40, 2);
  private static final int iconSize = ScreenScale.scaleForScreen(70, 0);
  private static final int titleTextSize = ScreenScale.scaleForScreen(54, 0);
  private static final int buttonTextSize = ScreenScale.scaleForScreen(32, 0);
  private static final int buttonPadding = ScreenScale.scaleForScreen(50, 1);
  private static final int textLeftMargin = ScreenScale.scaleForScreen(28, 1);

  private ImageView icon;
  private TextView messageText;
  private Button retryButton;

  public RecommandLoadingErrorPage(Context context, MessageHandler handler) {
    super(context);
    this.context = context;
    messageHandler = handler;

    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);

    LinearLayout titleLayout = new LinearLayout(this.context);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // The bottom margin keeps the icon-and-text row apart from the retry button below.
    titleParams.bottomMargin = bottomMargin;
    titleLayout.setLayoutParams(titleParams);
    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
    titleLayout.setGravity(Gravity.CENTER);

    icon = new ImageView(this.context);

    messageText = new TextView(this.context);
    LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    titleTextParams.leftMargin = textLeftMargin;
    // Matching the row's height and centring vertically lines the text up with the middle of the
    // icon.
    messageText.setLayoutParams(titleTextParams);
    messageText.setGravity(Gravity.CENTER_VERTICAL);
    // The text size is given in raw pixels because titleTextSize is already scaled for the screen.
    messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

    retryButton = new Button(this.context);
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    retryButton.setLayoutParams(buttonParams);
    retryButton.setLines(1);
    retryButton.setGravity(Gravity.CENTER);
    retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
    // Lets the button hold focus in touch mode too, so its focus listener still fires there.
    retryButton.setFocusableInTouchMode(true);

    titleLayout.addView(icon);
    titleLayout.addView(messageText);
    addView(titleLayout);
    addView(retryButton);

    retryButton.setOnFocusChangeListener(new LoadingErrorFocusListener(this));
    retryButton.setOnClickListener(new LoadingErrorClickListener(this));

    Theme theme = ThemeManager.getTheme();
    icon.setImageDrawable(theme.getDrawable(
        604236760,
        iconSize, iconSize));
    retryButton.setBackgroundDrawable(
        theme.getDrawable(
            140927850,
            -1,
            -1));
    // Padding is applied after the background, because setting a background drawable can replace
    // the view's padding.
    retryButton.setPadding(buttonPadding, 0, buttonPadding, 0);
    retryButton.setTextColor(theme.getColor(-216039733));
    
    ResourceManager resourceMgr = ResourceManager.getInstance();
    messageText.setText(resourceMgr.getString("recommandPage_loadingError", "Recommand Page Loading Error."));
    retryButton.setText(resourceMgr.getString("reloading", "Reloading"));
  }

  @Override
  public boolean handleMessage(int type, Message2 arg1, Message2 result) {
    // Returns false, so every message is left to other handlers.
    return false;
  }

  @Override
  public boolean processCommand(int command, Message2 arg, Message2 result) {
    return false;
  }
}
