/*
 * Stacks a vertical menu panel: resolution widget, episode view, flower widget and shopping
 * widget, separated by three one-pixel dividers, and routes commands to them. Command 1660 reads a
 * mode and PlaybackState to decide which rows show. It also writes into the same message the mode
 * that ShoppingWidget.bindData then reads. Command 1659 gives focus to the first visible row that
 * can take it. Messages from the child rows go up to the listener.
 */
package com.ucweb.tv.videoplay.mediaplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.ui.widget.VideoResolutionWidget;
import com.ucweb.tv.util.DimensionUtil;
import com.ucweb.tv.videoplay.mediaplayer.data.PlaybackState;
import com.ucweb.ui.theme.Theme;

@SuppressLint("ViewConstructor")
public class MenuPanelWidget extends LinearLayoutWithFocusMgr implements CommandHandler, MessageHandler {
	private Context context;

	private VideoResolutionWidget resolutionWidget;
	
	private MessageHandler listener;
	private Theme theme;

	private ImageView divider1;
	private ImageView divider2;
	private ImageView divider3;
	private LastAndNextEpisodeView episodeView;
	private FlowerAndEggWidget flowerWidget;
	private ShoppingWidget shoppingWidget;
	
	private static final int paddingRight = DimensionUtil.scale(20, 1);
	private static final int paddingBottom = DimensionUtil.scale(17, 2);
	private static final int panelWidth = DimensionUtil.scale(480, 1);
	private static final int resolutionTopMargin = DimensionUtil.scale(16, 2);
	private static final int imageTopMargin = DimensionUtil.scale(16, 2);
	private static final int episodeTopMargin = DimensionUtil.scale(16, 2);
	private static final int flowerTopMargin = DimensionUtil.scale(16, 2);
	private static final int shoppingTopMargin = DimensionUtil.scale(16, 2);
	private static final int paddingLeft = DimensionUtil.scale(176, 1);
	private static final int episodeHeight = DimensionUtil.scale(98, 2);
	
	/**
	 * Starts at 1 and is replaced by each 1660 command; 1659 moves focus only while it equals 1.
	 */
	private int mode = 1;
	
	
	public MenuPanelWidget(Context pContext, MessageHandler pListener) {
		super(pContext);
		this.context = pContext;
		this.listener = pListener;
		this.theme = ThemeProvider.getTheme();
		
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		// The weight of 5 only takes effect if the parent is a LinearLayout.
		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 5));
		this.setPadding(paddingLeft, this.getPaddingTop(), paddingRight, paddingBottom);
		
		resolutionWidget = new VideoResolutionWidget(this.context, this.listener);
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tParams.topMargin = resolutionTopMargin;
		resolutionWidget.setLayoutParams(tParams);
		
		divider1 = new ImageView(this.context);
		// shared by all three dividers
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				panelWidth,
				1);
		// Because this one instance is shared, its gravity and top margin apply to every divider;
		// changing it for one divider changes all three. The height is one pixel.
		dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
		dividerParams.topMargin = imageTopMargin;
		divider1.setLayoutParams(dividerParams);
		
		// Passing this as the handler routes the episode view's messages through handleMessage
		// below.
		episodeView = new LastAndNextEpisodeView(this.context, this);
		tParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				episodeHeight);
		tParams.gravity = Gravity.CENTER_HORIZONTAL;
		tParams.topMargin = episodeTopMargin;
		episodeView.setLayoutParams(tParams);
		
		divider2 = new ImageView(this.context);
		divider2.setLayoutParams(dividerParams);
		
		flowerWidget = new FlowerAndEggWidget(this.context, this);
		tParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1);
		tParams.topMargin = flowerTopMargin;
		flowerWidget.setLayoutParams(tParams);
		
		divider3 = new ImageView(this.context);	
		divider3.setLayoutParams(dividerParams);
		
		
		shoppingWidget = new ShoppingWidget(this.context, this);	
		tParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tParams.topMargin = shoppingTopMargin;
		shoppingWidget.setLayoutParams(tParams);
		
		// The order of addView calls sets the top-to-bottom order of the rows.
		this.addView(resolutionWidget);
		this.addView(divider1);
		this.addView(episodeView);
		this.addView(divider2);
		this.addView(flowerWidget);
		this.addView(divider3);
		this.addView(shoppingWidget);

		divider1.setBackgroundDrawable(this.theme.getDrawable(761004401,
				-1, -1));

		divider2.setBackgroundDrawable(this.theme.getDrawable(761004401,
				-1, -1));

		divider3.setBackgroundDrawable(this.theme.getDrawable(761004401,
				-1, -1));
		
		resolutionWidget.initViews();
		resolutionWidget.applyTheme();
	}

	@Override
	public boolean handleMessage(int messageId, Message2 args, Message2 ret) {
		// The non-short-circuit | always calls the listener, and the result is always true
		// whatever the listener returns.
		return this.listener.handleMessage(messageId, args, ret) | true;
	}

	@Override
	public boolean processCommand(int commandId, Message2 args, Message2 ret) {
		boolean brk = true;
		switch (commandId) {
		case 217:
			this.resolutionWidget.processCommand(commandId, args, ret);
			break;
		case 1659:
			// mode is an int, so the Integer unboxes and this is a numeric comparison.
			if (Integer.valueOf(1) == this.mode) {
				PlaybackState state = PlaybackState.getInstance();
				// Priority: the episode view if it is visible and at least one episode exists,
				// else the flower widget, else the shopping widget. Example: episodes hidden and
				// flower visible means the flower widget gets focus.
				if (episodeView.getVisibility() == View.VISIBLE
						&& (state.getLastEpisode() != null || state.getNextEpisode() != null)) {
					this.episodeView.processCommand(commandId, args, ret);
				} else if (flowerWidget.getVisibility() == View.VISIBLE) {
					this.flowerWidget.processCommand(commandId, args, ret);
				} else if (shoppingWidget.getVisibility() == View.VISIBLE) {
					this.shoppingWidget.processCommand(commandId, args, ret);
				}
			}
			break;
		case 1660:
			{
				// Key 455 must hold an Integer; a missing value unboxes null and throws
				// NullPointerException.
				mode = (Integer)args.get(455);
				boolean visible = (Integer.valueOf(1) == mode);
				
				// The episode row shows only in mode 1 for episodic content; bindData runs first
				// so its labels and state are fresh when it appears.
				if (visible
						&& PlaybackState.getInstance().isEpisodic()) {
					this.episodeView.bindData(args);
					divider2.setVisibility(View.VISIBLE);
					this.episodeView.setVisibility(View.VISIBLE);
				} else {
					// if episode view has focus & shopping widget is visible
					// request focus on the shopping widget
					if (this.episodeView.hasFocus()) {
						if (this.shoppingWidget.getVisibility() == View.VISIBLE) {
							this.shoppingWidget.processCommand(1659, null, null);
						}
					}
					divider2.setVisibility(View.GONE);
					this.episodeView.setVisibility(View.GONE);
				}
				
				// The flag is reused for the resolution row and its divider.
				visible = false;
				
				if (Integer.valueOf(1) == mode) {
					// Writes 2 in mode 1 and 1 otherwise. This must happen before
					// shoppingWidget.bindData below, which reads key 457 from this same message.
					args.put(457, 2);
					flowerWidget.setVisibility(View.VISIBLE);					
					PlaybackState state = PlaybackState.getInstance();
					visible = state.getResolutionInfo().isSwitchable();
				} else {
					args.put(457, 1);
					flowerWidget.setVisibility(View.GONE);
				}

				// The resolution row shows only in mode 1 and only when the resolution is
				// switchable; divider1 follows it.
				resolutionWidget.refresh();
				resolutionWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
				
				divider1.setVisibility(visible ? View.VISIBLE : View.GONE);
				
				// The shopping row shows only when the message carries key 456, which bindData
				// reads as the ProductInfo.
				if (args.has(456)) {
					this.shoppingWidget.bindData(args);
					shoppingWidget.setVisibility(View.VISIBLE);
				} else {
					shoppingWidget.setVisibility(View.GONE);
				}
			}
			break;

		// Forwarded to the episode view; its result is ignored and this method still returns true.
		case 1662:
			this.episodeView.processCommand(commandId, args, ret);
			break;
			
		case 1661:
			this.shoppingWidget.processCommand(commandId, args, ret);
			break;
			
		default:
			brk = false;
			break;
		}
		return brk;
	}
}
