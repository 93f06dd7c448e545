/*
 * Total-savings panel: a SavedWaveView filling the frame with a centred
 * NetworkUsageDescriptionView on top. On attach, updateSavedData reads the saved usage. When it is
 * zero, or the proxy setting is 0, the panel stops animations and shows the figure at once;
 * otherwise it shows "0" and posts DelayedRefreshTask after 500 ms. createAnimations builds a 1500
 * ms sweep-and-rotation set with decelerating easing, and detaching stops it.
 */
package com.ucweb.ui.widget.speedMode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.ConfigStore;
import com.ucweb.service.TrafficStats2;
import com.ucweb.settings.ConfigManager;
import com.ucweb.ui.RefreshableWidget;
import com.ucweb.ui.flux.animation.Animatable;
import com.ucweb.ui.flux.animation.AnimationSet;
import com.ucweb.ui.flux.animation.PropertyAnimBuilder;
import com.ucweb.ui.flux.animation.easing.Easing;
import com.ucweb.ui.flux.animator.FluxAnimator;
import com.ucweb.util.DataSize;
import com.ucweb.util.DensityUtil;

public class NetworkUsageSavedView extends FrameLayout
  implements RefreshableWidget
{
  FluxAnimator savedBackground;
  PropertyAnimBuilder sweepAnim;
  PropertyAnimBuilder startAnim;
  AnimationSet animSet;
  NetworkUsageDescriptonView descriptionView;
  SavedWaveView animatedView;
  /**
   * Holds the DataSize value of the saved usage in whatever unit DataSize chose, not a fraction;
   * it is rewritten on each updateSavedData.
   */
  float savedRatio;

  /**
   * Layer type 2 is View.LAYER_TYPE_HARDWARE. The sweep animation has only a start of 0 set here,
   * while the rotation runs from 0 to 360.
   */
  static void createAnimations(NetworkUsageSavedView paramView)
  {
    paramView.savedBackground = FluxAnimator.of(paramView.animatedView).setLayerType(2);
    paramView.sweepAnim = PropertyAnimBuilder.ofSweep().from(Integer.valueOf(0));
    paramView.startAnim = PropertyAnimBuilder.ofRotation().from(Integer.valueOf(0)).to(Integer.valueOf(360));
    paramView.animSet = AnimationSet.of(new Animatable[] { paramView.sweepAnim, paramView.startAnim }).setDuration(1500).setInterpolator(Easing.decelerate(1.5F)).setListener(new SavedAnimationListener(paramView));
  }

  public NetworkUsageSavedView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initViews();
  }

  public NetworkUsageSavedView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }

  public NetworkUsageSavedView(Context paramContext)
  {
    super(paramContext);
    initViews();
  }

  /**
   * The wave view is added first so it draws beneath the description. The description gets a 35 dp
   * pixel size for its figure.
   */
  private void initViews()
  {
    this.animatedView = new SavedWaveView(this, getContext());
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    addView(this.animatedView, localLayoutParams);
    this.descriptionView = new NetworkUsageDescriptonView(getContext());
    this.descriptionView.setContentTextSize(DensityUtil.dpToPx(35.0F));
    FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    addView(this.descriptionView, localLayoutParams2);
    applyTheme();
    reloadText();
  }

  @Override
  public final void reloadText()
  {
    this.descriptionView.setTitle(ConfigStore.getInstance().getString("saved_traffic_usage", "Total Data Savings"));
  }

  @Override
  public final void applyTheme()
  {
    setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(1530580121));
    this.descriptionView.applyTheme();
    this.animatedView.applyTheme();
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    updateSavedData();
  }

  /**
   * Example: saved usage of 0 shows "0" with its unit and no animation, while a non-zero amount
   * with the proxy on first shows "0".
   */
  protected final void updateSavedData()
  {
    TrafficStats2.getInstance();
    DataSize localDataSize = DataSize.of(TrafficStats2.getSavedUsage(), 1);
    this.descriptionView.setUnit(localDataSize.getUnit());
    this.savedRatio = localDataSize.getValue();
    if (this.savedRatio == 0.0F || ConfigManager.getInstance().getInt("uc_proxy_type") == 0)
    {
      stopAnimations();
      this.descriptionView.setSize(String.valueOf(localDataSize.getValue()));
      return;
    }
    // start from zero and animate up to the saved amount shortly after attaching
    this.descriptionView.setSize("0");
    postDelayed(new DelayedRefreshTask(this), 500L);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    stopAnimations();
    super.onDetachedFromWindow();
  }

  /**
   * animSet stays null until createAnimations runs, so it is stopped only when it exists and is
   * running; the wave view's animation is stopped on every call.
   */
  private void stopAnimations()
  {
    if ((this.animSet != null) && (this.animSet.isRunning()))
      this.animSet.stop(3);
    this.animatedView.stopAnimation();
  }
}
