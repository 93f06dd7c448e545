/*
 * Stacks an episode selector, a divider, a comment widget, a second divider and a related-video
 * widget in one vertical panel. Each child is built with this panel as its handler, and
 * handleMessage passes their messages up to the handler given to the constructor. processCommand
 * handles four command ids. One moves focus into the first visible child that can take it. Another
 * reads a message to set the panel type, show or hide each child and adjust the bottom divider
 * margin. The last two are forwarded to a single child.
 */
package com.ucweb.tv.mediaplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

/**
 * 播放面板容器，包含剧集列表、视频评论、相关视频等控件
 *
 */
@SuppressLint("ViewConstructor")
public class MediaPlayerPanelWidget extends LinearLayoutWithFocusMgr implements CommandHandler, MessageHandler{
	
	private static final int DIVIDER_WIDTH = ScreenScale.scaleForScreen(
			480, 1);// 分割线宽度

	private static final int PADDING_LEFT = ScreenScale.scaleForScreen(
			176, 1);// 本控件左内填充
	
	private static final int PADDING_RIGHT = ScreenScale.scaleForScreen(
			20, 1);// 本控件右内填充
	
	private static final int PADDING_BOTTOM = ScreenScale.scaleForScreen(
			17, 2);// 本控件底内填充
	
	private static final int DIVIDER_MARGIN_FULLSCREEN = ScreenScale.scaleForScreen(
			80, 2);// 底部分割线的底部margin（全屏时）
	
	private static final int DIVIDER_MARGIN_NORMAL = ScreenScale.scaleForScreen(
			60, 2);// 底部分割线的底部margin
	
	private static final int ANTHOLOGY_HEIGHT = ScreenScale.scaleForScreen(
			98, 2);// 视频剧集控件高度
	
	private static final int COMMENT_MARGIN_TOP = ScreenScale.scaleForScreen(
			10, 2);// 视频评论控件顶部margin

	private static final int COMMENT_MARGIN_BOTTOM = ScreenScale.scaleForScreen(
			40, 2);// 视频评论控件底部margin
	
	private static final int ANTHOLOGY_MARGIN_BOTTOM = ScreenScale.scaleForScreen(
			10, 2);// 视频剧集控件的bottom margin
	
	/**
	 * Starts at 1 and is replaced only by the value under key 452 in command 1594; type 1 is the
	 * only type that shows the comment widget and lets command 1593 move focus.
	 */
	private int panelType = 1;// 当前面板类型
	
	private ImageView topDivider;// 剧集和评论之间的分割线
	private ImageView bottomDivider;// 底部分割线
	
	private AnthologyView anthologyView;// 视频选集控件（包括名字和剧集列表）
	private PanelCommentWidget commentWidget;// 视频评论控件
	private VideoShoppingWidget shoppingWidget;// 视频相关推荐控件

	private Context context;
	private MessageHandler messageHandler;
	private Theme themeResources;
	
	public MediaPlayerPanelWidget(Context context, MessageHandler messageHandler){
		super(context);
		this.context = context;
		this.messageHandler = messageHandler;
		themeResources = ThemeManager.getTheme();
		
		setOrientation(LinearLayout.VERTICAL);
		// Weight 5 sets this panel's share of its parent LinearLayout's spare height.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f));
		// 设置视图尺寸
		setPadding(PADDING_LEFT, getPaddingTop(), PADDING_RIGHT, PADDING_BOTTOM);
		
		//视频选集控件
		anthologyView = new AnthologyView(this.context, this);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ANTHOLOGY_HEIGHT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.bottomMargin = ANTHOLOGY_MARGIN_BOTTOM;
		anthologyView.setLayoutParams(llp);
		
		// 分割线1，放在剧集控件和评论控件之间
		topDivider = new ImageView(this.context);
		// Each divider is a fixed-width line one pixel high, centred horizontally.
		llp = new LinearLayout.LayoutParams(DIVIDER_WIDTH, 1);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		topDivider.setLayoutParams(llp);
		
		// 视频评论控件
		commentWidget = new PanelCommentWidget(this.context, this);
		llp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		llp.topMargin = COMMENT_MARGIN_TOP;
		llp.bottomMargin = COMMENT_MARGIN_BOTTOM;
		commentWidget.setLayoutParams(llp);
		
		 // 分割线2,分割评论和相关视频控件
		bottomDivider = new ImageView(this.context);
		llp = new LinearLayout.LayoutParams(DIVIDER_WIDTH, 1);
		// This is only the starting margin; command 1594 rewrites it whenever the episode selector
		// is shown.
		llp.bottomMargin = DIVIDER_MARGIN_FULLSCREEN;
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		bottomDivider.setLayoutParams(llp);
		
		// 相关视频控件
		shoppingWidget = new VideoShoppingWidget(this.context, this);
		shoppingWidget.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// The addView order is the on-screen order from top to bottom.
		this.addView(anthologyView);
		this.addView(topDivider);
		this.addView(commentWidget);
		
		this.addView(bottomDivider);
		this.addView(shoppingWidget);
		
		bottomDivider.setBackgroundDrawable(themeResources
				.getDrawable(761004401,
								-1, -1));

		topDivider.setBackgroundDrawable(themeResources
				.getDrawable(761004401,
								-1, -1));
	}
	
	@Override
	public boolean handleMessage(int msgId, Message2 msg, Message2 extension) {
		// Returns true whatever the upper handler returns, so callers always see the message as
		// handled.
		messageHandler.handleMessage(msgId, msg, extension);
		return true;
	}

	@Override
	public boolean processCommand(int command, Message2 msg, Message2 ext) {
		switch(command){
			// Focus goes to the first match: the comment widget's left button if comments are
			// visible, else the episode selector if it is visible and there is not just one
			// episode, else the related-video widget. For any other panel type nothing moves, but
			// the command still returns true.
			case 1593:
				if (panelType == 1) {
					PlaybackManager playManager = PlaybackManager.getInstance();
					if (commentWidget.getVisibility() == View.VISIBLE) {
						commentWidget.requestTitleFocus();
					}else{
						if (anthologyView.getVisibility() == View.VISIBLE && (!playManager.isFirstEpisode() || !playManager.isLastEpisode())) {
							anthologyView.processCommand(command,msg,ext);
						}else{
							if (shoppingWidget.getVisibility() == View.VISIBLE) {
								shoppingWidget.processCommand(command,msg,ext);
							}
						}
					}
				}
				return true;
			case 1594:
				
				// The message must carry an Integer under key 452; a null value fails on unboxing
				// here.
				panelType = (Integer) msg.get(452);
				
				if (panelType == 1
						&& PlaybackManager.getInstance().hasAdjacentEpisode()) {
					 anthologyView.setTexts(msg);
					anthologyView.setVisibility(View.VISIBLE);
					topDivider.setVisibility(View.VISIBLE);
					
					if(msg.has(453)){
						// With key 453 present, the flag under 77 (false if absent) picks the
						// full-screen margin; otherwise the normal margin is used.
						if ((Boolean) msg.get(77, false)) {
							((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).bottomMargin = DIVIDER_MARGIN_FULLSCREEN; 
						}else{
							((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).bottomMargin = DIVIDER_MARGIN_NORMAL;
						}
						
					}else{
						((LinearLayout.LayoutParams)bottomDivider.getLayoutParams()).bottomMargin = DIVIDER_MARGIN_NORMAL;
					}
					
				} else {
					// Before the focused episode selector is hidden, focus is handed to the
					// related-video widget through command 1593, so it does not stay on a view
					// that is gone.
					if (anthologyView.hasFocus()
							&& shoppingWidget.getVisibility() == View.VISIBLE) {
						shoppingWidget.processCommand(1593,
								null, null);
					}
					anthologyView.setVisibility(View.GONE);
					topDivider.setVisibility(View.GONE);
				}
				
				/***********************About VideoCommentsWidget**************************/
				if (panelType == 1) {
					// Key 454 is written into the same message (2 when comments are shown, 1
					// otherwise), so it is already in the message when that message is passed to
					// bindVideo below.
					msg.put(454, Integer.valueOf(2));
					commentWidget.setVisibility(View.VISIBLE);
				}else{
					msg.put(454, Integer.valueOf(1));
					commentWidget.setVisibility(View.GONE);
				}
				
				
				/***********************About VideoShopingWidget**************************/
				if(msg.has(453)){
					// The related-video widget is shown and bound only when the message has key
					// 453.
					shoppingWidget.bindVideo(msg);
					shoppingWidget.setVisibility(View.VISIBLE);
				}else{
					shoppingWidget.setVisibility(View.GONE);
				}
				return true;
			
			// These two commands are passed on unchanged to a single child, and each returns true
			// whatever the child returns.
			case 1595:
				shoppingWidget.processCommand(command, msg, ext);
				return true;
				
			case 1596:
				anthologyView.processCommand(command, msg, ext);
				return true;
				
				
				
			}
		// Unknown command ids return false, so the caller can route them elsewhere.
		return false;
	}
	

}
