/*
 * Builds the vertical video menu panel: a resolution selector, episode switcher, flower-and-egg
 * widget and shopping widget, separated by three divider images. Incoming commands are routed to
 * the child that owns them. Command 1766 rebinds the panel for a new episode mode: it decides
 * which rows are visible and writes a video mode into the message before the shopping widget reads
 * it. Command 1765 hands focus to the first suitable child in panel order. The panel also serves
 * as message handler for its children and passes their messages upward.
 */
package com.ucweb.tv.video.view;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.ui.widget.VideoResolutionWidget;
import com.ucweb.tv.util.DimenUtil;
import com.ucweb.tv.video.data.VideoInfoManager;
@SuppressLint("ViewConstructor")
public class MenuPanelWidget extends LinearLayoutWithFocusMgr implements CommandHandler, MessageHandler
{
	private static final int panelPaddingRight = DimenUtil.scale(20, 1);
	private static final int panelPaddingBottom = DimenUtil.scale(8, 2);
	private static final int iconWidth = DimenUtil.scale(480, 1);
	private static final int shoppingTopMargin = DimenUtil.scale(10, 2);
	private static final int panelPaddingLeft = DimenUtil.scale(176, 1);
	private static final int resolutionHeight = DimenUtil.scale(80, 2);
	private ImageView topDivider;
	private ImageView middleDivider;
	private ImageView bottomDivider;
	private MessageHandler parentHandler;
	private Theme drawableProvider;
	private VideoResolutionWidget resolutionWidget;
	private FlowerAndEggWidget flowerEggWidget;
	private ShoppingWidget shoppingWidget;
	private LastAndNextEpisodeView episodeView;
	private Context context;
	/**
	 * A value of 1 selects the episode layout; any other value hides the episode and
	 * flower-and-egg rows. Replaced from key 467 on command 1766.
	 */
	private int episodeMode = 1;

	public MenuPanelWidget(Context context, MessageHandler handler)
	{
		super(context);
		this.context = context;
		this.parentHandler = handler;
		drawableProvider = ThemeManager.getResources();

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Weight 5 within this panel's own parent LinearLayout; the weighted children added below
		// use weight 1.
		LayoutParams selfParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 5);
		setLayoutParams(selfParams);
		this.setPadding(panelPaddingLeft, this.getPaddingTop(), panelPaddingRight, panelPaddingBottom);

		resolutionWidget = new VideoResolutionWidget(this.context, parentHandler);
		resolutionWidget.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, resolutionHeight, 1));

		topDivider = new ImageView(this.context);
		// This single params object is shared by all three dividers: a fixed width and a height of
		// one pixel.
		LayoutParams layoutParams = new LayoutParams(iconWidth, 1, 1);
		topDivider.setLayoutParams(layoutParams);

		// 分集界面。
		episodeView = new LastAndNextEpisodeView(this.context, this);
		episodeView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, resolutionHeight, 1));

		middleDivider = new ImageView(this.context);
		middleDivider.setLayoutParams(layoutParams);

		flowerEggWidget = new FlowerAndEggWidget(this.context, this);
		flowerEggWidget.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		bottomDivider = new ImageView(this.context);
		bottomDivider.setLayoutParams(layoutParams);

		shoppingWidget = new ShoppingWidget(this.context, this);
		LayoutParams shoppingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		shoppingParams.topMargin = shoppingTopMargin;
		shoppingWidget.setLayoutParams(shoppingParams);

		this.addView(resolutionWidget);
		this.addView(topDivider);
		this.addView(episodeView);
		this.addView(middleDivider);
		this.addView(flowerEggWidget);
		this.addView(bottomDivider);
		this.addView(shoppingWidget);
		topDivider.setBackgroundDrawable(drawableProvider
				.getSizedDrawable(761004401, -1, -1));
		middleDivider.setBackgroundDrawable(drawableProvider
				.getSizedDrawable(761004401, -1, -1));
		bottomDivider.setBackgroundDrawable(drawableProvider
				.getSizedDrawable(761004401, -1, -1));
		// The resolution widget is shown and its labels are filled once here; its later visibility
		// is decided on command 1766.
		resolutionWidget.onShow();
		resolutionWidget.refreshLabels();
	}

	@Override
	public boolean handleMessage(int what, Message2 data, Message2 result)
	{
		boolean ret = true;
		// ret starts true, so the OR leaves it true whatever the parent returns.
		ret |= parentHandler.handleMessage(what, data, result);
		return ret;
	}

	@Override
	public boolean processCommand(int cmd, Message2 data, Message2 result)
	{
		boolean found = true;
		switch (cmd)
		{
			case 256:
			case 257:// 购物数据。
				shoppingWidget.processCommand(cmd, data, result);
				break;
			case 1765:// 把焦点交给第一个可见的子控件
				// Focus moves only in mode 1; candidates are tried in the order episode,
				// flower-and-egg, shopping, and the first that qualifies gets the command. The
				// episode row qualifies only if it is visible and has a previous or next entry.
				if (1 == episodeMode)
				{
					if ((episodeView.getVisibility() == View.VISIBLE)
							&& ((VideoInfoManager.getInstance().getEpisodeList().getPrevious() != null) || (VideoInfoManager
							.getInstance().getEpisodeList().getNext() != null)))
					{
						episodeView.processCommand(cmd, data, result);
					} else if (flowerEggWidget.getVisibility() == View.VISIBLE)
					{
						flowerEggWidget.processCommand(cmd, data, result);
					} else if (shoppingWidget.getVisibility() == View.VISIBLE)
					{
						shoppingWidget.processCommand(cmd, data, result);
					}
				}
				break;
			case 1766:
				// Key 467 must hold an Integer; the cast unboxes it.
				episodeMode = (Integer) data.get(467);
				if ((1 == episodeMode) && (VideoInfoManager.getInstance().getEpisodeList() != null)
						&& (VideoInfoManager.getInstance().getEpisodeList().isEpisodeVisible()))
				{
					episodeView.bindData(data);
					episodeView.setVisibility(View.VISIBLE);
					middleDivider.setVisibility(View.VISIBLE);
				} else
				{
					// When the episode row is about to be hidden while it holds focus, focus is
					// handed to a visible shopping widget first so it is not lost with the row.
					if (episodeView.hasFocus() && (shoppingWidget.getVisibility() == View.VISIBLE))
					{
						shoppingWidget.processCommand(1765, null, null);
					}
					episodeView.setVisibility(View.GONE);
					middleDivider.setVisibility(View.GONE);
				}
				boolean value = false;
				if (1 == episodeMode)
				{
					// Key 469 tells ShoppingWidget.bindData the mode: 2 in episode mode 1,
					// otherwise 1. It is written here so it is already present when bindData reads
					// it below.
					data.put(469, Integer.valueOf(2));
					flowerEggWidget.setVisibility(View.VISIBLE);
					// The resolution row and top divider are shown only in mode 1 with a non-empty
					// video title; otherwise value stays false and both are gone.
					if (!TextUtils.isEmpty(VideoInfoManager.getInstance().getVideoInfo().getTitle()))
					{
						value = true;
					}
				} else
				{
					data.put(469, Integer.valueOf(1));
					flowerEggWidget.setVisibility(View.GONE);
				}
				// setVisibility below then sets the final visibility of the resolution widget from
				// value.
				resolutionWidget.updateVisibility();
				resolutionWidget.setVisibility(value ? View.VISIBLE : View.GONE);
				topDivider.setVisibility(value ? View.VISIBLE : View.GONE);
				// The presence of shopping data under key 468 decides whether the shopping row
				// appears.
				if (data.has(468))
				{
					shoppingWidget.bindData(data);
					shoppingWidget.setVisibility(View.VISIBLE);
				} else
				{
					shoppingWidget.setVisibility(View.GONE);
				}
				break;

			// Command 213 goes to the resolution widget and 1768 to the episode view; unmatched
			// commands return false.
			case 213:
				resolutionWidget.processCommand(cmd, data, result);
				break;
			case 1768:
				episodeView.processCommand(cmd, data, result);
				break;
			default:
				found = false;
		}
		return found;
	}

}
