package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class CacheWidget extends FrameLayout implements DialogEventListener
{
  /**
   * Chooses the scale factor in getScale; the constructor always overrides this default.
   */
  private int style = 1;
  /**
   * -1 means no state has been received. processStateMessage falls back to -1 when the message
   * lacks key 329.
   */
  int state = -1;
  private int progress = 0;
  private final int maxProgress = 100;
  private final int iconSize = ScreenUtil.scaleToPixels(36);
  private final int progressHeight = ScreenUtil.scaleToPixels(3);
  private final int progressMargin = ScreenUtil.scaleToPixels(3);
  private final int progressWidth = ScreenUtil.scaleToPixels(25);
  private ImageView iconView;
  private ProgressBar progressBar;
  MessageHandler commandListener;
  private Context context;

  public static void resetState()
  {
  }

  /**
   * Constructs a new CacheWidget and initializes its UI components.
   * This constructor sets up the widget with an icon view and a progress bar,
   * configuring their layout parameters according to the specified display style.
   *
   * @param context The application context.
   * @param commandListener The message handler for command processing.
   * @param style The display style, which selects the scale factor (see {@link #getScale()}).
   */
  public CacheWidget(Context context, MessageHandler commandListener, int style)
  {
    super(context);
    this.commandListener = commandListener;
    this.context = context;
    this.style = style;

    iconView = new ImageView(this.context);
    addView(iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
    progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
    // Progress values from key 57 are shown against a maximum of 100.
    progressBar.setMax(maxProgress);
    // The sizes are scaled and truncated. With style 1 on a medium screen, 25 scaled pixels times
    // 0.65 gives the width, with the fraction dropped.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
      (int)(progressWidth * getScale()),
      (int)(progressHeight * getScale()),
      Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    params.topMargin = (int)(progressMargin * getScale());
    params.bottomMargin = (int)(progressMargin * getScale());
    addView(progressBar, params);
    setOnClickListener(new CacheClickListener(this));
    onThemeChanged();
    refresh();
  }

  @Override
  public final void refresh()
  {
  }

  @Override
  public final void onThemeChanged()
  {
    // Hidden by default; only states 1001 and 1003 show it, with the latest progress.
    progressBar.setVisibility(View.INVISIBLE);
    progressBar.setProgressDrawable(ThemeHolder.getTheme().getDrawable(1182860676));
    final int size = (int)(iconSize * getScale());
    // A state not listed below keeps this image.
    int imageId = 740495604;
    switch (state)
    {
      case -1:
        imageId = 762029249;
        break;
      case 1001:
      case 1003:
        imageId = 557683868;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        break;
      case 1002:
        imageId = 586067999;
        break;
      case 1004:
        imageId = 678036767;
        break;
    }
    final Drawable drawable = ThemeHolder.getTheme().getDrawable(imageId, size, size);
    iconView.setBackgroundDrawable(drawable);
  }

  public final void processStateMessage(final Message2 message)
  {
    if (message != null)
    {
      // A null message is ignored. Missing keys fall back to state -1 and progress 0.
      state = (int)Message2.getOrDefault(message, 329, -1);
      progress = (int)Message2.getOrDefault(message, 57, 0);
      onThemeChanged();
    }
  }

  /**
   * Returns the scale factor for UI elements based on the display style.
   * Style 1 returns 0.65f on medium screens and 1.0f otherwise; style 2
   * returns 0.62f or 0.92f depending on the screen size; any other style
   * returns 1.0f.
   *
   * @return The scale factor to apply to icon and progress bar dimensions
   */
  private float getScale()
  {
    float scale = 1f;
    switch (style)
    {
      case 1:
        // Style 1 shrinks only on medium screens; style 2 always shrinks, by 0.62 or 0.92.
        if (DisplayHelper.isMediumScreen())
          scale = 0.65f;
        break;
      case 2:
        scale = DisplayHelper.isMediumScreen() ? 0.62f : 0.92f;
        break;
    }

    return scale;
  }
}
