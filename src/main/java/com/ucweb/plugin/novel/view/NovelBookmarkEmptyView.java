/*
 * Shows a centred icon above a localized message when there are no novel bookmarks. The
 * constructor builds both children, then calls refresh for the text and onThemeChanged for the
 * colour and image, so the view is complete before it is first shown. processCommand sends command
 * 1 to refresh and command 0 to onThemeChanged.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.util.ScreenUtil;

final class NovelBookmarkEmptyView
  extends LinearLayout
  implements CommandHandler, DialogEventListener
{
  final NovelContentWidget contentWidget;
  /**
   * These sizes are scaled once, at construction. Field initializers run before the constructor
   * body, so the values are ready when the children are laid out.
   */
  private final int iconWidth = ScreenUtil.scaleToPixels(233.0F);
  private final int iconHeight = ScreenUtil.scaleToPixels(110.0F);
  private final int iconTopMargin = ScreenUtil.scaleToPixels(130.0F);
  private final int textTopMargin = ScreenUtil.scaleToPixels(41.0F);
  private final int textSize = ScreenUtil.scaleToPixels(19.0F);
  private ImageView icon;
  private TextView emptyText;
  
  public NovelBookmarkEmptyView(NovelContentWidget novelContentWidget, Context context)
  {
    super(context);
    this.contentWidget = novelContentWidget;
    // Vertical, so the icon sits above the text.
    setOrientation(LinearLayout.VERTICAL);
    this.icon = new ImageView(context);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.gravity = Gravity.CENTER;
    localLayoutParams.topMargin = this.iconTopMargin;
    this.icon.setLayoutParams(localLayoutParams);
    addView(this.icon);
    this.emptyText = new TextView(context);
    localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.gravity = Gravity.CENTER;
    localLayoutParams.topMargin = this.textTopMargin;
    this.emptyText.setLayoutParams(localLayoutParams);
    // Unit 0 is pixels in Android's setTextSize, which matches the already scaled textSize.
    this.emptyText.setTextSize(0, this.textSize);
    addView(this.emptyText);
    refresh();
    onThemeChanged();
  }
  
  @Override
  public final void refresh()
  {
    // The text is looked up again on every call, so command 1 picks up the current resource
    // string.
    this.emptyText.setText(ResourceManager.getInstance().getString("novel_no_bookmark", "novel_no_bookmark"));
  }
  
  @Override
  public final void onThemeChanged()
  {
    ThemeManager localThemeManager = ThemeHolder.getTheme();
    this.emptyText.setTextColor(localThemeManager.getColor(1815301807));
    // The icon drawable is requested at iconWidth by iconHeight pixels.
    this.icon.setImageDrawable(localThemeManager.getDrawable(750425605, this.iconWidth, this.iconHeight));
  }
  
  @Override
  public final boolean processCommand(int commandId, Message2 args, Message2 result)
  {
    switch (commandId)
    {
    case 1: 
      refresh();
      break;
    case 0: 
      onThemeChanged();
      break;
    }
    // Returns false for every command, including the two it handles.
    return false;
  }
}
