/*
 * Builds a reader overlay with a top bar (two icon items around a title) and a bottom bar of five
 * icon items, plus two popup panels that open just above the bottom bar. The items and both popups
 * get this view as their handler, and handleMessage keeps at most one popup visible and resets the
 * opposing toggle item. It then forwards every message to the listener given to the constructor.
 * Outside commands show or hide the bars, switch an item's state, set the title and reapply the
 * theme, which is also forwarded to both popups. setMenuShown owns the shown flag and lazily
 * builds one animator group shared by both bars.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class NovelReaderMenuView extends FrameLayout implements CommandHandler, MessageHandler
{
	/**
	 * The icon sizes and itemMargin are assigned in the static block at the end of the class,
	 * while the other sizes are screen-scaled in their initializers.
	 */
	private static final int menuIconWidth;
	private static final int menuIconHeight;
	private static final int bottomBarHeight = ScreenUtil.scaleToPixels(60.0F);
	private static final int topBarHeight = ScreenUtil.scaleToPixels(60.0F);
	private static final int edgeMargin = ScreenUtil.scaleToPixels(5.0F);
	private static final int itemMargin;
	/**
	 * Keeps the popups clear of the bottom bar: 65 scaled units above the bottom against a 60-unit
	 * bar leaves a 5-unit gap.
	 */
	private final int bottomOffset = ScreenUtil.scaleToPixels(65.0F);
	/**
	 * Not final because the constructor may shrink it to fit a narrow screen, as it does for
	 * settingMenuWidth.
	 */
	private int moreMenuWidth = ScreenUtil.scaleToPixels(266.0F);
	private final int moreMenuHeight = ScreenUtil.scaleToPixels(164.0F);
	private int titleTextSize = ScreenUtil.scaleToPixels(22.0F);
	private int settingMenuWidth = ScreenUtil.scaleToPixels(439.0F);
	private final int settingMenuHeight = ScreenUtil.scaleToPixels(216.0F);
	private LinearLayout topBar = null;
	private LinearLayout bottomBar = null;
	private TransitionSet topBarAnimator;
	private TransitionSet bottomBarAnimator;
	/**
	 * Holds the state requested by the last setMenuShown call and changes before the animation
	 * finishes.
	 */
	private boolean menuShown = false;
	private NovelReaderMenuItem bottomItemFour = null;
	private TextView titleView = null;
	private NovelReaderMoreMenuView moreMenuView = null;
	private NovelReaderSettingMenuView settingMenuView = null;
	private NovelReaderMenuItem bottomItemThree = null;
	private NovelReaderMenuItem bottomItemTwo = null;
	private NovelReaderMenuItem topItemOne = null;
	private NovelReaderMenuItem topItemTwo = null;
	private NovelReaderMenuItem bottomItemOne = null;
	private NovelReaderMenuItem bottomItemFive = null;
	/**
	 * Null until the first setMenuShown call builds it, then reused for every later show or hide.
	 */
	private TransitionGroup menuAnimator;
	private final OnClickListener clickListener = new MenuViewClickListener(this);
	/**
	 * Receives every message after handleMessage has updated the popups.
	 */
	private final MessageHandler commandListener;

	public NovelReaderMenuView(Context context, MessageHandler commandListener)
	{
		super(context);

		this.commandListener = commandListener;

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A popup wider than the screen is clamped to the screen width minus both edge margins.
		// For example, a 439-pixel menu on a 400-pixel screen with 5-pixel margins becomes 390
		// pixels wide, and a narrower menu keeps its size.
		settingMenuWidth = settingMenuWidth > dm.widthPixels ? dm.widthPixels - edgeMargin * 2 : settingMenuWidth;
		moreMenuWidth = moreMenuWidth > dm.widthPixels ? dm.widthPixels - edgeMargin * 2 : moreMenuWidth;

		this.topBar = new LinearLayout(getContext());
		this.topBar.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBarHeight, Gravity.TOP|Gravity.CENTER_HORIZONTAL));
		this.topBar.setOrientation(LinearLayout.HORIZONTAL);
		this.topBar.setGravity(Gravity.CENTER_VERTICAL);
		this.topItemOne = new NovelReaderMenuItem(getContext(), this);
		this.topBar.addView(this.topItemOne);
		this.titleView = new TextView(getContext());
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize);
		this.titleView.setSingleLine(true);
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Weight 1 lets the title take all the width between the two top items, and a long title
		// is cut with an ellipsis.
		this.titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
		this.titleView.setGravity(Gravity.CENTER);
		this.topBar.addView(this.titleView);
		this.topItemTwo = new NovelReaderMenuItem(getContext(), this);
		this.topBar.addView(this.topItemTwo);
		this.bottomBar = new LinearLayout(getContext());
		this.bottomBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomBarHeight, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL));
		this.bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		this.bottomBar.setGravity(Gravity.CENTER_VERTICAL);
		this.bottomBar.setPadding(0, 0, 0, 0);
		// Bottom items are added in the order One, Five, Two, Four, then Three last.
		this.bottomItemOne = new NovelReaderMenuItem(getContext(), this);
		this.bottomItemOne.setLayoutParams(createItemLayoutParams());
		this.bottomBar.addView(this.bottomItemOne);
		this.bottomItemFive = new NovelReaderMenuItem(getContext(), this);
		this.bottomItemFive.setLayoutParams(createItemLayoutParams());
		this.bottomBar.addView(this.bottomItemFive);
		this.bottomItemTwo = new NovelReaderMenuItem(getContext(), this);
		this.bottomItemTwo.setLayoutParams(createItemLayoutParams());
		this.bottomBar.addView(this.bottomItemTwo);
		this.bottomItemFour = new NovelReaderMenuItem(getContext(), this);
		this.bottomItemFour.setLayoutParams(createItemLayoutParams());
		this.bottomBar.addView(this.bottomItemFour);
		if (!DisplayHelper.isMediumScreen())
		{
			// flexible spacer pushes the last item to the right edge
			View v = new View(getContext());
			v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1, 1f));
			this.bottomBar.addView(v);
		}
		// On non-medium screens the spacer before this item absorbs the free width, so the item
		// sits against the right edge; its margins are cleared so no right margin is left there.
		this.bottomItemThree = new NovelReaderMenuItem(getContext(), this);
		LinearLayout.LayoutParams lp = createItemLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		this.bottomItemThree.setLayoutParams(lp);
		this.bottomBar.addView(this.bottomItemThree);
		
		// Both popups get this view as handler, so their messages also pass through handleMessage.
		this.moreMenuView = new NovelReaderMoreMenuView(getContext(), this);
		this.moreMenuView.setVisibility(View.INVISIBLE);
		this.settingMenuView = new NovelReaderSettingMenuView(getContext(), this);
		this.settingMenuView.setVisibility(View.INVISIBLE);
		
		this.bottomBar.setOnClickListener(clickListener);
		this.topBar.setOnClickListener(clickListener);
		// In a FrameLayout, children added later draw on top, so the popups added after the bars
		// overlay them.
		this.addView(this.bottomBar);
		this.addView(this.topBar);
		// The more menu anchors to the bottom right and the setting menu to the bottom left, both
		// lifted by bottomOffset.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(this.moreMenuWidth, this.moreMenuHeight, Gravity.BOTTOM|Gravity.RIGHT);
		flp.bottomMargin = this.bottomOffset;
		flp.leftMargin = edgeMargin;
		flp.rightMargin = edgeMargin;
		this.moreMenuView.setLayoutParams(flp);
		this.addView(this.moreMenuView);
		flp = new FrameLayout.LayoutParams(this.settingMenuWidth, this.settingMenuHeight, Gravity.BOTTOM|Gravity.LEFT);
		flp.bottomMargin = this.bottomOffset;
		flp.leftMargin = edgeMargin;
		flp.rightMargin = edgeMargin;
		this.settingMenuView.setLayoutParams(flp);
		this.addView(this.settingMenuView);
		
		this.applyTheme();
	}

	@Override
	public boolean handleMessage(int msgId, Message2 request, Message2 response)
	{
		// The ids handled here match the state ids given to bottomItemTwo (114, 105) and
		// bottomItemThree (113, 108) in applyTheme.
		switch(msgId)
		{
		// Opening the setting menu closes the more menu and resets bottomItemThree, so only one
		// popup and its toggle are active at a time.
		case 105:
			this.settingMenuView.setVisibility(View.VISIBLE);
			this.bottomItemThree.resetState();
			this.moreMenuView.setVisibility(View.INVISIBLE);
			break;
		// Mirror of 105: opens the more menu, closes the setting menu and resets bottomItemTwo.
		case 108:
			this.moreMenuView.setVisibility(View.VISIBLE);
			this.settingMenuView.setVisibility(View.INVISIBLE);
			this.bottomItemTwo.resetState();
			break;
		case 113:
			this.moreMenuView.setVisibility(View.INVISIBLE);
			break;
		case 114:
			this.settingMenuView.setVisibility(View.INVISIBLE);
			break;
		default:
		}
		// Runs for every id, handled or not, and its result is returned unchanged.
		return this.commandListener.handleMessage(msgId, request, response);
	}
	
	/**
	 * On medium screens each item takes an equal share of the width with weight 1 and no margin.
	 * Elsewhere items wrap their content and are separated by itemMargin on the right.
	 */
	private static LinearLayout.LayoutParams createItemLayoutParams()
	{
		LinearLayout.LayoutParams lp;
		if (DisplayHelper.isMediumScreen())
		{
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
			lp.setMargins(0, 0, 0, 0);
		}
		else
		{
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, itemMargin, 0);
		}
		return lp;
	}
	
	private void setMenuShown(boolean shown)
	{
		// A call with the current state does nothing, so repeated calls never restart the
		// animation.
		if (shown == this.menuShown)
			return;

		if (this.menuAnimator == null)
		{
			this.topBarAnimator = TransitionSet.createWithMode(2, this.topBar)
				.withRepeatLimit(350)
				.withInterpolator(InterpolatorFactory.powerOut(1.5f));
			this.bottomBarAnimator = TransitionSet.createWithMode(2, this.bottomBar)
				.withRepeatLimit(350)
				.withInterpolator(InterpolatorFactory.powerOut(1.5f));
			this.menuAnimator = TransitionGroup.together(this.topBarAnimator, this.bottomBarAnimator);
		}

		// Resets the group before each run, so a show can start while a hide is still running and
		// the reverse.
		this.menuAnimator.seekToDefaultTransition();
		if (shown)
		{
			// The view is made visible before animating in; hiding leaves visibility unchanged.
			this.setVisibility(View.VISIBLE);
			this.menuShown = true;
			// Showing and hiding swap the two values. Showing uses target -topBarHeight with tag 0
			// for the top bar and bottomBarHeight with tag 0 for the bottom bar. Hiding uses
			// target 0 with those heights as tags.
			this.topBarAnimator.setTarget(-topBarHeight).setTagValue(0);
			this.bottomBarAnimator.setTarget(bottomBarHeight).setTagValue(0);
		}
		else
		{
			this.menuShown = false;
			this.topBarAnimator.setTarget(0).setTagValue(-topBarHeight);
			this.bottomBarAnimator.setTarget(0).setTagValue(bottomBarHeight);
			// Closing the bars also closes both popups and resets their toggle items, so the next
			// show starts with no popup open.
			this.moreMenuView.setVisibility(View.INVISIBLE);
			this.bottomItemThree.resetState();
			this.bottomItemTwo.resetState();
			this.settingMenuView.setVisibility(View.INVISIBLE);
		}
		this.menuAnimator.start();
	}

	public final void toggleMenu()
	{
		this.setMenuShown(!this.menuShown);
	}

	public final void show()
	{
		this.setMenuShown(true);
	}

	@Override
	public boolean processCommand(int command, Message2 request, Message2 response)
	{
		switch(command)
		{
		case 103:
			this.bottomItemFour.setToLastState();
			break;
		case 104:
			this.bottomItemFour.resetState();
			break;
		case 105:
			// The request must carry a Boolean under key 83; a missing value makes the unboxing
			// throw NullPointerException.
			boolean show = (Boolean) request.get(83);
			if (this.menuShown != show)
			{
				// Response key 226 reports whether the state changed: true after a show or hide,
				// false when the menu was already in the requested state. No response is written
				// when it is null.
				this.setMenuShown(show);
				if (response != null)
					response.put(226, true);
			}
			else if (response != null)
			{
				response.put(226, false);
			}
			break;
		case 113:
			// A missing title key sets the title to an empty string.
			this.titleView.setText((String) Message2.getOrDefault(request, 60, ""));
			break;
		case 0:
			// On a theme change this view is restyled and the same command is forwarded to both
			// popups. Execution then falls through to default with no further effect.
			this.applyTheme();
			this.moreMenuView.processCommand(command, request, response);
			this.settingMenuView.processCommand(command, request, response);
		default:
		}
		// Every command is reported as handled, including unknown ones.
		return true;
	}

	/**
	 * Called from the constructor and on command 0. Each item gets its state id or ids and one
	 * drawable per state in matching array order, all sized menuIconWidth by menuIconHeight.
	 */
	private void applyTheme()
	{
		this.topBar.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(388387698));
		this.topBar.setPadding(0, 0, 0, 0);
		this.bottomBar.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(385397034));
		this.bottomBar.setPadding(0, 0, 0, 0);
		this.titleView.setTextColor(ThemeHolder.getTheme().getColor(301143886));
		this.topItemOne.setSingleState(12, ThemeHolder.getTheme().getDrawable(79058542, menuIconWidth, menuIconHeight));
		this.topItemTwo.setSingleState(26, ThemeHolder.getTheme().getDrawable(89547254, menuIconWidth, menuIconHeight));
		this.bottomItemOne.setSingleState(104, ThemeHolder.getTheme().getDrawable(34223381, menuIconWidth, menuIconHeight));
		this.bottomItemFive.setSingleState(103, ThemeHolder.getTheme().getDrawable(117554979, menuIconWidth, menuIconHeight));
		this.bottomItemTwo.setStates(new int[] {114, 105},
				new Drawable[] {ThemeHolder.getTheme().getDrawable(120744235, menuIconWidth, menuIconHeight), ThemeHolder.getTheme().getDrawable(600052863, menuIconWidth, menuIconHeight)});
		this.bottomItemFour.setStates(new int[] {107, 106},
				new Drawable[] {ThemeHolder.getTheme().getDrawable(40257593, menuIconWidth, menuIconHeight), ThemeHolder.getTheme().getDrawable(678437453, menuIconWidth, menuIconHeight)});
		this.bottomItemThree.setStates(new int[] {113, 108},
				new Drawable[] {ThemeHolder.getTheme().getDrawable(104029756, menuIconWidth, menuIconHeight), ThemeHolder.getTheme().getDrawable(613206320, menuIconWidth, menuIconHeight)});
	}

	static
	{
		menuIconWidth = ScreenUtil.scaleToPixels(70.0f);
		menuIconHeight = ScreenUtil.scaleToPixels(60.0f);
		itemMargin = ScreenUtil.scaleToPixels(15.0f);
	}
}
