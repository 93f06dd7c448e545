/*
 * Speech-bubble text view showing the configured speed mode description over an arrow-shaped
 * background. The constructor fixes its paddings and pixel text size from dp values, then loads
 * text and theme. applyTheme rebuilds the bubble from three theme drawables and reapplies padding
 * each time. Command 1249 moves the arrow and sets the view's width inside a RelativeLayout.
 */
package com.ucweb.ui.widget.speedMode;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.core.Message2;
import com.ucweb.model.ConfigStore;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.drawable.ArrowBackground;
import com.ucweb.util.DensityUtil;

public class SpeedModeDescriptionTips extends TextView
  implements DialogCommandTarget
{
  private final int topPadding;
  /**
   * Used for left, right and bottom padding, while topPadding applies only to the top.
   */
  private final int horizontalPadding;
  private final int textSizePx;
  private ArrowBackground arrowBackground;

  public SpeedModeDescriptionTips(Context context)
  {
    super(context);
    this.horizontalPadding = DensityUtil.dpToPx(15.0F);
    this.topPadding = DensityUtil.dpToPx(20.0F);
    this.textSizePx = DensityUtil.dpToPx(17.0F);
    // Unit 0 is pixels, so the 17 dp value already converted by dpToPx is not scaled again.
    setTextSize(0, this.textSizePx);
    this.arrowBackground = new ArrowBackground();
    reloadText();
    applyTheme();
  }

  /**
   * The arrow moves on the existing background object, and applyTheme then sets it as the
   * background again.
   */
  public void setArrowPosition(float position)
  {
    this.arrowBackground.setArrowPosition(position);
    applyTheme();
    reloadText();
  }

  public final void reloadText()
  {
    ConfigStore localConfigStore = ConfigStore.getInstance();
    setText(localConfigStore.getString("speed_mode_description", "speed mode description"));
  }

  public final void applyTheme()
  {
    setTextColor(ThemeHolder.getTheme().getColor(-980240680));
    Theme localThemeResources = ThemeHolder.getTheme();
    Drawable localDrawable1 = localThemeResources.getDrawable(290156982);
    Drawable localDrawable2 = localThemeResources.getDrawable(467415552);
    Drawable localDrawable3 = localThemeResources.getDrawable(326560205);
    this.arrowBackground.setDrawables(localDrawable1, localDrawable2, localDrawable3);
    setBackgroundDrawable(this.arrowBackground);
    // Padding is applied after setBackgroundDrawable, which can replace padding with the
    // drawable's own padding.
    setPadding(this.horizontalPadding, this.topPadding, this.horizontalPadding, this.horizontalPadding);
  }

  /**
   * The text and theme refreshes of DialogCommandTarget are this view's reloadText and applyTheme.
   */
  @Override
  public final void refresh()
  {
    reloadText();
  }

  @Override
  public final void onThemeChanged()
  {
    applyTheme();
  }

  @Override
  public boolean processCommand(int commandId, Message2 args, Message2 result)
  {
    boolean bool = true;
    switch (commandId)
    {
    default:
      bool = false;
      return bool;
    case 1249:
      setArrowPosition(((Float)Message2.getOrDefault(args, 255, Float.valueOf(0.0F))).floatValue());
      setLayoutParams(new RelativeLayout.LayoutParams(((Integer)Message2.getOrDefault(args, 78, Integer.valueOf(300))).intValue(), RelativeLayout.LayoutParams.WRAP_CONTENT));
      return bool;
    case 511:
      applyTheme();
      return bool;
    case 505:
    }
    reloadText();
    return bool;
  }
}
