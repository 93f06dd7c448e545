/*
 * Two focusable buttons sit side by side above a seek bar that only shows a position. The left
 * button is an icon and text taken from MediaItemInfo's url, and the right button is text from its
 * title followed by an icon. Focus and click listeners built with this widget are attached to both
 * buttons. A count listener is added to PlaybackManager on attach and removed on detach. On each
 * attach the bar is also refreshed from PlaybackManager's play and complete counts through
 * setCommentCount.
 */
package com.ucweb.tv.mediaplayer.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.mediaplayer.playlist.MediaItemInfo;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.mediaplayer.playlist.ProgressListener;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

/**
 * 播放盒子里的评论视图
 * 
 * 包括左右两个可获得焦点的按钮（图标和文字），
 * 及下方的一个进度条
 *
 */
public class PanelCommentWidget extends FrameLayout {
	
	private static final int TEXT_SIZE = ScreenScale.scaleForScreen(36, 1); // 文字字体大小

	private static final int ICON_WIDTH = ScreenScale.scaleForScreen(70, 1); // 图标宽度
	
	private static final int ICON_HEIGHT =  ScreenScale.scaleForScreen(78, 2);
	//leftIcon, rightIcon 所对应的图标高度

	private static final int LEFT_BUTTON_MARGIN_RIGHT = ScreenScale.scaleForScreen(80, 1); // 左侧按钮的右边margin
	
	/**
	 * These fields have package access, so other classes in this package can reach them.
	 */
	ImageView leftIcon;// 左侧按钮图标
	TextView leftText;// 左侧按钮文字
	
	TextView rightText; // 右侧按钮文字
	ImageView rightIcon; // 右侧按钮图标
	
	Theme themeResources;
	
	/**
	 * The handler passed by the owner; MediaPlayerPanelWidget passes itself here.
	 */
	MessageHandler listener;

	private LinearLayout leftButton; //左侧按钮
	private LinearLayout rightButton; //右侧按钮
	private LinearLayout buttonRow; //按钮行
	private LinearLayout container; //按钮行和进度条的容器
	
	private FrameLayout seekBarContainer; //进度条容器
	private UcSeekBar seekBar;	//进度条

	private final ProgressListener countListener;

	public PanelCommentWidget(Context context, MessageHandler listener) {
		super(context);
		
		this.listener = listener;
		themeResources = ThemeManager.getTheme();
		
		Context c = this.getContext();
		
		// 以下为创建ui
		container = new LinearLayout(c);
		// The inner container is centred horizontally inside this frame.
		container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// 按钮行
		buttonRow = new LinearLayout(c);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_VERTICAL);
		
		leftButton = new LinearLayout(c);
		// Both buttons use MATCH_PARENT with weight 1, so they split the row's width equally; the
		// left one's right margin leaves a gap between them.
		LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		hlp.rightMargin = LEFT_BUTTON_MARGIN_RIGHT;
		leftButton.setLayoutParams(hlp);
		leftButton.setOrientation(LinearLayout.HORIZONTAL);
		leftButton.setGravity(Gravity.CENTER_VERTICAL);
		// Both buttons are focusable so D-pad focus can land on them, and requestTitleFocus
		// depends on this for the left one.
		leftButton.setFocusable(true);
		//左边第1个图标
		leftIcon = new ImageView(c);
		leftIcon.setLayoutParams(new LinearLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT));
		//左边第2个文字
		leftText = new TextView(c);
		// TEXT_SIZE is already in scaled pixels, so it is applied as raw pixels.
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
		leftText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		
		rightButton = new LinearLayout(c);
		LinearLayout.LayoutParams klp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		rightButton.setLayoutParams(klp);
		rightButton.setOrientation(LinearLayout.HORIZONTAL);
		rightButton.setGravity(Gravity.CENTER_VERTICAL);
		rightButton.setFocusable(true);
		//右边的文字
		rightText = new TextView(c);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
		rightText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		//右边的图标
		rightIcon = new ImageView(c);
		rightIcon.setLayoutParams(new LinearLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT));

		//进度条
		seekBarContainer= new FrameLayout(c);
		seekBarContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		LayoutInflater inflater=LayoutInflater.from(c);
		inflater.inflate(R.layout.panel_comment_video_seekbar, seekBarContainer);
		seekBar=(UcSeekBar)seekBarContainer.findViewById(R.id.panel_comment_video_seekbar);
		seekBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The bar is display only: it takes no focus and cannot be dragged.
		seekBar.setFocusable(false);
		seekBar.setForbidUserDrag(true);

		// 按照由左至右的layout顺序插值
		leftButton.addView(leftIcon);
		leftButton.addView(leftText);
		rightButton.addView(rightText);
		rightButton.addView(rightIcon);
		
		buttonRow.addView(leftButton);
		buttonRow.addView(rightButton);
		
		container.addView(buttonRow);
		container.addView(seekBarContainer);
		
		this.addView(container);


		// 注入主题
		leftIcon.setBackgroundDrawable(themeResources.getDrawable(53273905, 
				-1, -1));
		rightIcon.setBackgroundDrawable(themeResources.getDrawable(50230851,
				-1, -1));
		seekBar.setThumb(themeResources.getColorDrawable(-1487148750));

		leftText.setTextColor(themeResources.getColor(-2112627241));
		rightText.setTextColor(themeResources.getColor(-2112627241));
		// Both labels share one theme background and one text colour, so the two buttons look the
		// same.
		leftText.setBackgroundDrawable(themeResources.getDrawable(371735481));
		rightText.setBackgroundDrawable(themeResources.getDrawable(371735481));
		seekBar.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.comment_video_seekbar)
				);

		leftText.setText(MediaItemInfo.getInstance()
				.getUrl());
		rightText.setText(MediaItemInfo.getInstance()
				.getTitle());
		// Each listener gets this widget, and each button has its own pair of focus and click
		// listener classes.
		leftButton.setOnFocusChangeListener(new PanelCommentFocusListener(this));
		leftButton.setOnClickListener(new PanelCommentClickListener(this));
		// Registered with PlaybackManager only while attached, so a discarded widget is not kept.
		countListener = new PanelCommentCountListener(this);
		rightButton.setOnFocusChangeListener(new PanelCommentSecondaryFocusListener(this));
		rightButton.setOnClickListener(new PanelCommentSecondaryClickListener(this));
		// Counts of 0 and 0 take the equal branch, so before the first attach the thumb is centred
		// with max 2 and progress 1.
		setCommentCount(0, 0);
	}

	/**
	 * Counts that changed while detached are taken from PlaybackManager, as its listener would
	 * have passed them.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		PlaybackManager.getInstance().addListener(countListener);
		// Counts that changed while detached are picked up here; for a play count of 5 and a
		// complete count of 3, max becomes 8 and progress 5.
		setCommentCount(PlaybackManager.getInstance().getPlayCount(), PlaybackManager.getInstance().getCompleteCount());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		PlaybackManager.getInstance().removeListener(countListener);
	}
	
	/**
	 * Equal counts centre the thumb (max 2, progress 1); otherwise progress is commentsNum out of
	 * the sum, so 1 and 3 give one quarter.
	 */
	public void setCommentCount(int commentsNum, int thisPos){
		// 两个数相等时进度显示在中间
		if(commentsNum == thisPos){
			seekBar.setMax(2);
			seekBar.setProgress(1);
		}else{
			seekBar.setMax(commentsNum + thisPos);
			seekBar.setProgress(commentsNum);
		}
	}

	/**
	 * MediaPlayerPanelWidget calls this for command 1593 when this widget is visible, and focus
	 * goes to the left button.
	 */
	public final void requestTitleFocus() {
		leftButton.requestFocus();
		
	}

}
