/*
 * Dashboard showing today's, this month's and total saved data usage, with three clickable icons
 * over a two-colour gradient background. Each constructor creates the click listener, inflates and
 * finds the child views, then calls reloadText and applyTheme, both of which need those views.
 * applyTheme also rebuilds a pair of colour animations from the current theme and starts them
 * forwards or reversed according to the proxy setting. The day and month figures are refilled on
 * every attach, and messages such as the share request from shareSavings go to the observer given
 * to setObserver.
 */
package com.ucweb.ui.widget.speedMode;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ConfigStore;
import com.ucweb.service.TrafficStats2;
import com.ucweb.settings.ConfigManager;
import com.ucweb.ui.RefreshableWidget;
import com.ucweb.ui.flux.animation.Animatable;
import com.ucweb.ui.flux.animation.AnimationSet;
import com.ucweb.ui.flux.animation.PropertyAnimBuilder;
import com.ucweb.ui.flux.animation.easing.Easing;
import com.ucweb.ui.vg.ColorStateDrawableFactory;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DataSize;
import com.ucweb.util.DensityUtil;

public class NetworkUsageDashboard extends FrameLayout implements CommandHandler, MessageHandler, RefreshableWidget
{
  /**
   * Plays tintAnimA and tintAnimB together for 250 ms. It is rebuilt on every applyTheme call, so
   * it always starts from the current theme colours.
   */
  AnimationSet tintAnimSet;
  PropertyAnimBuilder tintAnimA;
  PropertyAnimBuilder tintAnimB;
  private ProImageView topIcon;
  private ProImageView middleIcon;
  private ProImageView bottomIcon;
  private MessageHandler observer;
  NetworkUsageSavedView savedView;
  private NetworkUsageDescriptonView dayUsageView;
  private NetworkUsageDescriptonView monthUsageView;
  private View divider;
  private View.OnClickListener clickListener;

  /**
   * Builds share text from a configured title and content, replacing $COUNT$ in the content with
   * the saved usage formatted by DataSize. It sends message 1287 carrying title plus content at
   * key 366 and the title alone at key 64. The bundle is recycled as soon as handleMessage
   * returns, so the observer must not hold on to it.
   */
  static void shareSavings(NetworkUsageDashboard paramDashboard)
  {
    String str1 = ConfigStore.getInstance().getString("traffic_saved_share_tips_title", "#Use ExampleBrowser, save data usage# ");
    String str2 = ConfigStore.getInstance().getString("traffic_saved_share_tips_content", "Try it, feel it! http://www.examplebrowser.example/pad/Android%20Tablet.html");
    TrafficStats2.getInstance();
    String str3 = str2.replace("$COUNT$", DataSize.of(TrafficStats2.getSavedUsage(), 1).toString());
    Message2 localMessageBundle = Message2.obtain().put(366, str1 + str3).put(64, str1);
    paramDashboard.handleMessage(1287, localMessageBundle, null);
    localMessageBundle.recycle();
  }

  public NetworkUsageDashboard(Context paramContext)
  {
    super(paramContext);
    // The listener must exist before initViews, which attaches it to all three icons.
    this.clickListener = new DashboardClickListener(this);
    initViews();
    reloadText();
    applyTheme();
  }

  public NetworkUsageDashboard(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.clickListener = new DashboardClickListener(this);
    initViews();
    reloadText();
    applyTheme();
  }

  public NetworkUsageDashboard(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.clickListener = new DashboardClickListener(this);
    initViews();
    reloadText();
    applyTheme();
  }

  /**
   * Inflates with attachToRoot true, so the views found below are children of this dashboard. Both
   * usage views get 20 dp of bottom padding.
   */
  private void initViews()
  {
    LayoutInflater.from(getContext()).inflate(2130903101, this, true);
    this.topIcon = ((ProImageView)findViewById(2131558665));
    this.topIcon.setOnClickListener(this.clickListener);
    this.middleIcon = ((ProImageView)findViewById(2131558666));
    this.middleIcon.setOnClickListener(this.clickListener);
    this.bottomIcon = ((ProImageView)findViewById(2131558667));
    this.bottomIcon.setOnClickListener(this.clickListener);
    this.dayUsageView = ((NetworkUsageDescriptonView)findViewById(2131558669));
    this.dayUsageView.setPadding(0, 0, 0, DensityUtil.dpToPx(20.0F));
    this.monthUsageView = ((NetworkUsageDescriptonView)findViewById(2131558670));
    this.monthUsageView.setPadding(0, 0, 0, DensityUtil.dpToPx(20.0F));
    this.savedView = ((NetworkUsageSavedView)findViewById(2131558668));
    this.divider = findViewById(2131558518);
  }

  @Override
  public final void reloadText()
  {
    ConfigStore localConfigStore = ConfigStore.getInstance();
    this.dayUsageView.setTitle(localConfigStore.getString("day_traffic_usage", "Today's usage"));
    this.monthUsageView.setTitle(localConfigStore.getString("month_traffic_usage", "This month's usage"));
    this.savedView.reloadText();
  }

  @Override
  public final void applyTheme()
  {
    this.dayUsageView.applyTheme();
    this.monthUsageView.applyTheme();
    this.savedView.applyTheme();
    // All three icons are tinted with the same colour state list.
    ColorStateList localColorStateList = ThemeHolder.getTheme().getColorStateList(-1920760841);
    this.topIcon.setDrawable(resolveDrawable(1553127553, localColorStateList));
    this.middleIcon.setDrawable(resolveDrawable(1378637667, localColorStateList));
    this.bottomIcon.setDrawable(resolveDrawable(1518174857, localColorStateList));
    // The two gradient colours are also the start colours of tintAnimA and tintAnimB built below.
    setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { ThemeHolder.getTheme().getColor(-1807886535), ThemeHolder.getTheme().getColor(362359659) }));
    this.divider.setBackgroundColor(ThemeHolder.getTheme().getColor(867012218));
    Theme localThemeResources = ThemeHolder.getTheme();
    int i = localThemeResources.getColor(-1807886535);
    int j = localThemeResources.getColor(-805968312);
    int k = localThemeResources.getColor(362359659);
    int m = localThemeResources.getColor(1364277882);
    this.tintAnimA = PropertyAnimBuilder.ofColor().from(Integer.valueOf(i)).to(Integer.valueOf(j));
    this.tintAnimB = PropertyAnimBuilder.ofColor().from(Integer.valueOf(k)).to(Integer.valueOf(m));
    this.tintAnimSet = AnimationSet.of(new Animatable[] { this.tintAnimA, this.tintAnimB }).setDuration(250).setInterpolator(Easing.DEFAULT).setListener(new TintUpdateListener(this));
    updateProxyToggle();
  }

  /**
   * Restarts the animation on every call. applyTheme must have run at least once, because it
   * creates tintAnimSet, and the constructors guarantee this.
   */
  public final void updateProxyToggle()
  {
    // plays the tint animation backwards while the proxy is off
    this.tintAnimSet.setReversed(ConfigManager.getInstance().getInt("uc_proxy_type") == 0).start();
  }

  /**
   * 505 reloads text and 511 reapplies the theme; any other id returns false without being
   * forwarded.
   */
  @Override
  public boolean processCommand(int paramInt, Message2 paramMessageBundle1, Message2 paramMessageBundle2)
  {
    boolean bool = true;
    switch (paramInt)
    {
    case 505:
      reloadText();
      break;
    case 511:
      applyTheme();
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  /**
   * The theme drawable for paramInt must be a ColorStateDrawableFactory, or the cast throws a
   * ClassCastException.
   */
  private static Drawable resolveDrawable(int paramInt, ColorStateList paramColorStateList)
  {
    return ((ColorStateDrawableFactory)ThemeHolder.getTheme().getDrawable(paramInt)).withTint(paramColorStateList);
  }

  public void setObserver(MessageHandler paramMessageHandler)
  {
    this.observer = paramMessageHandler;
  }

  /**
   * Without an observer every message is reported as unhandled by returning false.
   */
  @Override
  public boolean handleMessage(int paramInt, Message2 paramMessageBundle1, Message2 paramMessageBundle2)
  {
    if (this.observer == null)
      return false;
    return this.observer.handleMessage(paramInt, paramMessageBundle1, paramMessageBundle2);
  }

  /**
   * The usage figures are refreshed before super runs and on every attach, so a reattached
   * dashboard shows current totals.
   */
  @Override
  protected void onAttachedToWindow()
  {
    refreshUsage();
    super.onAttachedToWindow();
  }

  /**
   * Both totals go through DataSize.of(value, 1); the numeric value and the unit are written to
   * separate text views.
   */
  final void refreshUsage()
  {
    TrafficStats2.getInstance();
    DataSize localDataSize1 = DataSize.of(TrafficStats2.getTodayUsage(), 1);
    TrafficStats2.getInstance();
    DataSize localDataSize2 = DataSize.of(TrafficStats2.getMonthUsage(), 1);
    this.dayUsageView.setSize(String.valueOf(localDataSize1.getValue()));
    this.dayUsageView.setUnit(localDataSize1.getUnit());
    this.monthUsageView.setSize(String.valueOf(localDataSize2.getValue()));
    this.monthUsageView.setUnit(localDataSize2.getUnit());
  }
}
