/*
 * Builds and drives the browser's main screen. Command 1128 assembles the view tree under
 * viewRoot: a web area holding the tab set, launch, quick-tools and tool layers, a top bar made of
 * the tab bar and navi bar, then progress, widget and mask layers. processCommand is a large
 * switch that either runs local helpers or forwards numbered commands to the widget factory's tab
 * set, the popup, dialog, panel, tip and find controllers. handleMessage answers a few view
 * lookups and passes everything else to the injected MessageHandler. Fields such as topBarLayout,
 * toolsContainer, quickToolsBar and widgetContainer are set only by 1128, so commands that touch
 * them need it to have run first.
 */
package com.ucweb.ui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.controller.ActionListener;
import com.ucweb.core.Message2;
import com.ucweb.model.CategoryRegistry;
import com.ucweb.model.IconEntryManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.SuggestionManager;
import com.ucweb.model.TabManager;
import com.ucweb.search.SuggestionResult;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.panel.PanelManager;
import com.ucweb.ui.view.MaskView;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.LaunchPageWidget;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.ui.widget.NaviBar;
import com.ucweb.ui.widget.QuickToolsBarContainer;
import com.ucweb.ui.widget.SatisfactionRequestView;
import com.ucweb.ui.widget.SplashView;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.UcProgressBar;
import com.ucweb.ui.widget.ViewSlideController;
import com.ucweb.ui.widget.WebTabBar;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.util.ViewTouchUtil;

/**
 * activity and viewRoot are used here but not declared, so they come from UiManagerBase. Each
 * Message2 obtained in this class is recycled once the call that needs it returns; results are
 * read out before recycling.
 */
public final class MainUiManager extends UiManagerBase {
  /**
   * Source of the shared widgets. 1128 sets layout params on one getTabSet() result and adds a
   * later getTabSet() result to the tree, so the code relies on repeated calls returning the same
   * view.
   */
  private final WidgetFactory widgetProvider;
  private final DialogManager panelController;
  /**
   * Drives popups addressed by small integer ids (8, 12, 16, 21 and others). The same id is used
   * to show, re-anchor, resize and dismiss one popup.
   */
  private final PopupWindowManager bridgeController;
  private final TextFindController findPanelController;
  private final PanelManager searchPanelController;
  private final TipViewController launchPanelController;
  /**
   * Fallback receiver for handleMessage. It also gets 870 after a locally handled 866.
   */
  private final MessageHandler commandDispatcher;
  /**
   * Main content tree built by 1128. 1127 and 1565 swap other content into viewRoot, and 1566 puts
   * this one back.
   */
  private FrameLayout rootLayout;
  private FrameLayout widgetContainer;

  private FrameLayout maskContainer;
  private FrameLayout webContainer;
  private LinearLayout topBarLayout;
  private View splashView;
  private FrameLayout launchContainer;
  /**
   * Created on the first 1122 and reused afterwards. While it is playing, a new 1122 is ignored.
   */
  private TransitionGroup animationGroup;
  private TransitionSet startAnimator;
  private TransitionSet endAnimator;
  private FrameLayout toolsContainer;
  private QuickToolsBarContainer quickToolsBar;
  private ViewSlideController progressController;
  private View satisfactionView;
  /**
   * Icon animated by 1122. It is created lazily and added hidden to widgetContainer; 406 reloads
   * its drawable with the same id and 32-unit scaled size used at creation.
   */
  ImageView quickToolQuickToolImage;

  /**
   * Holds at most one view attached to viewRoot, set through setOverlayView and cleared through
   * removeOverlayView. 529 feeds it touch events.
   */
  private View overlayView; // 在Widget view上面的蒙版层.


  /**
   * Reused holder for the view shown by 1565. It is emptied before each use.
   */
  private FrameLayout textFinderContainer;

  /**
   * super runs first so that activity and viewRoot exist before PopupWindowManager receives
   * viewRoot. Every helper gets this as its callback. No views are built here; that waits for
   * command 1128.
   */
  public MainUiManager(Activity activity, ActionListener listener, final MessageHandler commandDispatcher) {
    super(activity, listener);
    this.commandDispatcher = commandDispatcher;

    widgetProvider = new WidgetFactory(activity, this);
    panelController = new DialogManager(activity, this);
    bridgeController = new PopupWindowManager(activity, viewRoot, this);
    searchPanelController = new PanelManager(this);
    launchPanelController = new TipViewController(activity, this);
    findPanelController = new TextFindController(activity, this);

    viewRoot.setFocusableInTouchMode(true); // 使得能接收到back
  }

  /**
   * Walks up from viewRoot while the parent is still a View, and stops at the first parent that is
   * not one. The theme color then lands on the topmost View of the window. If viewRoot is not
   * attached yet, viewRoot itself gets the color. Commands 406 and 1128 call this.
   */
  private void applyRootBackground() {
    // 找到最外层的父View并设置背景色
    View parentView = viewRoot;
    while (null != parentView.getParent() &&
            parentView.getParent() instanceof View) {
      parentView = (View) parentView.getParent();
    }
    parentView.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
  }

  /**
   * Maps a ViewType to a live view. QUICK_TOOL_BAR and TOPBAR read fields set by 1128, so they
   * need the tree to be built. Any type without a case throws IllegalStateException rather than
   * returning null.
   */
  @Override
  public final View createView(final ViewType widgetId) {
    View widget = null;
    switch (widgetId) {
      case WEB_VIEW: {
        // WEB_VIEW asks the tab set with command 617, passing TabManager's int 11 under key 104.
        // It reads the view back from key 72, or null if the reply has none. The view outlives
        // both recycled messages.
        final Message2 msg = Message2.obtain();
        final Message2 retMsg = Message2.obtain();
        msg.put(104, TabManager.getInstance().getInt(11));
        widgetProvider.getTabSet().processCommand(617, msg, retMsg);
        widget = (View) Message2.getOrDefault(retMsg, 72, null);
        msg.recycle();
        retMsg.recycle();
      }
      break;
      case TAB_BAR: {
        widget = widgetProvider.getTabBar();
      }
      break;
      case NAVI_BAR: {
        widget = widgetProvider.getNaviBar();
      }
      break;
      case QUICK_TOOL_BAR: {
        widget = quickToolsBar.getToolsBar();
      }
      break;
      case BOOKMARK_HISTORY: {
        widget = widgetProvider.getFavoriteView();
      }
      break;
      case TOPBAR:
        widget = topBarLayout;
        break;
      case TEXT_FINDDER:
        widget = findPanelController.getFindWidget();
        break;
      default: {
        throw new IllegalStateException("WidgetId: " + widgetId + " was not handled");
      }
    }
    return widget;
  }

  /**
   * Shows popup 6 at offset (0, 0) with gravity 0 relative to viewRoot. 974 calls this, and 975
   * dismisses the popup.
   */
  private void showSwipeGuide() {
    bridgeController.showAtLocationQuiet(6, viewRoot, 0, 0, 0);
  }

  /**
   * Popup 25 is shown by 976 through this method and dismissed by 978 through hideBookmarkGuide.
   */
  private void showBookmarkGuide() {
    bridgeController.showAtLocationQuiet(25, viewRoot, 0, 0, 0);
  }

  private void hideBookmarkGuide() {
    bridgeController.dismissPopup(25);
  }

  /**
   * Popup 8 is the suggestion dropdown positioned by 1131 and 1132. 1120 calls this, and so does
   * 1132 when there is nothing to show.
   */
  private void hideHistoryBubble() {
    bridgeController.dismissPopup(8);
  }

  @Override
  public final void init() {
    super.init();
  }

  /**
   * Phase 1 passes the phase under key 81 to the panel manager as command 1114. Phase 2 sends 1117
   * to the popup manager. Every other phase is ignored.
   */
  @Override
  public final void setState(int phase) {
    final Message2 msg;
    switch (phase) {
      case 1:
        msg = Message2.obtain().put(81, phase);
        searchPanelController.processCommand(1114, msg, null);
        msg.recycle();

        break;
      case 2:
        bridgeController.processCommand(1117, null, null);

        break;
      default:
        break;
    }
  }

  /**
   * Returns the width of the view the tab set gives for 1316, plus the padding dimension on both
   * sides. For example, a 600 px view with 12 px padding gives 624. Before layout getWidth is 0,
   * so the result would be just 24.
   */
  private int getSearchWidgetWidth() {
    final int horizontalPadding = activity.getResources().getDimensionPixelSize(2131492872);
    final Message2 msg = Message2.obtain();
    widgetProvider.getTabSet().processCommand(1316, null, msg);
    final int width = ((View) msg.get(72)).getWidth() + horizontalPadding * 2;
    msg.recycle();
    return width;
  }

  /**
   * The popup is shown first, then filled: popup 22 drops under a child of the favorite view found
   * by id, and only then does msg reach it as 1102. 1237 dismisses it.
   */
  private void showHistoryPopup(final Message2 msg) {
    final View anchor = widgetProvider.getFavoriteView().findViewById(2131558446);
    bridgeController.showAsDropDown(22, anchor, 0, 0);
    bridgeController.processCommand(1102, msg, null);
  }

  private void hideHistoryPopup() {
    bridgeController.dismissPopup(22);
  }

  /**
   * Moves popup 21, which 1305 opened, to the view the tab set returns for 1317. The -1 sizes are
   * passed through to updatePopupBounds.
   */
  private void showMenuPopup() {
    final Message2 msg = Message2.obtain();
    widgetProvider.getTabSet().processCommand(1317, null, msg);
    final View view = (View) msg.get(72);
    msg.recycle();

    bridgeController.updatePopupBounds(21, view, 0, 0, -1, -1);
  }

  /**
   * Shows popup 15 at the position computed from the quick tools bar. 954 only repositions it
   * through hideQuickPanelPopup, and 953 dismisses it.
   */
  private void showQuickPanelPopup(final Message2 msg) {
    final int[] xy = computeQuickPanelLocation(msg);
    bridgeController.showAtLocationQuiet(15, viewRoot, 0, xy[0], xy[1]);

  }

  private void hideQuickPanelPopup(final Message2 msg) {
    final int[] xy = computeQuickPanelLocation(msg);
    bridgeController.updateTipsPosition(xy[0], xy[1]);
  }

  /**
   * Places a panel beside the quick tools bar using window coordinates. Example: the bar is at
   * (600, 400), 80×300, and the panel is 200×150. With key 431 true, the panel's right edge meets
   * the bar's right edge and the panel sits above it, giving (480, 250). Otherwise the bottoms
   * align at y = 550, and x is 680 (starting at the bar's right edge) when key 432 is true, or 400
   * (ending at its left edge). Key 431 is unboxed with no default, so msg must carry it; key 432
   * defaults to false.
   */
  private int[] computeQuickPanelLocation(final Message2 msg) {
    final int[] xy = new int[2];
    quickToolsBar.getToolsBar().getLocationInWindow(xy);
    final boolean isVerticalAlginToLeft = (Boolean) msg.get(431);

    final int panelWidth = ScreenUtil.getDimensionPixels(2131492945);
    final int panelHeight = ScreenUtil.getDimensionPixels(2131492946);

    if (isVerticalAlginToLeft) {
      xy[0] = xy[0] + quickToolsBar.getToolsBar().getWidth() - panelWidth;
      xy[1] = xy[1] - panelHeight;
    } else {
      final boolean isAlignTopWithToolBar = (Boolean) Message2.getOrDefault(msg, 432, false);
      xy[0] = isAlignTopWithToolBar ? xy[0] + quickToolsBar.getToolsBar().getWidth() : xy[0] - panelWidth;
      xy[1] = xy[1] + quickToolsBar.getToolsBar().getHeight() - panelHeight;
    }
    return xy;
  }

  /**
   * Both offsets are negated dimensions, so popup 16 shifts left and up from the bar's bottom-left
   * corner. If the popup already shows, only its bounds change and its current width and height
   * are kept; otherwise it is dropped down. 1108 follows in both cases.
   */
  private void updateTopBarPosition() {
    final int horizontalOffset = -activity.getResources().getDimensionPixelSize(2131492947);
    final int verticalOffset = -activity.getResources().getDimensionPixelSize(2131492948);
    if (bridgeController.isPopupShowing(16)) {
      final int width = bridgeController.getPopupWidth(16);
      final int height = bridgeController.getPopupHeight();
      bridgeController.updatePopupBounds(16, quickToolsBar.getToolsBar(),
              horizontalOffset, verticalOffset, width, height);
    } else {
      bridgeController.showAsDropDown(16, quickToolsBar.getToolsBar(),
              horizontalOffset, verticalOffset);
    }
    bridgeController.processCommand(1108, null, null);

  }

  /**
   * Sends 1109 before dismissing popup 16. This mirrors the 1108 sent on show, as 837 and 838 do
   * for popup 23.
   */
  private void hideTopBarPosition() {
    bridgeController.processCommand(1109, null, null);
    bridgeController.dismissPopup(16);

  }

  /**
   * Centers popup 18 in viewRoot, then hands msg to it as 1107. 1144 dismisses it.
   */
  private void showSideMenu(final Message2 msg) {
    bridgeController.showAtLocation(18, viewRoot, Gravity.CENTER, 0, 0);
    bridgeController.processCommand(1107, msg, null);
  }


  /**
   * Removes every child of viewRoot, including any splash, satisfaction, launch or overlay view,
   * and makes newContent fill it. 1127, 1128, 1565 and 1566 all go through here, so only one of
   * their trees is attached at a time.
   */
  private void replaceContent(View newContent) {
    viewRoot.removeAllViews();
    viewRoot.addView(newContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  /**
   * Each call builds a new view, stacks it on top of the current viewRoot content, and stores the
   * "satisfaction_showed" flag as "1" in SystemInfo. 1385 removes the view through
   * hideSatisfactionRequest.
   */
  private void showSatisfactionRequest() {
    final SatisfactionRequestView satisfactionRequestView = new SatisfactionRequestView(activity, this);
    satisfactionRequestView.setAutoClose();
    viewRoot.addView(satisfactionRequestView);
    satisfactionView = satisfactionRequestView;

    SystemInfo.getInstance().setString("satisfaction_showed", "1");
  }

  private void hideSatisfactionRequest() {
    viewRoot.removeView(satisfactionView);
    satisfactionView = null;
  }

  /**
   * The splash fills viewRoot above everything already in it until 1496 removes it.
   */
  private void showSplash() {
    final SplashView splash = new SplashView(activity, this);
    splash.setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
    viewRoot.addView(splash);
    splashView = splash;
  }

  private void hideSplash() {
    viewRoot.removeView(splashView);
    splashView = null;
  }


  /**
   * 162, 163 and 164 answer a layer under key 72 and count as processed. 336 with key 97 false
   * drops the overlay but stays unprocessed, so the dispatcher sees it too. 865 and 866 write
   * TabManager's int 11 into the caller's own message under key 116 before the tab set sees it.
   * Both still reach the dispatcher afterwards, and 866 sends 870 to it first.
   */
  @Override
  public final boolean handleMessage(int msgId, Message2 msg, Message2 retMsg) {
    boolean processed = false;
    switch (msgId) {
      case 336: {
        final boolean complete = (Boolean) msg.get(97);
        if (!complete) {
          removeOverlayView();
        }
      }
      break;
      case 162: {
        processed = true;
        retMsg.put(72, topBarLayout);
      }
      break;
      case 163: {
        processed = true;
        retMsg.put(72, webContainer);
      }
      break;
      case 164:
        processed = true;
        retMsg.put(72, widgetContainer);
        break;
      case 865:
        msg.put(116, TabManager.getInstance().getInt(11));
        widgetProvider.getTabSet().handleMessage(msgId, msg, retMsg);
        break;
      case 866:
        msg.put(116, TabManager.getInstance().getInt(11));
        widgetProvider.getTabSet().handleMessage(msgId, msg, retMsg);
        commandDispatcher.handleMessage(870, msg, null);
        break;
      default:
        break;
    }
    // The dispatcher's result becomes the return value for anything not answered locally.
    if (!processed) {
      processed = commandDispatcher.handleMessage(msgId, msg, retMsg);
    }
    return processed;
  }

  /**
   * Cases that break return true. The default returns false. Cases that return directly pass on
   * the callee's own result.
   */
  @Override
  public final boolean processCommand(int commandId, Message2 msg, Message2 retMsg) {
    switch (commandId) {
      // 395 and 399 add and remove a view in toolsContainer, the top layer of the web area. 950
      // and togglePanelView use them for the blank mask.
      case 395: {
        final View view = (View) msg.get(72);
        toolsContainer.addView(view);
      }
      break;
      case 399: {
        final View view = (View) msg.get(72);
        toolsContainer.removeView(view);
      }
      break;
      // Refresh fan-out: the control panel, tab bar, navi bar, find controller, dialogs, popups,
      // tab set, panel manager and tip controller each refresh. Then IconEntryManager reloads.
      case 400: {
        widgetProvider.getControlPanel().processCommand(400, null, null);
        widgetProvider.getTabBar().pauseTabSets();
        widgetProvider.getNaviBar().refreshInput();
        findPanelController.processCommand(400, null, null);
        panelController.refresh();
        bridgeController.refresh();
        widgetProvider.getTabSet().processCommand(400, null, null);
        if (null != searchPanelController) {
          searchPanelController.processCommand(400, null, null);
        }

        if (null != launchPanelController) {
          launchPanelController.processCommand(400, null, null);
        }
        IconEntryManager.getInstance().refresh();
      }
      break;
      // Theme change. The root background is recolored first, then every widget and controller
      // reapplies its theme, and any visible toast is dismissed.
      case 406:
        applyRootBackground();
        widgetProvider.getTabSet().processCommand(406, null, null);
        widgetProvider.getControlPanel().processCommand(406, null, null);
        widgetProvider.getNaviBar().applyTheme();
        widgetProvider.getTabBar().processCommand(406, null, null);
        widgetProvider.getBookmarkView().processCommand(406, null, null);
        widgetProvider.getProgressBar().onThemeChanged();
        findPanelController.processCommand(406, null, null);
        UcToast.dismiss();
        panelController.onThemeChanged();
        bridgeController.onThemeChanged();
        if (null != quickToolsBar.getToolsBar()) {
          quickToolsBar.processCommand(406, null, null);
        }
        // quickToolQuickToolImage exists only after a 1122 has run, hence the check.
        if (null != quickToolQuickToolImage) {
          quickToolQuickToolImage.setImageDrawable(ThemeHolder.getTheme().getDrawable(604576664, ScreenUtil.scaleToPixels(32.0F), ScreenUtil.scaleToPixels(32.0F)));
        }

        if (null != searchPanelController) {
          searchPanelController.processCommand(406, null, null);
        }

        if (null != launchPanelController) {
          launchPanelController.processCommand(406, null, null);
        }
        break;
      case 407:
        widgetProvider.getTabSet().processCommand(407, null, null);
        panelController.processCommand(407, null, null);
        break;
      // Pure pass-through: the tab set handles these and its result is returned unchanged.
      case 455:
      case 462:
      case 467:
      case 484:
      case 485:
      case 516:
      case 517:
      case 545:
      case 558:
      case 563:
      case 568:
      case 573:
      case 578:
      case 583:
      case 588:
      case 593:
      case 598:
      case 603:
      case 608:
      case 617:
      case 626:
      case 634:
      case 639:
      case 644:
      case 651:
      case 1087:
      case 1088:
      case 1168:
      case 1172:
      case 1173:
      case 1174:
      case 1420:
      case 1456:
      case 1457:
      case 1464:
      case 1465:
      case 1466:
      case 1467:
      case 1528:
      case 1529:
      case 1558:
      case 1559:
      case 1560:
      case 1603:
        return widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
      // The launch controller sees 456 first; the tab set's result is what returns.
      case 456:
        launchPanelController.processCommand(commandId, msg, retMsg);
        return widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
      // The tab set, popups and dialogs handle 458 before viewRoot is detached from its parent, if
      // it has one.
      case 458: {
        widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
        bridgeController.processCommand(commandId, msg, retMsg);
        panelController.processCommand(commandId, msg, retMsg);
        if (viewRoot.getParent() != null) {
          ((ViewGroup) viewRoot.getParent()).removeView(viewRoot);
        }
      }
      break;
      // These lookups write into retMsg under key 72, so callers must supply a reply message.
      case 471: {
        retMsg.put(72, webContainer);
      }
      break;
      case 475: {
        retMsg.put(72, widgetProvider.getTabSet());
      }
      break;
      case 479: {
        retMsg.put(72, topBarLayout);
      }
      break;
      case 483: {
        retMsg.put(72, widgetProvider.getProgressBar());
      }
      break;
      // Hides the chrome. The bars and layers become GONE, while the quick tools bar becomes
      // INVISIBLE and keeps its layout space. The tab set gets 390 before 486; 487 reverses this
      // with VISIBLE and 391 before 487.
      case 486: {
        widgetProvider.getTabBar().setVisibility(View.GONE);
        widgetProvider.getNaviBar().setVisibility(View.GONE);
        topBarLayout.setVisibility(View.GONE);
        widgetContainer.setVisibility(View.GONE);
        toolsContainer.setVisibility(View.GONE);
        quickToolsBar.setVisibility(View.INVISIBLE);
        widgetProvider.getProgressBar().processCommand(486, null, null);
        widgetProvider.getTabSet().processCommand(390, null, null);
        widgetProvider.getTabSet().processCommand(486, null, null);
      }
      break;
      case 487: {
        widgetProvider.getTabBar().setVisibility(View.VISIBLE);
        widgetProvider.getNaviBar().setVisibility(View.VISIBLE);
        topBarLayout.setVisibility(View.VISIBLE);
        widgetContainer.setVisibility(View.VISIBLE);
        toolsContainer.setVisibility(View.VISIBLE);
        quickToolsBar.setVisibility(View.VISIBLE);
        widgetProvider.getProgressBar().processCommand(487, null, null);
        widgetProvider.getTabSet().processCommand(391, null, null);
        widgetProvider.getTabSet().processCommand(487, null, null);
      }
      break;
      // The tab set fills a private reply with a MaskView under key 72. setOverlayView then swaps
      // that mask in as the single overlay above viewRoot's content.
      case 498:
      case 509: {
        final Message2 maskMsg = Message2.obtain();
        widgetProvider.getTabSet().processCommand(commandId, msg, maskMsg);
        setOverlayView((MaskView) maskMsg.fetch(72, true));
        maskMsg.recycle();
      }
      break;
      // The overlay stays only when key 428 is true, which defaults to false. The tab set handles
      // 503 either way.
      case 503: {
        if (!(Boolean) Message2.getOrDefault(msg, 428, false)) {
          removeOverlayView();
        }
        widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
      }
      break;
      // Key 83 is unboxed with no default, while key 93 defaults to true. The progress bar's shown
      // state goes through the ViewSlideController, and the find controller also gets 524.
      case 524: {
        final boolean isLoading = (Boolean) msg.fetch(83, true);
        final boolean updateImmediately = (Boolean) Message2.getOrDefault(msg, 93, true);
        updateProgressVisibility(isLoading, updateImmediately);
        findPanelController.processCommand(commandId, msg, retMsg);
      }
      break;
      // Hands the MotionEvent under key 70 to the current overlay, if any.
      case 529: {
        if (null != overlayView) {
          overlayView.dispatchTouchEvent((MotionEvent) msg.get(70));
        }
      }
      break;
      // Routed to the WebContainerManager singleton, and its result is returned.
      case 674:
      case 678:
      case 685:
      case 689:
        return WebContainerManager.getInstance().processCommand(commandId, msg, retMsg);
      case 756:
      case 757: {
        quickToolsBar.processCommand(commandId, msg, retMsg);
      }
      break;
      case 763:
      case 959:
      case 961:
      case 962:
      case 963:
      case 1403:
      case 1404:
      case 1486:
      case 1487:
      case 1488:
      case 1491:
      case 1493:
      case 1502:
      case 1504:
      case 1509:
      case 1510: {
        widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
      }
      break;
      // Opens the text-find panel through searchPanelController as kind 1; 1392 closes that kind.
      case 805:
        showFindPanel();
        break;
      case 809:
      case 816:
      case 984:
      case 1113:
      case 1482:
        widgetProvider.getSearchPanel().processCommand(commandId, msg, retMsg);
        break;
      case 825:
      case 829: {
        panelController.processCommand(commandId, msg, null);
      }
      break;
      // Centers popup 12 horizontally under the URL input root: x = (anchor width − popup width) /
      // 2. A 500 px anchor with a 300 px popup gives 100; a 600 px popup gives −50, overhanging
      // both sides. y comes from a dimension. The height is set to wrap before the popup is shown.
      case 831: {
        final int popupWidth = bridgeController.getPopupWidth(12);
        final View anchorView = widgetProvider.getNaviBar().getUrlInputRoot();
        final int x = (anchorView.getWidth() - popupWidth) / 2;
        final int y = activity.getResources().getDimensionPixelSize(2131492888);
        bridgeController.wrapPopupHeight();
        bridgeController.showAtLocationQuiet(12, anchorView, 0, x, y);
      }
      break;
      case 832:
        bridgeController.dismissPopup(12);
        break;
      case 833: {
        final View anchorView = widgetProvider.getNaviBar().getUrlInputRoot();
        bridgeController.updatePopupAnchor(12, anchorView, -1, -1);
      }
      break;
      // X centers the popup on the forward button, shifted 20 px left. A button at window x 300
      // and 40 px wide gives 300. The location array is reused, so the second getLocationInWindow
      // overwrites it with viewRoot's position. Y sits below both bars: for example 56 + 40 + 24 =
      // 120.
      case 837: {
        final View anchor = widgetProvider.getNaviBar().getForwardButton();
        if (anchor != null) {
          final int[] location = new int[]{0, 0};
          anchor.getLocationInWindow(location);
          //目前的质量等级的弹出提示横坐标定位偏差
          final int popupHorizontalOffset = 20;
          final int X = location[0] + anchor.getWidth() / 2 - popupHorizontalOffset;

          viewRoot.getLocationInWindow(location);
          final int Y = widgetProvider.getNaviBar().getHeight() + widgetProvider.getTabBar().getHeight() + location[1];

          // show the quality tip only while its anchor is visible
          if (anchor.getVisibility() == View.VISIBLE) {
            bridgeController.showAtLocation(23, viewRoot, 0, X, Y);
            bridgeController.processCommand(1108, null, null);
          }
        }
      }
      break;
      case 838:
        bridgeController.processCommand(1109, null, null);
        bridgeController.dismissPopup(23);
        break;
      // Shows popup 4 over viewRoot at (0, 0), then passes msg to the popup manager as 857. 858
      // dismisses it.
      case 857: {
        bridgeController.showAtLocation(4, viewRoot, 0, 0, 0);
        bridgeController.processCommand(commandId, msg, null);
        break;
      }
      case 858: {
        bridgeController.dismissPopup(4);
        break;
      }
      case 863: {
        bridgeController.dismissPopup(3);
        break;
      }
      // anchorX and anchorY arrive relative to anchorView and are shifted into window coordinates.
      // The caller's ContextMenuModel is changed in place: an anchor at (0, 150) turns a touch at
      // (30, 40) into (30, 190). Without an anchor, viewRoot stands in and the coordinates stay as
      // given. The model goes to popup 20 as 1100, wrapped in a WidgetBinding under key 220, with
      // key 81 copied.
      case 931: {
        final ContextMenuModel menuInfo = (ContextMenuModel) msg.get(166);
        if (menuInfo != null) {
          if (null != menuInfo.anchorView) {
            // Calculate the x and y of webview's screen based on the parent view's coordinate of window.
            final int[] screenLocation = new int[2];
            menuInfo.anchorView.getLocationInWindow(screenLocation);
            menuInfo.anchorX += screenLocation[0];
            menuInfo.anchorY += screenLocation[1];
          } else {
            menuInfo.anchorView = viewRoot;
          }

          final Message2 msgobj = Message2.obtain();
          msgobj.put(220, new WidgetBinding(this, bridgeController, menuInfo));
          msgobj.put(81, msg.get(81));
          bridgeController.sendCommand(20, 1100, msgobj);
          msgobj.recycle();
        }
      }
      break;
      // Sends 1099 to the popup manager before dismissing popup 20, mirroring the 1100 sent when
      // 931 built it.
      case 932: {
        bridgeController.processCommand(1099, null, null);
        bridgeController.dismissPopup(20);
      }
      break;
      case 937:
        findPanelController.processCommand(commandId, msg, retMsg);
        break;
      // Re-anchors popup 14 to the URL input root and passes −1 for both sizes.
      case 942: {
        final View anchorView = widgetProvider.getNaviBar().getUrlInputRoot();
        bridgeController.updatePopupAnchor(14, anchorView, -1, -1);
      }
      break;
      // The navi bar is reset first. Removing the blank mask before the 395 add means the add
      // never meets a view that already has a parent, which Android rejects; the remove also puts
      // the mask back on top of toolsContainer.
      case 950: {
        widgetProvider.getNaviBar().restoreDefault();
        final Message2 newMsg = Message2.obtainCopy(msg);
        newMsg.put(72, getBlankMask());
        toolsContainer.removeView(getBlankMask());
        processCommand(395, newMsg, retMsg);
        newMsg.recycle();
      }
      break;
      case 953:
        bridgeController.dismissPopup(15);
        break;
      case 954:
        hideQuickPanelPopup(msg);
        break;
      // Shows popup 16 beside the quick tools bar, or moves it if already showing; 956 hides it.
      case 955: {
        final Integer result = (Integer) msg.get(236);
        final int requestId = result == null ? 0 : result;
        updateTopBarPosition();
      }
      break;
      case 956: {
        hideTopBarPosition();
      }
      break;
      // Puts the string under key 37 into the navi bar input as is. 1244 and 1245 do the same but
      // default to an empty string.
      case 968: {
        final String keyword = (String) msg.get(37);
        widgetProvider.getNaviBar().setContentToInputView(keyword);
      }
      break;
      // The SystemInfo flag is written before popup 6 is shown.
      case 974: {
        SystemInfo.getInstance().setBool("tutorial_swipe_gesture_shown", true);
        showSwipeGuide();
      }
      break;
      case 975:
        bridgeController.dismissPopup(6);
        break;
      case 976: {
        showBookmarkGuide();
      }
      break;
      case 978: {
        hideBookmarkGuide();
      }
      break;
      case 1075:
        searchPanelController.processCommand(1075, msg, null);
        break;
      case 1077:
        searchPanelController.processCommand(1077, msg, null);
        break;
      // Both the panel manager and the tab set get 1101 with the caller's message.
      case 1101:
        searchPanelController.processCommand(commandId, msg, null);
        widgetProvider.getTabSet().processCommand(commandId, msg, null);
        break;
      case 1104:
        searchPanelController.processCommand(commandId, msg, null);
        break;
      // After initializing the bar, re-enters processCommand with 756 or 757 chosen by the
      // "show_quick_panel" flag. Both messages are null, so the quick tools bar receives null for
      // msg and retMsg.
      case 1118: {
        quickToolsBar.initialize();
        final boolean shouldShowQuickPanel = SystemInfo.getInstance().getBool("show_quick_panel");
        processCommand(shouldShowQuickPanel ? 756 : 757, null, null);
      }
      break;
      case 1120:
        hideHistoryBubble();
        break;
      // Flies the quick tool icon from the point under key 170 to the URL input root's window
      // position. startAnimator receives start_x and the target x, and endAnimator receives
      // start_y and the target y.
      case 1122: {
        final Point point = (Point) msg.get(170);
        final int start_x = point.x;
        final int start_y = point.y;
        if (null != animationGroup && animationGroup.isPlaying()) {
          break;
        }
        final int[] tabLocation = new int[2];
        widgetProvider.getNaviBar().getUrlInputRoot().getLocationInWindow(tabLocation);
        final float target_x = tabLocation[0];
        final float target_y = tabLocation[1];
        //动画持续时间设定的idea：以初始位置距离和目标位置为参数，动画持续时间为函数值。
        final double displacement = Math.sqrt(((float) start_x - target_x) * ((float) start_x - target_x)
                + ((float) start_y - target_y) * ((float) start_y - target_y));
        // Duration scales with distance: distance ÷ dimension × 1000 ms. From (100, 900) to (40,
        // 100), the distance is √(60² + 800²) ≈ 802.2. With a 1600 px dimension that gives 501 ms.
        // Two equal points give 0.
        final int duration = (int) (displacement / activity.getResources().getDimension(2131492944) * 1000.0);

        // Built once and added hidden to widgetContainer, which 1128 creates.
        if (null == quickToolQuickToolImage) {
          quickToolQuickToolImage = new ImageView(activity);
          quickToolQuickToolImage.setImageDrawable(ThemeHolder.getTheme().getDrawable(604576664, ScreenUtil.scaleToPixels(32.0F), ScreenUtil.scaleToPixels(32.0F)));
          final ViewGroup.LayoutParams imageviewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          quickToolQuickToolImage.setLayoutParams(imageviewLp);
          quickToolQuickToolImage.setVisibility(View.GONE);
          final ImageView image = quickToolQuickToolImage;
          if (null != image) {
            widgetContainer.addView(image);
          }
        }
        // The group is built on first use and bound to the icon and a VisibilityAnimationListener.
        // Later runs only retarget it and set a new duration.
        if (null == animationGroup) {
          startAnimator = TransitionSet.createWithMode(1, new Object[0]);
          endAnimator = TransitionSet.createWithMode(2, new Object[0]);

          animationGroup = TransitionGroup.together(new Transition[]{startAnimator, endAnimator})
                  .setValues(new Object[]{quickToolQuickToolImage})
                  .withListener(new VisibilityAnimationListener(this));
        }

        startAnimator.setTarget(start_x).setTagValue(tabLocation[0]);
        endAnimator.setTarget(start_y).setTagValue(tabLocation[1]);
        animationGroup.setDuration(duration).start();
      }
      break;
      // Writes false under key 227 into the caller's message, then the same message goes to the
      // popup manager and the panel manager as 1102.
      case 1123: {
        msg.put(227, false);
        bridgeController.processCommand(1102, msg, null);
        searchPanelController.processCommand(1102, msg, null);
      }
      break;
      case 1124:
        bridgeController.processCommand(1115, null, null);
        break;
      // Stacks a full-size launch page over whatever viewRoot currently holds, without removing
      // it.
      case 1126: {
        final LaunchPageWidget view = new LaunchPageWidget(activity, this);
        viewRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      break;
      case 1127: {
        replaceContent(new TermOfUsePage(activity, this));
      }
      break;
      // Builds the main tree. rootLayout's children in drawing order are webContainer,
      // topBarLayout, the progress bar, widgetContainer and maskContainer, each later one above
      // the earlier.
      case 1128: {
        applyRootBackground();
        final Activity context = activity;
        rootLayout = new FrameLayout(context);

        // window
        webContainer = new FrameLayout(context);
        webContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));

        // tabBar
        final WebTabBar tabBar = widgetProvider.getTabBar();
        tabBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getDimensionPixels(2131492993), Gravity.TOP));
        // navBar
        final NaviBar naviBar = widgetProvider.getNaviBar();
        naviBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getDimensionPixels(2131492994), Gravity.TOP));
        topBarLayout = new LinearLayout(context);
        topBarLayout.setOrientation(LinearLayout.VERTICAL);
        // The top bar's height is one dimension, and the tab bar and navi bar use two others. The
        // quick tools bar, the launch container and the progress bar all take the top bar
        // dimension as their top margin, so they start where the bar ends.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getDimensionPixels(2131492992), Gravity.TOP);

        topBarLayout.setLayoutParams(layoutParams);

        topBarLayout.addView(tabBar);
        topBarLayout.addView(naviBar);

        rootLayout.removeAllViews();
        rootLayout.addView(webContainer);
        rootLayout.addView(topBarLayout);
        replaceContent(rootLayout);

        final Activity orignalContext = activity;
        final View tabSet = widgetProvider.getTabSet();
        tabSet.setFocusable(true);
        tabSet.setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
        toolsContainer = new FrameLayout(orignalContext);
        toolsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        quickToolsBar = new QuickToolsBarContainer(orignalContext, this);
        final FrameLayout.LayoutParams quickLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        quickLp.topMargin = ScreenUtil.getDimensionPixels(2131492992);
        quickToolsBar.setLayoutParams(quickLp);

        launchContainer = new FrameLayout(activity);
        final FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        rootLp.topMargin = ScreenUtil.getDimensionPixels(2131492992);
        launchContainer.setLayoutParams(rootLp);
        // launchContainer becomes the place where the tip controller shows its views.
        launchPanelController.setContainer(launchContainer);

        // webwindow
        webContainer.addView(widgetProvider.getTabSet());
        webContainer.addView(launchContainer);
        webContainer.addView(quickToolsBar);
        webContainer.addView(toolsContainer);

        //progressbar view
        final UcProgressBar progressBar = widgetProvider.getProgressBar();
        final FrameLayout.LayoutParams progressbarLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getDimensionPixels(2131492995), Gravity.TOP);
        progressBar.setLayoutParams(progressbarLp);
        // Centers the progress bar on the top bar's lower edge: a 96 px bar and a 4 px progress
        // bar give topMargin 94, spanning 94 to 98. The params object was already set on the view,
        // so changing its margin still applies.
        progressbarLp.topMargin = ScreenUtil.getDimensionPixels(2131492992) - ScreenUtil.getDimensionPixels(2131492995) / 2;
        progressBar.hide();
        // 524, 1312 and 1313 show or hide the progress bar through this controller.
        progressController =
                new ViewSlideController(
                        this, topBarLayout, progressBar);

        widgetContainer = new FrameLayout(activity);
        widgetContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //maskcontainer
        maskContainer = new FrameLayout(activity);
        maskContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The panel manager attaches its panels to maskContainer, the topmost layer of rootLayout.
        searchPanelController.attach(maskContainer);


        //add to window
        rootLayout.addView(widgetProvider.getProgressBar());
        rootLayout.addView(widgetContainer);
        rootLayout.addView(maskContainer);

      }
      break;
      // Re-anchors popup 8 to the tab set's 1316 view, using the padded width from
      // getSearchWidgetWidth and a wrap-content height.
      case 1131: {
        final Message2 msg2 = Message2.obtain();
        widgetProvider.getTabSet().processCommand(1316, null, msg2);
        final View view = (View) msg2.get(72);
        msg2.recycle();

        bridgeController.updatePopupAnchor(8, view, getSearchWidgetWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      break;
      // Suggestion popup 8. It hides when there are no items and either the query is non-empty or
      // the current engine group has no category. With items, it always shows. With no items, an
      // empty query and a known category, it still shows. Null data counts as no items and no
      // query.
      case 1132: {
        final String text = (String) Message2.getOrDefault(msg, 84, null);
        final SuggestionResult data = SuggestionManager.getInstance().buildSuggestions(text);
        final String engine = SearchEngineManager.getInstance().getCurrentGroupType();
        final boolean engineSupported = CategoryRegistry.getInstance().hasCategory(engine);
        final boolean hasItems = data != null && !data.items.isEmpty();
        final boolean hasKeyword = data != null && !TextUtils.isEmpty(data.query);
        if (!hasItems && (hasKeyword || !engineSupported)) {
          hideHistoryBubble();
          break;
        }
        // Shown once: the width is the anchor plus padding on both sides, and the −padding offset
        // lets it overhang the anchor equally on each side. Later calls only refresh its content.
        if (!bridgeController.isPopupShowing(8)) {
          bridgeController.setPopupWidth(8, getSearchWidgetWidth());
          final Message2 anchorMsg = Message2.obtain();
          widgetProvider.getTabSet().processCommand(1316, null, anchorMsg);
          final View anchor = (View) anchorMsg.get(72);
          anchorMsg.recycle();
          final int horizontalPadding = activity.getResources().getDimensionPixelSize(2131492872);
          bridgeController.showAsDropDown(8, anchor, -horizontalPadding, 0);
        }
        // The same data message feeds the popup as 1102 and then as 1319.
        final Message2 dataMsg = Message2.obtain();
        dataMsg.put(171, data);
        bridgeController.processCommand(1102, dataMsg, null);
        bridgeController.processCommand(1319, dataMsg, null);
        dataMsg.recycle();
      }
      break;
      case 1140: {
        showSideMenu(msg);
      }
      break;
      case 1141:
        showQuickPanelPopup(msg);
        break;
      case 1144: {
        bridgeController.dismissPopup(18);
      }
      break;
      // Sends the page-ready message as 1125 to the panel manager and then to the dialog manager.
      case 1149:
        onPageReady(msg);
        break;
      case 1151:
        searchPanelController.processCommand(1106, null, null);
        break;
      case 1152: {
        if (null != widgetProvider.getControlPanel()) {
          widgetProvider.getControlPanel().refresh();
        }
      }
      break;
      case 1181:
      case 1185:
        bridgeController.processCommand(commandId, msg, retMsg);
        break;
      // The dialog manager's result is returned, and retMsg is not passed on.
      case 1199:
      case 1200: {
        return panelController.processCommand(commandId, msg, null);
      }
      case 1214:
      case 1238:
      case 1239:
      case 1240:
      case 1372:
      case 1442:
        searchPanelController.processCommand(commandId, msg, retMsg);
        break;
      case 1219:
        searchPanelController.processCommand(commandId, msg, retMsg);
        break;
      // Covers the web area with the shared blank mask. The message is copied so the caller's
      // message does not gain key 72. A second 950 without a 1229 or 1230 in between re-adds the
      // same view once, on top.
      case 1229: {
        // 1229 shows the navi bar's closed-panel icon and 1230 the opened one. Both remove the
        // blank mask from toolsContainer.
        togglePanelView(msg, retMsg, false);
        break;
      }
      case 1230: {
        togglePanelView(msg, retMsg, true);
        break;
      }
      // Re-anchors popup 7 to the URL input view, as wide as the input plus padding on both sides.
      case 1231: {
        final int horizontalPadding = ScreenUtil.getDimensionPixels(2131492871);
        final View searchContainer = widgetProvider.getNaviBar().getUrlInputView();
        bridgeController.updatePopupAnchor(7, searchContainer, horizontalPadding * 2 + searchContainer.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      break;
      case 1233:
        bridgeController.dismissPopup(7);
        break;
      // The prefix under key 263 is compared with equals, so it must be present when popup 7 is
      // already showing. A stale prefix leaves the list untouched.
      case 1234: {
        final String prefix = (String) msg.get(263);
        final boolean isShown = bridgeController.isPopupShowing(7);
        if (isShown) {
          // 当popup window显示的时候，进一步确认搜索文本还是key triggering的文本，否则显示会出现错位
          final String curText = widgetProvider.getNaviBar().getUrlEditText().getText().toString();
          if (prefix.equals(curText)) {
            bridgeController.processCommand(1102, msg, null);
            break;
          }
          final String logInfo = "current search text: " + curText + " is not equal to prefix : " + prefix
                  + ". cancel updating suggestion list";
          break;
        }
        // First display: a 480 px input with 16 px padding gives a 512 px popup at offset −16,
        // overhanging 16 px on each side. The list is filled through 1102 after showing.
        final int horizontalPadding = ScreenUtil.getDimensionPixels(2131492871);
        final NaviBar naviBar = widgetProvider.getNaviBar();
        final View searchContainer = naviBar.getUrlInputView();
        final int searchContainerWidth = searchContainer.getWidth() + horizontalPadding * 2;
        bridgeController.setPopupWidth(7, searchContainerWidth);
        bridgeController.showAsDropDown(7, searchContainer, -horizontalPadding, 0);
        bridgeController.processCommand(1102, msg, null);
      }
      break;
      case 1236:
        showHistoryPopup(msg);
        break;
      case 1237:
        hideHistoryPopup();
        break;
      // Key 216 must hold a ContentTypeInfo, since its fields are read without a check. Its text
      // goes to popup 26 as 1115 before the popup is shown.
      case 1242: {
        final ContentTypeInfo contentInfo = (ContentTypeInfo) Message2.getOrDefault(msg, 216, null);
        final Message2 msgobj = Message2.obtain().put(84, contentInfo.text);
        bridgeController.sendCommand(26, 1115, msgobj);
        msgobj.recycle();

        final float density = ScreenUtil.scaleToPixels(20.0F);
        final boolean isMediumScreen = DisplayHelper.isMediumScreen();
        // The scaled 20-unit value is cut to 65% on medium screens: 40 px becomes 26.
        final int verticalOffset = (int) ((isMediumScreen ? 0.65F : 1.0F) * density);
        int anchorLeft = 0;
        if (null != contentInfo.view) {
          final int[] location = new int[2];
          contentInfo.view.getLocationOnScreen(location);
          anchorLeft = location[0];
        }
        final int cloudPopWidth = bridgeController.getPopupWidth(26);
        final int textContentX = contentInfo.position.x;// 文本框中文字的左端离webview的左侧的宽度
        final int popOffsetX = anchorLeft + (textContentX + cloudPopWidth / 2);
        // Centers the popup on the text start, then pulls it back if its right edge passes
        // viewRoot. With the anchor at 0, a 200 px popup and a 720 px root, text x 600 gives
        // offset 500 and fits. Text x 680 reaches 780, so the offset drops from 580 to 520.
        int horizontalOffset = textContentX - cloudPopWidth / 2;
        if (popOffsetX > viewRoot.getMeasuredWidth()) { //如果云pop window超出屏幕右侧宽度、需要处理
          horizontalOffset -= popOffsetX - viewRoot.getMeasuredWidth(); //将超出屏幕范围的宽度相应减去
        }

        bridgeController.showAsDropDown(26, contentInfo.view, horizontalOffset, verticalOffset);
      }
      break;
      case 1243: {
        bridgeController.dismissPopup(26);
      }
      break;
      case 1244:
      case 1245: {
        final String str = (String) Message2.getOrDefault(msg, 37, "");
        widgetProvider.getNaviBar().setContentToInputView(str);
      }
      break;
      case 1246:
        widgetProvider.getNaviBar().showFlowGuideIcon();
        break;
      case 1247:
        widgetProvider.getNaviBar().hideFlowGuideIcon();
        break;
      case 1248:
        widgetProvider.getNaviBar().hideFlowGuide();
        break;
      case 1250: {
        return searchPanelController.processCommand(1444, msg, retMsg);
      }
      case 1256:
        searchPanelController.processCommand(1257, msg, retMsg);
        break;
      // Unlike 1275, these write the view into the caller's own message under key 72 before
      // forwarding.
      case 1261:
        msg.put(72, widgetProvider.getFavoriteView());
        searchPanelController.processCommand(1265, msg, retMsg);
        break;
      case 1269:
        msg.put(72, widgetProvider.getHistoryView());
        searchPanelController.processCommand(1273, msg, retMsg);
        break;
      case 1275: {
        final Message2 newMsg = Message2.obtain().put(72, widgetProvider.getBookmarkView());
        searchPanelController.processCommand(1276, newMsg, retMsg);
        newMsg.recycle();
      }
      break;
      // Commands 1389 and 1390 open and close a panel kind chosen by key 357. Opening also carries
      // the view under key 72. Kind 4 uses the bookmark view (1280/1281), 3 the favorite view
      // (1394/1396), 2 the history view (1398/1400) and 1 the text-find view (805/1392).
      case 1280: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(357, 4).put(72, widgetProvider.getBookmarkView());
        searchPanelController.processCommand(1389, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1281: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(357, 4);
        searchPanelController.processCommand(1390, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1296:
      case 1297:
      case 1298:
      case 1299: {
        widgetProvider.getTabBar().processCommand(commandId, msg, retMsg);
      }
      break;
      // The keyboard is hidden before popup 21 drops under the tab set's 1317 view. The message
      // then reaches it as 1107, and 1307 can later move it.
      case 1305: {
        hideKeyboard();

        final Message2 msgobj = Message2.obtain();
        widgetProvider.getTabSet().processCommand(1317, null, msgobj);
        final View view = (View) msgobj.get(72);
        msgobj.recycle();

        bridgeController.showAsDropDown(21, view, 0, 0);
        bridgeController.processCommand(1107, msg, null);
      }
      break;
      case 1306: {
        bridgeController.dismissPopup(21);
      }
      break;
      case 1307: {
        showMenuPopup();
      }
      break;
      case 1311:
        return widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
      // The progress bar is shown immediately only for 1313 and hidden for 1312. The tab set gets
      // the command either way.
      case 1312:
      case 1313: {
        final boolean isDataSucc = commandId == 1313;
        updateProgressVisibility(isDataSucc, true);
        widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
      }
      break;
      case 1315:
      case 1322:
      case 1324:
      case 1326:
      case 1328:
      case 1379:
      case 1382:
      case 1415:
      case 1448: {
        widgetProvider.getTabSet().processCommand(commandId, msg, retMsg);
      }
      break;
      case 1319:
        bridgeController.processCommand(1319, msg, null);
        break;
      case 1338: {
        final Message2 newMsg = Message2.obtain().put(72, widgetProvider.getTextFindView());
        searchPanelController.processCommand(1342, newMsg, retMsg);
        newMsg.recycle();
      }
      break;
      case 1346: {
        final Message2 newMsg = Message2.obtain().put(72, widgetProvider.getTextFindView());
        searchPanelController.processCommand(1350, newMsg, retMsg);
        newMsg.recycle();
      }
      break;
      case 1352: {
        final Message2 newMsg = Message2.obtain().put(72, widgetProvider.getTextFindView());
        searchPanelController.processCommand(1354, newMsg, retMsg);
        newMsg.recycle();
      }
      break;
      case 1356: {
        widgetProvider.getSearchPanel().processCommand(commandId, msg, retMsg);
        final Message2 newMsg2 = Message2.obtain().put(72, widgetProvider.getSearchPanel());
        searchPanelController.processCommand(1358, newMsg2, retMsg);
        newMsg2.recycle();
      }
      break;
      // 1375 writes 102 under key 201 into the caller's message and sends 829. 1378 builds a fresh
      // message with the same value and sends 825.
      case 1375: {
        msg.put(201, 102);
        panelController.processCommand(829, msg, null);
      }
      break;
      case 1378: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(201, 102);
        panelController.processCommand(825, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1385:
        hideSatisfactionRequest();
        break;
      case 1386:
        showSatisfactionRequest();
        break;
      case 1392: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(357, 1);
        searchPanelController.processCommand(1390, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1394: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(357, 3).put(72, widgetProvider.getFavoriteView());
        searchPanelController.processCommand(1389, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1396: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(357, 3);
        searchPanelController.processCommand(1390, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1398: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(357, 2).put(72, widgetProvider.getHistoryView());
        searchPanelController.processCommand(1389, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1400: {
        final Message2 newMsg = Message2.obtain();
        newMsg.put(357, 2);
        searchPanelController.processCommand(1390, newMsg, null);
        newMsg.recycle();
      }
      break;
      case 1429:
        panelController.processCommand(1429, msg, null);
        break;
      case 1431:
        panelController.processCommand(1431, msg, null);
        break;
      // Popup 24 drops under the favorite view's left button, shifted right by the button width
      // minus a dimension and lifted 2 scaled units. The caller's message is handed to
      // showAsDropDownWithCommand.
      case 1439: {
        final View anchorView = widgetProvider.getFavoriteView().getLeftButton();
        final int x = anchorView.getWidth() - ScreenUtil.getDimensionPixels(2131492864);
        final int y = ScreenUtil.scaleToPixels(2.0F);
        bridgeController.showAsDropDownWithCommand(24, anchorView, x, -y, msg);
      }
      break;
      case 1440:
        bridgeController.dismissPopup(24);
        break;
      case 1441: {
        final View anchorView = widgetProvider.getFavoriteView().getLeftButton();
        bridgeController.updatePopupAnchor(24, anchorView, -1, -1);
      }
      break;
      case 1495: {
        showSplash();
      }
      break;
      case 1496: {
        hideSplash();
      }
      break;
      case 1507:
        quickToolsBar.processCommand(commandId, msg, retMsg);
        break;
      // Answers under key 465 whether the touch under key 70 falls inside the quick tools bar.
      case 1518: {
        final boolean retval = ViewTouchUtil.isTouchInsideView((MotionEvent) msg.get(70),
                quickToolsBar.getToolsBar());
        retMsg.put(465, retval);
      }
      break;
      case 1535:
      case 1541:
        launchPanelController.processCommand(commandId, msg, retMsg);
        break;
      // Centers popup 9 under the tab button, then keeps it within the screen width. Example:
      // screen 720, button at 660 and 60 px wide, popup 200 px. x = 660 + 30 − 100 = 590, and 590
      // + 200 ≥ 720, so x becomes 720 − 200 − 30 = 490 and key 88 is set to true. The centering
      // uses the popup manager's width, while the edge test uses a dimension.
      case 1554: {
        final View anchor = widgetProvider.getTabBar().getTabButton();
        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + anchor.getWidth() / 2 - bridgeController.getPopupWidth(9) / 2;
        final int y = location[1] + anchor.getHeight();
        final int screenWidth = PlatformInfoManager.getInstance().readInt(5, 0);
        final int popupWidth = ScreenUtil.getDimensionPixels(2131492906);
        final Message2 newMsg = Message2.obtain();
        if (x + popupWidth >= screenWidth) {
          x = screenWidth - popupWidth - anchor.getWidth() / 2;
          newMsg.put(88, true);
        }
        bridgeController.showAtLocationWithCommand(9, viewRoot, 0, x, y, newMsg);
        newMsg.recycle();
      }
      break;
      case 1555:
        bridgeController.dismissPopup(9);
        break;
      // The find controller gets 1561, but the tab set is asked with 1560 and its result is
      // returned.
      case 1561:
        findPanelController.processCommand(commandId, msg, retMsg);
        return widgetProvider.getTabSet().processCommand(1560, msg, retMsg);
      case 1565:
        showFloatingView(msg);
        break;
      case 1566: {
        replaceContent(rootLayout);
      }
      break;
      case 1612:
      case 1613:
        launchPanelController.processCommand(commandId, msg, retMsg);
        break;
      default:
        return false;
    }
    return true;
  }

  /**
   * The mask is passed in a copy of msg so the caller's message gains no key 72. It is then
   * removed from toolsContainer through 399, with retMsg passed along unchanged.
   */
  private void togglePanelView(Message2 msg, Message2 retMsg, boolean isOpenPanel) {
    // 面板展开或收起均修改相应的图标
    if (isOpenPanel) {
      widgetProvider.getNaviBar().setPanelOpenedIcon();
    } else {
      widgetProvider.getNaviBar().setPanelClosedIcon();
    }
    final Message2 newMsg = Message2.obtainCopy(msg);
    newMsg.put(72, getBlankMask());
    processCommand(399, newMsg, retMsg);
    newMsg.recycle();
  }

  private void showFindPanel() {
    final Message2 msg = Message2.obtain().put(357, 1)
            .put(72, widgetProvider.getTextFindView());
    searchPanelController.processCommand(1389, msg, null);
    msg.recycle();
  }

  private View blankMaskView;

  /**
   * Builds the mask once, full size, with the theme color read at creation; later theme changes do
   * not recolor it. Every caller gets the same instance, so 950 and 399 act on one view.
   */
  private View getBlankMask() {
    if (null == blankMaskView) {
      blankMaskView = new View(activity);
      final FrameLayout.LayoutParams layoutParams =
              new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      blankMaskView.setLayoutParams(layoutParams);
      final ColorDrawable colorMask = new ColorDrawable(
              ThemeHolder.getTheme().getColor(-88776153));
      blankMaskView.setBackgroundDrawable(colorMask);
    }
    return blankMaskView;
  }

  /**
   * Passing the current overlay again does nothing. A different view replaces the old one and is
   * added above everything else in viewRoot.
   */
  private void setOverlayView(View view) {
    if (overlayView != view) {
      if (null != overlayView) {
        removeOverlayView();
      }
      overlayView = view;
      viewRoot.addView(overlayView);
    }
  }

  /**
   * Without a view under key 72 nothing changes. Otherwise the reused container is emptied, so
   * only that view is kept, and it becomes viewRoot's whole content until 1566 restores
   * rootLayout.
   */
  private void showFloatingView(Message2 msg) {
    final View view = (View) Message2.getOrDefault(msg, 72, null);
    if (null != view) {
      if (null == textFinderContainer) {
        textFinderContainer = new FrameLayout(activity);
      }
      textFinderContainer.removeAllViews();
      final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      textFinderContainer.addView(view, flp);
      replaceContent(textFinderContainer);
    }
  }

  private void removeOverlayView() {
    if (null != overlayView) {
      viewRoot.removeView(overlayView);
      overlayView = null;
    }
  }

  private void updateProgressVisibility(boolean isShown, boolean updateImmediate) {
    progressController.setShown(isShown, updateImmediate);
  }

  /**
   * The panel manager is notified before the dialog manager, both with the caller's message as
   * 1125.
   */
  private void onPageReady(Message2 msg) {
    searchPanelController.processCommand(1125, msg, null);
    panelController.processCommand(1125, msg, null);
  }
}
