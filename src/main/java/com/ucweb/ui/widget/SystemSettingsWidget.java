/*
 * Hosts two stacked settings pages in one frame and slides between them. Message 1016 on the main
 * page loads the chosen item's child list into the second page and starts a transition, while
 * message 1015 or command 1444 on the second page slides back. The int state field gates every
 * message and command, so input during a transition is mostly dropped, and command 809 calls
 * seekToDefaultTransition on the running group. Both pages share one lazily built TransitionGroup,
 * one dimming strip view and the key of the open second page, which command 816 uses to reload it.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ConfigItem;
import com.ucweb.model.ConfigStore;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.ScreenUtil;

/*
 * 系统设置组件。
 * 内部包含两个页，主页面和二级页面，两者之间的切换使用动画过渡。
 */
public class SystemSettingsWidget extends FrameLayout implements CommandHandler,
		MessageHandler {
	/**
	 * Receives every message this widget does not handle, and message 409 when message 1015
	 * arrives on the main page.
	 */
	private MessageHandler parentHandler;	//父窗口的handler

	// 页面状态：0 主页面，1 二级页面，2 返回主页面的动画中，3 进入二级页面的动画中
	int state = -1;
	private static final int sMAIN_PAGE = 0;
	private static final int sSUB_PAGE = 1;
	private static final int sSUB_PAGE_2_MAIN_PAGE = 2;
	private static final int sMAIN_PAGE_2_SUB_PAGE = 3;

	//主页面和子页面
	SystemSettingsPage mainPage;
	private SystemSettingsPage subPage;

	// 窗口切换的动画监听
	private TransitionListener animListener;

	/**
	 * Slide distance in pixels, read once from a dimension resource; every transition offset is
	 * derived from it.
	 */
	private static final int slideRange = ScreenUtil.getDimensionPixels(R.dimen.flux_settings_slide_range);

	// 模拟阴影过渡的View
	View dimView;
	// 边栏（模拟阴影）的宽度
	private static final int separatorWidth = ScreenUtil.scaleToPixels(2f);


	// 当前二级页面的配置key
	private String pendingKey;

	@SuppressWarnings("deprecation")
	public SystemSettingsWidget(Context context, MessageHandler handler) {
		super(context);
		// The listener is built with a reference to this widget and is attached to pageAnimation
		// when that group is first built.
		animListener = new SystemSettingsStateListener(this);
		parentHandler = handler;
		mainPage = new SystemSettingsPage(context, this);
		// The main page always shows the items stored under the "settings" key; commands 816 and
		// 1482 reload it from the same key.
		mainPage.setData("settings", ConfigStore.getInstance().loadItems("settings"));
		addView(mainPage);
		subPage = new SystemSettingsPage(context, this);
		addView(subPage);
		setState(sMAIN_PAGE);
		//初始的时候不显示二级页面
		FluxViewAnimator.setVisibility(subPage, View.GONE);
	}

	private TransitionGroup pageAnimation;
	private TransitionSet mainPageAnimator;
	private TransitionSet subPageAnimator;
	private TransitionSet dimAnimator;

	@Override
	public boolean handleMessage(int msg, Message2 req, Message2 resp) {
		boolean handled = true;
		switch (msg) {
		case 1015:
			switch (state) {
			case sMAIN_PAGE:
				parentHandler.handleMessage(409, req, resp);
				break;
			case sSUB_PAGE:
				revealMainPage();
				setState(sSUB_PAGE_2_MAIN_PAGE);
				break;
			default:
				break;
			}
			break;

		case 1016:
			switch (state) {
			case sMAIN_PAGE:

				// The chosen ConfigItem arrives in req under key 242; its defaultValue is used as
				// the key of the child list and is kept in pendingKey for later reloads.
				ConfigItem configItem = (ConfigItem) req.get(242);
				pendingKey = configItem.defaultValue;
				final String key = configItem.defaultValue;
				// The three animators and the group are built once, on the first entry into the
				// second page, and reused afterwards; revealMainPage and command 809 use them
				// without a null check, so they rely on this branch having run first.
				if (null == pageAnimation) {
					dimView = new View(getContext());
					dimView.setLayoutParams(new LayoutParams(
							separatorWidth, LayoutParams.FILL_PARENT));
					mainPageAnimator = TransitionSet.createWithMode(1, mainPage);
					subPageAnimator = TransitionSet.createWithMode(1, subPage);
					dimAnimator = TransitionSet.createWithMode(1, dimView);
					pageAnimation = TransitionGroup.together(mainPageAnimator,
							subPageAnimator, dimAnimator).withDuration(250)
							.withInterpolator(InterpolatorFactory.powerOut(1.5f)).withListener(animListener);
				}
				// 切换过程中显示阴影View
				Theme theme=ThemeHolder.getTheme();
				dimView.setBackgroundDrawable(theme.getColorDrawable(-1487148750));
				// dimView is added on each transition, and a view can have only one parent, so
				// hideMainPage or hideSubPage must detach it before the next transition adds it
				// again.
				addView(dimView);
				
				FluxViewAnimator.setVisibility(subPage, View.VISIBLE);
				subPage.setData(key, ConfigStore.getInstance().loadItems(key));
				// All offsets derive from slideRange: with slideRange 300 and separatorWidth 2 the
				// main page gets 0 and -100, the sub page 300 and 0 with speed factor 2, and the
				// strip 298 and -2.
				mainPageAnimator.setTarget(0).setTagValue(-slideRange / 3).withSpeedFactor(1);
				subPageAnimator.setTarget(slideRange).setTagValue(0).withSpeedFactor(2);
				dimAnimator
						.setTarget(slideRange - separatorWidth)
						.setTagValue(-separatorWidth);
				pageAnimation.start();
				setState(sMAIN_PAGE_2_SUB_PAGE);
				break;
			default:
				break;
			}
			break;
		default:
			handled = false;
			break;
		}
		// A handled case short-circuits the OR and skips the parent, so only unknown messages are
		// forwarded; message 1015 on the main page reaches the parent once, as 409.
		return handled || parentHandler.handleMessage(msg, req, resp);
	}

	@Override
	public boolean processCommand(int commandID, Message2 req, Message2 resp) {
		boolean handled = false;
		switch (commandID) {
		// Commands 400 and 406 reach the main page, and in the sub-page state the sub page as
		// well; during a transition they are dropped and false is returned.
		case 400:
		case 406:
			switch (state) {
			case sMAIN_PAGE:
				mainPage.processCommand(commandID, req, resp);
				handled = true;
				break;
			case sSUB_PAGE:
				mainPage.processCommand(commandID, req, resp);
				subPage.processCommand(commandID, req, resp);
				handled = true;
				break;
			default:
				break;
			}
			break;
		case 809:
			switch (state) {
			case sSUB_PAGE_2_MAIN_PAGE:
			case sMAIN_PAGE_2_SUB_PAGE:
				// Returns true for 809 in every state, even when no transition runs, so the
				// command is never passed on.
				pageAnimation.seekToDefaultTransition();
				handled = true;
				break;
			default:
				handled = true;
				break;
			}
			break;
		case 816:
			switch (state) {
			case sSUB_PAGE:
				// Both pages are reloaded from ConfigStore, the sub page through pendingKey, so
				// changes to stored items show on the open page.
				mainPage.setData("settings", ConfigStore.getInstance().loadItems("settings"));
				subPage.setData(pendingKey, ConfigStore.getInstance().loadItems(pendingKey));
				handled = true;
				break;
			default:
				break;
			}
			break;
		case 984:
			switch (state) {
			case sSUB_PAGE:
				handled = subPage.processCommand(commandID, req, resp);
				break;
			default:
				break;
			}
			break;
		case 1356:
			// 不使用动画，直接回到主页面
			switch (state) {
			case sSUB_PAGE:
				// hideSubPage also detaches dimView, so the main page returns without any strip
				// left behind.
				hideSubPage();
				FluxViewAnimator.setVisibility(mainPage, View.VISIBLE);
				setState(sMAIN_PAGE);
				handled = true;
				break;
			default:
				break;
			}
			break;
		case 1444:
			switch (state) {
			case sSUB_PAGE:
				revealMainPage();
				setState(sSUB_PAGE_2_MAIN_PAGE);
				handled = true;
				break;
			case sSUB_PAGE_2_MAIN_PAGE:
			case sMAIN_PAGE_2_SUB_PAGE:
				// 动画进行中，不再响应
				handled = true;
				break;
			default:
				break;
			}
			break;
		case 1482:
			switch (state) {
			case sMAIN_PAGE:
				mainPage.setData("settings", ConfigStore.getInstance().loadItems("settings"));
				handled = true;
				break;
			default:
				break;
			}
			break;
		default:
			// Other commands go to whichever page is settled; during a transition nothing handles
			// them and false is returned.
			switch (state) {
			case sMAIN_PAGE:
				handled = mainPage.processCommand(commandID, req, resp);
				break;
			case sSUB_PAGE:
				handled = subPage.processCommand(commandID, req, resp);
				break;
			default:
				break;
			}
			break;
		}
		return handled;
	}

	/**
	 * 返回主页面 主页显示 动画效果
	 */
	void revealMainPage() {
		// Reverse of the forward transition: with slideRange 300 the main page gets -150 and 0
		// with speed factor 2, the sub page 0 and 300, and the strip 0 and 300.
		addView(dimView);
		FluxViewAnimator.setVisibility(mainPage, View.VISIBLE);
		Theme theme=ThemeHolder.getTheme();
		dimView.setBackgroundDrawable(theme.getColorDrawable(-1487148750));
		mainPageAnimator.setTarget(-slideRange / 2).setTagValue(0).withSpeedFactor(2);
		subPageAnimator.setTarget(0).setTagValue(slideRange).withSpeedFactor(1);
		dimAnimator.setTarget(0).setTagValue(slideRange);
		pageAnimation.start();
	}

	/**
	 * 隐藏主页面
	 */
	void hideMainPage() {
		// removeFromParent undoes the addView of dimView made when a transition starts.
		FluxViewAnimator.setVisibility(mainPage, View.GONE);
		FluxViewAnimator.removeFromParent(dimView);
	}

	final void hideSubPage() {
		FluxViewAnimator.setVisibility(subPage, View.GONE);
		FluxViewAnimator.removeFromParent(dimView);
	}

	/**
	 * Setting the current state again is a no-op.
	 */
	final void setState(int newState) {
		if (state == newState)
			return;
		state = newState;
	}
}
