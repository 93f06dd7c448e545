/*
 * Vertical stack of browser top bars: a navigation bar that is always present, a tab bar that can
 * be inserted above it, and a suggestion panel that can be appended below it and fills the
 * remaining space. The layout switches its own height between the configured default, navi bar
 * plus tab bar height, and MATCH_PARENT while suggestions are showing; restoreDefaultHeight undoes
 * the last of these. Most changes arrive as command ids through processCommand, which either acts
 * itself or forwards to the navi bar, tab bar or suggestion container. onProgressChanged and
 * onSizeChanged share the pendingRelayout flag so that a tab bar relayout is posted after the
 * resulting size change.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.TopBarPart;
import com.ucweb.ui.UiConfig;
import com.ucweb.ui.flux.animator.FluxAnimator;
import com.ucweb.ui.thread.UiThread;
import com.ucweb.util.UrlUtils;

@SuppressLint({"ViewConstructor"})
public class TopBarsLayout
  extends LinearLayout
  implements CommandHandler
{
  // Set by onProgressChanged only when a tab bar exists, and cleared by the next onSizeChanged, so
  // each flagged change leads to at most one posted RelayoutTask.
  boolean pendingRelayout = false;
  private TabProgressHelper progressHelper;
  private NaviBar naviBar;
  private MessageHandler observer;
  private NaviSuggestionContainer suggestionContainer;
  // Null while no tab bar is shown: showTabBar creates it lazily and hideTabBar drops the
  // reference, which is why every method that touches it checks for null first.
  WebTabBar tabBar;

  public TopBarsLayout(Context paramContext, MessageHandler paramMessageHandler)
  {
    super(paramContext);
    this.observer = paramMessageHandler;
    int i = UiConfig.getInstance().getDefaultHeight();
    setOrientation(LinearLayout.VERTICAL);
    // Full width, default height, pinned to the top of the parent FrameLayout.
    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, i, Gravity.TOP));
    UiConfig.getInstance().registerTopBars(this);
    if (this.naviBar == null)
      this.naviBar = new NaviBar(getContext(), this.observer);
    // The navi bar takes its own configured height inside the vertical stack, which can differ
    // from the container's default height read at the start of the constructor.
    this.naviBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiConfig.getInstance().getNaviBarHeight()));
    addView(this.naviBar);
  }

  // Only the first call creates the helper; later calls, even with a different progress bar, are
  // ignored. Until this runs, applyProgressState hands a null helper to UiConfig.
  public final void initProgressBar(WebTabProgressBar paramWebTabProgressBar)
  {
    if (null == this.progressHelper)
      this.progressHelper = new TabProgressHelper(this.observer, this, paramWebTabProgressBar);
  }

  // Reuses the existing tab bar if there is one. Its params are kept when they are already
  // FrameLayout params, copied when they are margin params, or built fresh otherwise; in every
  // case height becomes paramInt, width MATCH_PARENT and gravity TOP. For example, showTabBar(48)
  // leaves a 48-pixel tab bar as the first child, above the navi bar.
  public final void showTabBar(int paramInt)
  {
    if (this.tabBar == null)
      this.tabBar = new WebTabBar(getContext(), this.observer);
    ViewGroup.LayoutParams currentParams = this.tabBar.getLayoutParams();
    FrameLayout.LayoutParams localLayoutParams = currentParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams)currentParams : (currentParams instanceof ViewGroup.MarginLayoutParams ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams)currentParams) : null);
    if (localLayoutParams == null)
    {
      localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, paramInt, Gravity.TOP);
    }
    else
    {
      localLayoutParams.height = paramInt;
      localLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
      localLayoutParams.gravity = Gravity.TOP;
    }
    this.tabBar.setLayoutParams(localLayoutParams);
    // take the tab bar out of any previous parent before adding it on top
    FluxAnimator.detach(this.tabBar);
    addView(this.tabBar, 0);
  }

  // After this, the next showTabBar builds a brand-new WebTabBar rather than reattaching the old
  // one.
  public final void hideTabBar()
  {
    if (this.tabBar != null)
    {
      FluxAnimator.detach(this.tabBar);
      this.tabBar = null;
    }
  }

  // Uses the navi bar height plus the tab bar height whether or not a tab bar is currently
  // attached.
  public final void updateLayoutHeight()
  {
    ViewGroup.MarginLayoutParams localLayoutParams = (ViewGroup.MarginLayoutParams)getLayoutParams();
    localLayoutParams.height = (UiConfig.getInstance().getNaviBarHeight() + UiConfig.getInstance().getTabBarHeight());
    setLayoutParams(localLayoutParams);
  }

  // Does nothing until a suggestion container has been created. It shrinks this layout back to the
  // default height and hides the panel with GONE while leaving it attached, so command 1368 can
  // show it again without re-adding it.
  private void restoreDefaultHeight()
  {
    if (this.suggestionContainer != null)
    {
      ViewGroup.MarginLayoutParams localLayoutParams = (ViewGroup.MarginLayoutParams)getLayoutParams();
      localLayoutParams.height = UiConfig.getInstance().getDefaultHeight();
      setLayoutParams(localLayoutParams);
      this.suggestionContainer.setVisibility(View.GONE);
    }
  }

  public final boolean applyProgressState(boolean paramBoolean1, boolean paramBoolean2)
  {
    return UiConfig.getInstance().updateProgress(this.progressHelper, paramBoolean1, paramBoolean2);
  }

  public void setUrlText(String paramString)
  {
    NaviBar currentNaviBar = this.naviBar;
    this.naviBar.setContentToInputView(paramString);
  }

  // Shifts the whole layout by paramInt through FluxAnimator's top offset and refreshes the navi
  // bar. When a tab bar exists it is collapsed, asked to relayout, and pendingRelayout is set so
  // onSizeChanged posts a second relayout.
  public final void onProgressChanged(int paramInt)
  {
    FluxAnimator.of(this).setTopOffset(paramInt);
    this.naviBar.refreshLayout();
    if (this.tabBar != null)
    {
      this.tabBar.setExpanded(false);
      this.tabBar.requestRelayout();
      this.pendingRelayout = true;
    }
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // The relayout is posted rather than run inline. The flag is cleared even when the tab bar has
    // gone in the meantime, so it cannot fire on a later, unrelated size change.
    if (this.pendingRelayout)
    {
      if (this.tabBar != null)
        UiThread.post(new RelayoutTask(this));
      this.pendingRelayout = false;
    }
  }

  // Reloads the text of each bar that currently exists; the navi bar always exists.
  public final void suspend()
  {
    if (this.tabBar != null)
      this.tabBar.reloadText();
    this.naviBar.reloadText();
    if (this.suggestionContainer != null)
      this.suggestionContainer.reloadText();
  }

  // The tab bar gets command 511, while the navi bar and suggestion container reapply their themes
  // directly.
  public final void resume()
  {
    if (this.tabBar != null)
      this.tabBar.processCommand(511, null, null);
    this.naviBar.applyTheme();
    if (this.suggestionContainer != null)
      this.suggestionContainer.applyTheme();
  }

  // The suggestion panel is hidden first; true collapses the navi bar while keeping the typed
  // input, false collapses it fully.
  private void setSuggestionMode(boolean paramBoolean)
  {
    restoreDefaultHeight();
    if (paramBoolean)
    {
      this.naviBar.collapseKeepingInput();
      return;
    }
    this.naviBar.collapse();
  }

  @Override
  public boolean processCommand(int paramInt, Message2 paramMessageBundle1, Message2 paramMessageBundle2)
  {
    boolean bool = false;
    switch (paramInt)
    {
    case 1079:
    {
      // The expand flag is true only when key 102 is exactly "expand_from_click"; a missing bundle
      // or key yields "", giving false.
      String str = (String)Message2.getOrDefault(paramMessageBundle1, 102, "");
      if (!TextUtils.isEmpty(str) && str.equals("expand_from_click"))
        bool = true;
      this.naviBar.expand(bool);
      break;
    }
    case 1366:
      setSuggestionMode(false);
      break;
    case 1367:
      setSuggestionMode(true);
      break;
    case 1368:
    {
      // show the suggestion panel, or update it when it is already visible
      if (paramMessageBundle1 != null)
        paramMessageBundle1.put(90, this.naviBar.getInputText());
      // Because the navi bar's input text was just written into key 90, str is the current input;
      // with no bundle it is "".
      String str = (String)Message2.getOrDefault(paramMessageBundle1, 90, "");
      // Update path for an already visible panel: it re-sends results and switches panel modes,
      // but never re-adds or resizes the panel.
      if (this.suggestionContainer != null && this.suggestionContainer.getVisibility() == View.VISIBLE)
      {
        if (paramMessageBundle1 != null)
        {
          String requestText = (String)paramMessageBundle1.get(275);
          String previousText = (String)Message2.getOrDefault(paramMessageBundle1, 150, null);
          // The bundle goes to the panel as 1236 only when its key 275 equals the current input,
          // so a bundle built for other text is not forwarded.
          if (requestText.equals(str))
            this.suggestionContainer.processCommand(1236, paramMessageBundle1, null);
          boolean empty = TextUtils.isEmpty(str);
          boolean isUrl = empty ? false : UrlUtils.isUrl(str);
          if (previousText != null)
          {
            boolean previousEmpty = previousText.equals("");
            boolean previousIsUrl = false;
            if (!previousEmpty)
              previousIsUrl = UrlUtils.isUrl(previousText);
            // Sends 1081 when the text goes from empty to non-empty, or from a URL to non-empty
            // non-URL text, and stops there. Otherwise it sends 1080 when the text becomes empty.
            // For example, previous "" and current "ab" sends only 1081.
            if (previousEmpty && !empty || previousIsUrl && !isUrl && !empty)
            {
              this.suggestionContainer.processCommand(1081, null, null);
              break;
            }
            if (!previousEmpty && empty)
              this.suggestionContainer.processCommand(1080, null, null);
          }
        }
        break;
      }
      // Show path: the container is created once, with height 0 and weight 1, so it takes whatever
      // space is left below the bars once this layout is stretched to MATCH_PARENT.
      boolean isNew = this.suggestionContainer == null;
      if (this.suggestionContainer == null)
      {
        this.suggestionContainer = new NaviSuggestionContainer(getContext(), this.observer);
        this.suggestionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
      }
      ViewGroup.MarginLayoutParams localLayoutParams = (ViewGroup.MarginLayoutParams)getLayoutParams();
      localLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      setLayoutParams(localLayoutParams);
      // Adding only when it has no parent keeps repeated shows from adding it twice after
      // restoreDefaultHeight has hidden it.
      if (this.suggestionContainer.getParent() == null)
        addView(this.suggestionContainer);
      this.suggestionContainer.setVisibility(View.VISIBLE);
      // Theme and text are applied here only on first creation; later changes reach the container
      // through resume and suspend.
      if (isNew)
      {
        this.suggestionContainer.applyTheme();
        this.suggestionContainer.reloadText();
      }
      // Non-empty, non-URL text picks 1081 or 1080 according to
      // UiConfig.shouldShowDefaultSuggestions; empty text, a URL, or no bundle always sends 1080.
      if (paramMessageBundle1 != null && !TextUtils.isEmpty(str) && !UrlUtils.isUrl(str))
      {
        UiConfig.getInstance();
        if (!UiConfig.shouldShowDefaultSuggestions())
          this.suggestionContainer.processCommand(1081, null, null);
        else
          this.suggestionContainer.processCommand(1080, null, null);
      }
      else
      {
        this.suggestionContainer.processCommand(1080, null, null);
      }
      this.suggestionContainer.onShown();
      if (paramMessageBundle1 != null)
        this.suggestionContainer.processCommand(1236, paramMessageBundle1, null);
      break;
    }
    case 1369:
      restoreDefaultHeight();
      break;
    // Both ids set the navi bar display text from key 40, or "" when it is absent.
    case 1379:
    case 1380:
      this.naviBar.setDisplayText((String)Message2.getOrDefault(paramMessageBundle1, 40, ""));
      break;
    case 1381:
      this.naviBar.showLoadingState();
      break;
    case 1382:
      this.naviBar.showLoadedState();
      break;
    case 1383:
      this.naviBar.resetState();
      break;
    case 1431:
    case 1432:
    case 1433:
    case 1434:
      if (this.tabBar != null)
        this.tabBar.processCommand(paramInt, paramMessageBundle1, paramMessageBundle2);
      break;
    default:
      return bool;
    }
    return true;
  }

  // Returns the anchor button's centre in window coordinates. For example, a button at (100, 20)
  // that is 40 wide and 30 high gives (120, 35).
  public final int[] getButtonCenterLocation()
  {
    int[] arrayOfInt = new int[2];
    View localView = this.naviBar.getAnchorButton();
    localView.getLocationInWindow(arrayOfInt);
    arrayOfInt[0] += localView.getWidth() / 2;
    arrayOfInt[1] += localView.getHeight() / 2;
    return arrayOfInt;
  }

  // Returns null for TAB_BAR while the tab bar is hidden, and for any part other than TAB_BAR and
  // NAVI_BAR.
  public final View getPartView(TopBarPart paramTopBarPart)
  {
    ViewGroup localObject;
    switch (paramTopBarPart)
    {
    case TAB_BAR:
      localObject = this.tabBar;
      break;
    case NAVI_BAR:
      localObject = this.naviBar;
      break;
    default:
      localObject = null;
      break;
    }
    return localObject;
  }

  // Returns the tab bar's content view rather than the bar itself, or null when no tab bar exists.
  public final View getTabBarView()
  {
    if (this.tabBar == null)
      return null;
    return this.tabBar.getContentView();
  }

  public void setTabBarVisibility(int paramInt)
  {
    WebTabBar localWebTabBar = this.tabBar;
    FluxAnimator.setVisibility(this.tabBar, paramInt);
  }
}
