/*
 * Shows one hot word as a centred, single-line text with 16-unit horizontal padding, themed colour
 * and themed background. It keeps the original string so that getText can return it.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

public class HotWordList$HotWordItem extends LinearLayout
{
  private TextView textView;
  private String text;
    final HotWordList owner;
  private final int padding;

  public HotWordList$HotWordItem(HotWordList owner,Context context,String text)
  {
    super(context);

    this.owner = owner;

    padding = ScreenUtil.scaleToPixels(16.0F);
    this.text = text;

    // Reads context and textSize from the owner, so the owner must have set both before it creates
    // any item.
    this.textView = new TextView(this.owner.context);
    this.textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    this.textView.setTextSize(0, this.owner.textSize);
    this.textView.setText(text);

      this.textView.setSingleLine(true);
    addView(this.textView);

    setGravity(Gravity.CENTER);
    setPadding(padding, 0, padding, 0);

    applyTheme();
  }

  public final void applyTheme()
  {
    this.textView.setTextColor(ThemeHolder.getTheme().getColor(-1962401248));

    // The helper's name says the padding is kept, so the padding set in the constructor should
    // survive the themed background.
    ViewUtil.setBackgroundKeepPadding(this, ThemeHolder.getTheme().getDrawable(169178608));
  }

  public final String getText()
  {
    return this.text;
  }
}
