/*
 * A horizontal title bar button: a fixed-size icon box followed by a text label, both centred
 * vertically. The icon size comes from the owning title bar. The setters change the icon, the
 * label colour and the label text after construction.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.util.ScreenUtil;

final class NovelTitleBarButton
  extends LinearLayout
{
  private ImageView icon = null;
  private TextView label = null;
  private final int iconMarginLeft = ScreenUtil.scaleToPixels(21.0F);
  private final int textMarginRight = ScreenUtil.scaleToPixels(4.0F);
  private final int textSize = ScreenUtil.scaleToPixels(21.0F);
  final NovelTitleBar titleBar;
  
  public NovelTitleBarButton(NovelTitleBar novelTitleBar, Context context)
  {
    super(context);
    this.titleBar = novelTitleBar;
    this.icon = new ImageView(context);
    this.label = new TextView(context);
    // Unit 0 sets the size in pixels, because textSize is already scaled.
    this.label.setTextSize(0, this.textSize);
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(novelTitleBar.iconWidth, novelTitleBar.iconHeight);
    localLayoutParams.leftMargin = this.iconMarginLeft;
    localLayoutParams.rightMargin = this.textMarginRight;
    addView(this.icon, localLayoutParams);
    localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The icon's left margin is reused as the label's right margin, so the button has equal
    // padding at both ends.
    localLayoutParams.rightMargin = this.iconMarginLeft;
    addView(this.label, localLayoutParams);
  }
  
  public final void setIcon(Drawable drawable)
  {
    // The drawable is set as the background, so it stretches to the title bar's icon width and
    // height.
    this.icon.setBackgroundDrawable(drawable);
  }
  
  public final void setLabelColor(int color)
  {
    this.label.setTextColor(color);
  }
  
  public final void setLabelText(String text)
  {
    this.label.setText(text);
  }
}
