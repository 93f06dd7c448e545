/*
 * Builds the phone homepage: a scroll view holding a FamousSitesView, a divider and a
 * SubNavigation grid. It is stacked over a full-size SubNavigationPage and a small badge ImageView
 * used during animations. Tapping a sub-navigation entry (message 1132 in state 0) opens that
 * page. It starts one combined animation that fades and shifts the scroll view, brings in the sub
 * page and moves the badge between the two icons. Command 1603 and messages 1133/1134 replay it
 * with auto-reverse. The state field picks each reaction, and selectedIndex ties together grid
 * child, loader page and badge icon.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.CatalogAdapter;
import com.ucweb.service.NewsPageLoader;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation2.Interpolators;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

import java.util.ArrayList;

public class NavigationPagePhone extends FrameLayout implements CommandHandler, MessageHandler
{
  /**
   * Chooses between two design canvases. Every ratio below is a pixel size on that canvas divided
   * by its width or height.
   */
  private static final boolean isLargeScreen = DisplayHelper.isMediumScreen();
  public static final float designWidth = isLargeScreen ? 1080.0F : 1440.0F;
  public static final float designHeight = isLargeScreen ? 1920.0F : 2304.0F;
  /**
   * The compact ratios are used when readInt(35, 2) is 1. They divide widths by designWidth and
   * heights by designHeight; with isLargeScreen true the grid is 822/1080 ≈ 0.761 of the screen
   * width.
   */
  private static final float sitesWidthCompactRatio = (isLargeScreen ? 822 : 888) / designWidth;
  private static final float sitesHeightCompactRatio = (isLargeScreen ? 625 : 718) / designHeight;
  private static final float sitesTopCompactRatio = (isLargeScreen ? 98 : 168) / designHeight;
  /**
   * Spacing ratios go to setColumnSpacingRatio, so they scale gaps by cell width, not by screen
   * size.
   */
  private static final float sitesSpacingCompactRatio = isLargeScreen ? 0.5964789F : 0.6138158F;
  
  private static final float subNavWidthCompactRatio = (isLargeScreen ? 1000 : 1064) / designWidth;
  private static final float subNavSpacingCompact = (isLargeScreen ? 10 : 38) / designHeight;
  private static final float dividerTopCompactRatio = (isLargeScreen ? 811 : 1069) / designHeight;
  private static final float dividerWidthCompactRatio = (isLargeScreen ? 992 : 1324) / designWidth;
  private static final float subNavTopCompactRatio = (isLargeScreen ? 840 : 1126) / designHeight;
  private static final float subNavSpacingRatioCompact = isLargeScreen ? 0.0070921984F : 0.013793103F;
  /**
   * This set swaps the axes: widths are divided by designHeight and heights by designWidth. For
   * example, 1535/1920 ≈ 0.799 for the grid width with isLargeScreen true.
   */
  private static final float sitesWidthRatio = (isLargeScreen ? 1535 : 1640) / designHeight;
  private static final float sitesHeightRatio = (isLargeScreen ? 360 : 428) / designWidth;
  private static final float sitesTopRatio = (isLargeScreen ? 74 : 110) / designWidth;
  private static final float sitesSpacingRatio = isLargeScreen ? 0.9619719F : 0.9578948F;
  
  private static final float subNavWidthRatio = (isLargeScreen ? 1664 : 1820) / designHeight;
  private static final float subNavSpacing = (isLargeScreen ? 2 : 10) / designWidth;
  private static final float dividerTopRatio = (isLargeScreen ? 484 : 651) / designWidth;
  private static final float dividerWidthRatio = (isLargeScreen ? 1736 : 1864) / designHeight;
  private static final float subNavTopRatio = (isLargeScreen ? 500 : 661) / designWidth;
  private static final float subNavSpacingRatio = isLargeScreen ? 0.0035460992F : 0.0034482758F;
  /**
   * Width-to-height ratio of sub-navigation cells, used in both branches.
   */
  private static final float subNavItemRatio = isLargeScreen ? 0.964539F : 0.8965517F;
  
  /**
   * Kept at one pixel or more so the divider stays visible when scaling rounds down to 0.
   */
  private static final int dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1.0F));
  private static final int badgeLeftMargin = ScreenUtil.scaleToPixels(12.0F);
  private static final int badgeSize = ScreenUtil.scaleToPixels(33.9F);
  private static final int badgeTopMargin = ScreenUtil.scaleToPixels(12.0F);
  private final MessageHandler messageHandler;
  private FamousSitesView famousSites;
  private View dividerView;
  private SubNavigation subNavigation;
  FrameLayout sitesContainer;
  ScrollView scrollView;
  SubNavigationItem selectedItem;
  SubNavigationPage subPage;
  ImageView transitionImage;
  /**
   * -1 means nothing is selected. The index is used for sub-navigation children, the loader's
   * pages and the sub page, which all get the same list.
   */
  private int selectedIndex = -1;
  
  /**
   * Built once, on the first animateItemTransition, and then reused. The inner transitions are
   * kept as fields so each run can rebind their targets and values.
   */
  private TransitionGroup mainTransition, contentTransition;
  
  private TransitionSet  badgeXAnimation, badgeYAnimation, badgeScaleAnimation;
  
  private TransitionGroup pageScaleTransition, itemScaleTransition;
  private TransitionSet scrollTranslate, scrollAlpha, pageTranslate, pageAlpha;
  
  /**
   * 0 after construction. Opening a page sets 3, replaying the animation sets 2, and a reload
   * whose selection no longer fits returns to 0.
   */
  int state;
  
  /**
   * Set as the listener of mainTransition when the tree is built.
   */
  private TransitionListener animationListener = new NavigationPhoneListener(this);
  
  private NewsPageLoader dataManager;
  
  public NavigationPagePhone(Context context, MessageHandler handler)
  {
    super(context);
    this.messageHandler = handler;
    setPadding(0, 0, 0, 0);
    
    this.famousSites = new FamousSitesView(context, this);
    this.famousSites.setPadding(0, 0, 0, 0);
    this.famousSites.setExpanded(true);
    this.famousSites.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
      FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    
    this.dividerView = new View(context);
    this.dividerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
      dividerHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    
    this.subNavigation = new SubNavigation(context, this);
    this.subNavigation.setExpanded(true);
    this.subNavigation.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
      FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    
    this.sitesContainer = new FrameLayout(context);
    this.sitesContainer.addView(this.famousSites);
    this.sitesContainer.addView(this.dividerView);
    this.sitesContainer.addView(this.subNavigation);
    
    this.scrollView = new ScrollView(context);
    this.scrollView.setVerticalScrollBarEnabled(false);
    this.scrollView.setVerticalFadingEdgeEnabled(false);
    this.scrollView.setPadding(0, 0, 0, 0);
    this.scrollView.setFillViewport(true);
    this.scrollView.addView(this.sitesContainer, ViewLayoutUtils.MATCH_PARAMS);
    
    this.subPage = new SubNavigationPage(getContext(), this);
    this.subPage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    // The sub page is added before the scroll view, so the scroll view draws on top of it; the sub
    // page stays invisible until an animation reveals it.
    addView(this.subPage);
    
    addView(this.scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    
    this.subPage.setVisibility(View.INVISIBLE);
    
    this.transitionImage = new ImageView(context);
    this.transitionImage.setClickable(false);
    this.transitionImage.setFocusable(false);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
      badgeSize, badgeSize, Gravity.TOP | Gravity.LEFT);
    params.leftMargin = badgeLeftMargin;
    params.topMargin = badgeTopMargin;
    this.transitionImage.setLayoutParams(params);
    // Added last so the badge draws above both the scroll view and the sub page. It stays hidden
    // until an animation needs it.
    addView(this.transitionImage);
    this.transitionImage.setVisibility(View.INVISIBLE);
    
    this.state = 0;
    
    this.dataManager = NewsPageLoader.getInstance();
    this.dataManager.loadPages();
    this.famousSites.setData(this.dataManager.getTopics());
    // The same page list goes to the grid and the sub page, so index i names the same page in both
    // and in the loader.
    ArrayList subNavigationItems = this.dataManager.getPages();
    this.subNavigation.setData(subNavigationItems);
    this.subPage.setData(subNavigationItems);
    
    applyTheme();
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    MeasureSpec.getSize(heightMeasureSpec);
    
    boolean landscape = PlatformInfoManager.getInstance().readInt(35, 
      2) == 1;
    // The compact branch uses 4 site columns and 3 sub-navigation columns; the other branch uses 6
    // of each.
    int famousSitesColumns = landscape ? 4 : 6;
    this.famousSites.setColumnCount(famousSitesColumns);
    this.famousSites.setColumnSpacingRatio(landscape ? sitesSpacingCompactRatio : sitesSpacingRatio);
    FrameLayout.LayoutParams sitesParams = (FrameLayout.LayoutParams)this.famousSites.getLayoutParams();
    sitesParams.width = ((int)ScreenUtil.clampScaleX(landscape ? sitesWidthCompactRatio : sitesWidthRatio, 0.0F));
    sitesParams.height = ((int)ScreenUtil.clampScaleY(landscape ? sitesHeightCompactRatio : sitesHeightRatio, 0.0F));
    sitesParams.topMargin = ((int)ScreenUtil.clampScaleY(landscape ? sitesTopCompactRatio : sitesTopRatio, 0.0F));
    this.famousSites.setLayoutParams(sitesParams);
    
    FrameLayout.LayoutParams dividerParams = (FrameLayout.LayoutParams)this.dividerView.getLayoutParams();
    dividerParams.width = ((int)ScreenUtil.clampScaleX(landscape ? dividerWidthCompactRatio : dividerWidthRatio, 0.0F));
    dividerParams.topMargin = ((int)ScreenUtil.clampScaleY(landscape ? dividerTopCompactRatio : dividerTopRatio, 0.0F));
    this.dividerView.setLayoutParams(dividerParams);
    
    int subNavColumns = landscape ? 3 : 6;
    this.subNavigation.setColumnCount(subNavColumns);
    this.subNavigation.setItemWidthHeightRatio(subNavItemRatio);
    this.subNavigation.setColumnSpacingRatio(landscape ? subNavSpacingRatioCompact : subNavSpacingRatio);
    // Vertical spacing is set directly in pixels from a screen-scaled ratio. Column spacing is
    // relative to cell width.
    this.subNavigation.setVerticalSpacing((int)ScreenUtil.clampScaleY(landscape ? subNavSpacingCompact : subNavSpacing, 0.0F));
    FrameLayout.LayoutParams subNavigationParams = (FrameLayout.LayoutParams)this.subNavigation.getLayoutParams();
    subNavigationParams.width = ((int)ScreenUtil.clampScaleX(landscape ? subNavWidthCompactRatio : subNavWidthRatio, 0.0F));
    subNavigationParams.topMargin = ((int)ScreenUtil.clampScaleY(landscape ? subNavTopCompactRatio : subNavTopRatio, 0.0F));
    
    this.subNavigation.setLayoutParams(subNavigationParams);
    
    // All child params are changed before the base measurement so they apply on this pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  private void showSelectedItem() {
    SubNavigationItem selected = null;
    // Nothing animates when there is no selection or no grid child at that index.
    if (this.selectedIndex >= 0) {
      selected = (SubNavigationItem)this.subNavigation.getChildViewAt(this.selectedIndex);
    }
    if (selected != null) {
      updateBadgeImage();
      animateItemTransition(true, selected);
      // Runs the tree with auto-reverse on. The opening path in handleMessage runs it with
      // auto-reverse off.
      this.mainTransition.withAutoReverse(true).start();
    }
  }
  
  private void animateItemTransition(boolean transitionToPage, SubNavigationItem selected)
  {
    // mainTransition runs three groups together. pageScaleTransition holds the scroll view's
    // translate and alpha, itemScaleTransition holds the sub page's translate and alpha, and
    // contentTransition holds the badge's x, y and scale, with a default duration of 400 ms.
    if (this.mainTransition == null) {
      this.mainTransition = (TransitionGroup) TransitionGroup.together(
        new Transition[] { 
        this.pageScaleTransition = TransitionGroup
        .together(new Transition[] { 
        this.scrollTranslate = 
        TransitionSet.createWithMode(
        2, new Object[0])
        .withInterpolator(Interpolators.powerOut(2.0F)), 
        this.scrollAlpha = 
        TransitionSet.createWithMode(
        12, new Object[0])
        .withInterpolator(Interpolators.powerOut(4.0F)) })
        .withDefaultStopMode(3), 
        this.itemScaleTransition = TransitionGroup
        .together(new Transition[] { 
        this.pageTranslate = 
        TransitionSet.createWithMode(
        2, new Object[0])
        .withSpeedFactor(4), 
        this.pageAlpha = 
        TransitionSet.createWithMode(
        12, new Object[0]) })
        .withInterpolator(Interpolators.powerOut(1.3F)), 
        
        this.contentTransition = TransitionGroup
        .together(new Transition[] { 
        this.badgeXAnimation = 
        TransitionSet.createWithMode(
        1, new Object[0]), 
        this.badgeYAnimation = 
        TransitionSet.createWithMode(
        2, new Object[0]), 
        this.badgeScaleAnimation = 
        TransitionSet.createWithMode(
        6, new Object[0]) })
        .withDefaultStopMode(3).withInterpolator(Interpolators.powerOut(2.0F))
        .withDuration(400) })
        .finishBuild()
        .setListener(this.animationListener);
    }
    
    this.selectedItem = selected;
    // Hides the grid item's icon, its badge and the page icon, so only transitionImage seems to
    // travel between them.
    this.selectedItem.getIconView().setVisibility(View.INVISIBLE);
    this.selectedItem.hideBadge();
    this.subPage.getIconView().setVisibility(View.INVISIBLE);
    
    // The scroll view shifts up by a fiftieth of the container's bottom (a bottom of 1500 gives
    // -30 px) while fading from 1 to 0.
    this.scrollTranslate.setValues(new Object[] { 
      this.scrollView }).setTo(Integer.valueOf(
      -this.sitesContainer.getBottom() / 50));
    this.scrollAlpha.setValues(new Object[] { this.scrollView })
      .setFrom(Integer.valueOf(1)).setTo(Integer.valueOf(0));
    boolean small =  PlatformInfoManager.getInstance().isEnabled(70);
    // The sub page is animated through FluxViewAnimator with layer type 2 and a mode picked by
    // platform flag 70.
    FluxViewAnimator.getOrCreate(this.subPage)
      .setLayerType(2)
      .setMode(small ? 3 : 2);
    // The sub page starts a twentieth of its bottom lower (1800 gives 90 px) and fades in from 0
    // to 1.
    this.pageTranslate.setValues(new Object[] { this.subPage })
      .setFrom(Integer.valueOf(this.subPage.getBottom() / 20));
    this.pageAlpha.setValues(new Object[] { this.subPage })
      .setFrom(Integer.valueOf(0)).setTo(Integer.valueOf(1));
    
    // endPos is the grid icon's position relative to the page icon. The badge's x and y run from
    // there to 0, its own layout place.
    Point endPos = ViewLayoutUtils.getRelativePosition(
      selected.getIconView(), this.subPage.getIconView());
    float endScale = SubNavigationItem.getIconSize() / SubNavigationPage.getIconSize();
    int popupSize = selected.getIconView().getWidth() - this.subPage.getIconView().getWidth();
    // Half the width difference is added to both axes. For example, icons of 120 and 80 px give a
    // difference of 40 and a 20 px shift.
    int popupMargin = popupSize / 2;
    endPos.x += popupMargin;
    endPos.y += popupMargin;
    
    this.badgeXAnimation.setValues(new Object[] { this.transitionImage }).setFrom(Integer.valueOf(endPos.x))
      .setTo(Integer.valueOf(0));
    this.badgeYAnimation.setValues(new Object[] { this.transitionImage }).setFrom(Integer.valueOf(endPos.y))
      .setTo(Integer.valueOf(0));
    // The scale starts at the item-to-page icon size ratio and ends at 1.
    this.badgeScaleAnimation.setValues(new Object[] { this.transitionImage }).setFrom(Float.valueOf(endScale))
      .setTo(Integer.valueOf(1));
    
    // true comes from showSelectedItem and makes the scroll view visible, using 300 ms, 100 ms and
    // 350 ms timings. false comes from the opening path and makes the sub page visible, using 50
    // ms, 300 ms and 400 ms timings.
    if (transitionToPage) {
      this.transitionImage.setVisibility(View.VISIBLE);
      this.scrollView.setVisibility(View.VISIBLE);
      
      this.pageScaleTransition.setDuration(300);
      this.itemScaleTransition.setTargetValue(300).setDuration(100);
      this.contentTransition.withTargetValue(50).withDuration(350).withInterpolator(Interpolators.powerOut(2.0F));
    }
    else {
      this.subPage.setVisibility(View.VISIBLE);
      this.transitionImage.setVisibility(View.VISIBLE);
      
      this.pageScaleTransition.setDuration(50);
      this.itemScaleTransition.setTargetValue(50).setDuration(300);
      this.contentTransition.withTargetValue(0).withDuration(400).withInterpolator(Interpolators.powerOut(2.0F));
    }
  }
  
  private void updateBadgeImage() {
    // An index outside the loaded pages leaves the badge image unchanged.
    if ((this.selectedIndex >= 0) && 
      (this.dataManager != null) && 
      (this.selectedIndex < this.dataManager.getPages().size())) {
      CatalogAdapter catalog = this.dataManager.getPages().get(this.selectedIndex);
      
      BitmapDrawable drawable = new BitmapDrawable(catalog.getIcon());
      // Clears the theme's color filter so the badge shows the page icon untinted.
      ThemeHolder.getTheme().clearColorFilter(drawable);
      this.transitionImage.setImageDrawable(drawable);
    }
  }
  
  public boolean processCommand(int cmdId, Message2 args, Message2 rst)
  {
    boolean ret = true;
    
    switch (cmdId) {
    case 400:
    case 1172:
      // Data reloads in every state. In states 1 and 3 the open page is shown again if
      // selectedIndex still fits the new list. Otherwise the view snaps back: the transition seeks
      // to its default, the sub page hides, the scroll view shows and state returns to 0.
      switch (this.state) {
      case 0:
      case 2:
        reloadData();
        break;
      case 1:
      case 3:
        reloadData();
        if ((this.selectedIndex >= 0) && 
          (this.selectedIndex < this.dataManager.getPages().size())) {
          this.subPage.showPage(this.selectedIndex, true);
        }
        else {
          // mainTransition is built by the time state 1 or 3 is reached through this class, so
          // stopAll is not called on null.
          this.mainTransition.seekToDefaultTransition();
          FluxViewAnimator.setVisibility(this.subPage, View.INVISIBLE);
    
          FluxViewAnimator.setVisibility(this.scrollView, View.VISIBLE);
          this.sitesContainer.clearFocus();
          this.state = 0;
        }
        
        break;
      }break;
    case 1173:
      // The target index arrives under key 92; indices outside the page list are ignored. In
      // states 1 and 3 the flag is true only when the target is the selected page.
      int targetIndex = ((Integer)args.fetch(92, true)).intValue();
      switch (this.state) {
      case 0:
      case 2:
        if ((targetIndex >= 0) && (targetIndex < this.dataManager.getPages().size())) {
          this.subPage.showPage(targetIndex, false);
        }
        break;
      case 1:
      case 3:
        if ((targetIndex >= 0) && (targetIndex < this.dataManager.getPages().size())) {
          this.subPage.showPage(targetIndex, this.selectedIndex == targetIndex);
        }
        break;
      }break;
    case 406:
      applyTheme();
      if (this.subPage != null) {
        this.subPage.processCommand(cmdId, args, rst);
      }
      break;
    case 1603:
      // In states 1 and 3 this replays the animation, answers 71 = true and moves to state 2.
      // State 3 first seeks the running transition to its default. State 2 only answers true.
      // State 0 leaves rst untouched but still returns true.
      switch (this.state) {
      case 1:
        showSelectedItem();
        rst.put(71, Boolean.valueOf(true));
        this.state = 2;
        break;
      case 3:
        this.mainTransition.seekToDefaultTransition();
        showSelectedItem();
        rst.put(71, Boolean.valueOf(true));
        this.state = 2;
        break;
      case 2:
        rst.put(71, Boolean.valueOf(true));
      }
      
      break;
    default:
      ret = false;
    }
    return ret;
  }
  
  public boolean handleMessage(int msgId, Message2 args, Message2 rst)
  {
    switch (msgId) {
    case 1132:
      switch (this.state) {
      case 0:
        // Acted on only in state 0. Key 72 holds the tapped item view and key 53 its index.
        // showPage runs before selectedIndex is updated, so its flag compares against the previous
        // selection.
        SubNavigationItem target = (SubNavigationItem)args.get(72);
        int targetIndex = ((Integer)args.get(53)).intValue();
        this.subPage.showPage(targetIndex, this.selectedIndex == targetIndex);
        this.selectedIndex = targetIndex;
        updateBadgeImage();
        animateItemTransition(false, target);
        this.mainTransition.withAutoReverse(false).start();
        if ((this.selectedIndex >= 0) && 
          (this.dataManager != null) && 
          (this.dataManager.getPages() != null) && 
          (this.selectedIndex < this.dataManager.getPages().size())) {
          this.dataManager.selectPage(this.selectedIndex);
        }
        // State 3 ignores further 1132 messages until a command or message moves it on.
        this.state = 3;
        break;
      }break;
    case 1133:
    case 1134:
      switch (this.state) {
      case 1:
        showSelectedItem();
        this.state = 2;
        break;
      }break;
    }
    // Every message, including those handled above, is also passed to the outer handler.
    return this.messageHandler.handleMessage(msgId, args, rst);
  }
  
  private void reloadData() {
    this.dataManager.loadPages();
    this.famousSites.setData(this.dataManager.getTopics());
    
    ArrayList subNavigationItems = this.dataManager.getPages();
    this.subNavigation.setData(subNavigationItems);
    this.subPage.setData(subNavigationItems);
    
    // A relayout is needed because FamousSitesView.onMeasure derives rows from the item count and
    // this view's onMeasure re-applies all sizing.
    requestLayout();
  }
  
  private void applyTheme() {
    // The page, the sites container, the grid and the sub-navigation share one theme color; the
    // divider uses a second one.
    setBackgroundColor(ThemeHolder.getTheme().getColor(
      171663543));
    this.sitesContainer.setBackgroundColor(ThemeHolder.getTheme().getColor(
      171663543));
    this.dividerView.setBackgroundColor(ThemeHolder.getTheme().getColor(
      -772179219));
    this.famousSites.refresh();
    this.subNavigation.resetSelector();
    this.famousSites.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
    this.subNavigation.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
  }
}
