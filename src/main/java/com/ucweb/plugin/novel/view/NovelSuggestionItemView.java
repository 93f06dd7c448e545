/*
 * One row of the novel search suggestions: an optional icon, single-line text that takes the
 * remaining width, and a delete button on the right. A tap on the row goes to
 * ItemTextClickListener and a tap on the button goes to SuggestionTextClickListener. Both read
 * textView and send through the adapter's listener. bind fills the text and shows the icon only
 * for history items, and applyTheme sets the background, colours and delete image.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;

final class NovelSuggestionItemView
  extends LinearLayout
  implements ThemeChangeListener
{
  final NovelSuggestionAdapter adapter;
  private Context context = null;
  TextView textView = null;
  ImageView iconView = null;
  private ImageButton deleteButton = null;
  
  public NovelSuggestionItemView(NovelSuggestionAdapter suggestionAdapter, Context ctx)
  {
    super(ctx);
    this.adapter = suggestionAdapter;
    this.context = ctx;
    // The layout is horizontal by default, so the children run left to right in the order they are
    // added.
    setGravity(Gravity.CENTER_VERTICAL);
    this.iconView = new ImageView(this.context);
    this.deleteButton = new ImageButton(this.context);
    this.deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.textView = new TextView(this.context);
    this.textView.setTextSize(0, NovelSuggestionAdapter.iconSize);
    this.textView.setSingleLine();
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.leftMargin = NovelSuggestionAdapter.leftPadding;
    addView(this.iconView, localLayoutParams);
    // Zero width with weight 1 makes the text take all the space the icon and button leave, which
    // keeps the button at the right edge.
    localLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
    localLayoutParams.leftMargin = NovelSuggestionAdapter.leftPadding;
    addView(this.textView, localLayoutParams);
    localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams.rightMargin = NovelSuggestionAdapter.rightPadding;
    addView(this.deleteButton, localLayoutParams);
    setOnClickListener(new ItemTextClickListener(this));
    this.deleteButton.setOnClickListener(new SuggestionTextClickListener(this));
    applyTheme();
  }
  
  public final void bind(NovelSuggestionItem item)
  {
    // A null item leaves the previous text and icon in place, which matters for recycled rows.
    if (item != null)
    {
      this.textView.setText(item.text);
      ThemeManager localThemeManager = ThemeHolder.getTheme();
      switch (item.kind)
      {
      case History: 
        this.iconView.setVisibility(View.VISIBLE);
        // The history icon is requested as a 30-unit square in scaled pixels.
        this.iconView.setImageDrawable(localThemeManager.getDrawable(652015526, ScreenUtil.scaleToPixels(30.0F), ScreenUtil.scaleToPixels(30.0F)));
        break;
      case Suggestion: 
        // GONE, so the text moves into the icon's space.
        this.iconView.setVisibility(View.GONE);
        break;
      }
    }
  }
  
  private void applyTheme()
  {
    setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(103253472));
    this.textView.setTextColor(ThemeHolder.getTheme().getColor(470604869));
    // Clearing the button background leaves only its image visible.
    this.deleteButton.setBackgroundDrawable(null);
    this.deleteButton.setImageDrawable(ThemeHolder.getTheme().getDrawable(712381881, ScreenUtil.scaleToPixels(30.0F), ScreenUtil.scaleToPixels(30.0F)));
    // The row icon is tinted in night mode and untinted otherwise. A row whose icon was never set
    // has no drawable, so this step is skipped.
    Drawable localDrawable = this.iconView.getDrawable();
    if (localDrawable != null)
    {
      if (SystemInfo.getInstance().getBool("night_mode")) {
        ColorFilterUtil.applyTintFilter(localDrawable);
      } else {
        ColorFilterUtil.clearColorFilter(localDrawable);
      }
      this.iconView.setImageDrawable(localDrawable);
    }
  }
  
  @Override
  public final void onThemeChanged()
  {
    applyTheme();
  }
}
