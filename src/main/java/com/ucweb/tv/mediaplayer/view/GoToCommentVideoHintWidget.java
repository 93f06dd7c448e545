/*
 * Shows a seek bar between left and right arrow images, with an icon and a text label centred
 * below it. The whole view tree, its theme drawables and the label text are set once in the
 * constructor. The label text is read from MediaItemInfo's poster value at that moment. A count
 * listener is created once and added to the shared PlaybackManager on attach and removed on
 * detach. setCommentCount turns two counts into the seek bar's max and progress, so the thumb sits
 * at a proportional spot.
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
import com.ucweb.tv.mediaplayer.playlist.MediaItemInfo;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.mediaplayer.playlist.ProgressListener;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

/**
 * 带当前视频在视频评论中位置的提示widget
 * 
 * 显示当前视频在评论中的位置，
 * 以及跳转到视频评论的提示
 *
 */
public class GoToCommentVideoHintWidget extends FrameLayout {

	// 所有需要用到的视图尺寸
	private static final int TEXT_SIZE = ScreenScale.scaleForScreen(36, 1); // 中间文字
	/**
	 * Static finals are computed once when the class is initialised, so every instance shares
	 * these pixel sizes.
	 */
	private static final int ARROW_WIDTH = ScreenScale.scaleForScreen(70, 1); // 左右移动箭头
	private static final int ARROW_HEIGHT = ScreenScale.scaleForScreen(78, 2); // 左右移动箭头
	private static final int ICON_WIDTH = ScreenScale.scaleForScreen(45, 1); // 中间文字左侧图片
	private static final int ICON_HEIGHT = ScreenScale.scaleForScreen(36, 2); // 中间文字左侧图片
	private static final int HINT_PADDING = ScreenScale.scaleForScreen(20, 1); // hintLayout的padding值

	// 主题资源
	private Theme themeResources = ThemeManager.getTheme();

	// 所有需要用到的视图
	private LinearLayout containerLayout;
	private LinearLayout seekRow;
	private ImageView leftArrow;
	private FrameLayout seekBarContainer;
	private UcSeekBar seekBar;
	private ImageView rightArrow;
	private LinearLayout hintLayout;
	private ImageView hintIcon;
	private TextView hintText;

	/**
	 * The same instance is passed to both addListener and removeListener, so the removal on detach
	 * matches the add on attach.
	 */
	private final ProgressListener countListener;

	/**
	 * Builds the whole view tree once, and a count listener that is registered with the shared
	 * PlaybackManager only while this widget is attached.
	 */
	public GoToCommentVideoHintWidget(Context context) {
		super(context);

		Context c = this.getContext();

		// 以下为创建本页所有视图

		// 最外层LinearLayout
		containerLayout = new LinearLayout(c);
		LayoutParams g2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		containerLayout.setLayoutParams(g2);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// 第一个LinearLayout，用于包裹进度条与左右移动箭头
		seekRow = new LinearLayout(c);
		LinearLayout.LayoutParams h2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		seekRow.setLayoutParams(h2);
		seekRow.setOrientation(LinearLayout.HORIZONTAL);
		seekRow.setGravity(Gravity.CENTER_VERTICAL);

		// 左右箭头与进度条
		leftArrow = new ImageView(c);
		leftArrow.setLayoutParams(new LinearLayout.LayoutParams(ARROW_WIDTH, ARROW_HEIGHT));
		seekBarContainer = new FrameLayout(c);
		// Weight 1 lets the seek bar container take the width left over between the two
		// fixed-width arrows.
		seekBarContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0F));
		LayoutInflater inflater=LayoutInflater.from(c);
		// The layout is inflated straight into seekBarContainer, so the lookup below finds the bar
		// inside it; the cast needs that id to be a UcSeekBar.
		inflater.inflate(R.layout.panel_comment_video_seekbar, seekBarContainer);
		seekBar=(UcSeekBar)seekBarContainer.findViewById(R.id.panel_comment_video_seekbar);
		seekBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The bar only shows a position: it takes no focus and cannot be dragged, so D-pad input
		// is not caught by it.
		seekBar.setFocusable(false);
		seekBar.setForbidUserDrag(true);
		rightArrow = new ImageView(c);
		rightArrow.setLayoutParams(new LinearLayout.LayoutParams(ARROW_WIDTH, ARROW_HEIGHT));

		// 居中的LinearLayout
		hintLayout = new LinearLayout(c);
		LinearLayout.LayoutParams m2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		hintLayout.setLayoutParams(m2);
		hintLayout.setOrientation(LinearLayout.HORIZONTAL);
		hintLayout.setGravity(Gravity.CENTER_VERTICAL);

		hintIcon = new ImageView(c);
		hintIcon.setLayoutParams(new LinearLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT));
		hintText = new TextView(c);
		hintText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// TEXT_SIZE is already a scaled pixel value, so it is applied in raw pixels rather than
		// scaled again as sp.
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);

		// 进行视图树插值
		seekRow.addView(leftArrow);
		seekRow.addView(seekBarContainer);
		seekRow.addView(rightArrow);

		hintLayout.addView(hintIcon);
		hintLayout.addView(hintText);

		containerLayout.addView(seekRow);
		containerLayout.addView(hintLayout);

		this.addView(containerLayout);
		
		// 为需要的对象设置themeResources
		leftArrow.setBackgroundDrawable(themeResources
				.getDrawable(594371710, -1, -1));

		rightArrow.setBackgroundDrawable(themeResources
				.getDrawable(627786432, -1, -1));

		hintIcon.setBackgroundDrawable(themeResources
				.getDrawable(558592438, -1, -1));
		seekBar.setThumb(themeResources.getColorDrawable(-1487148750));
		
		hintText.setTextColor(themeResources.getColor(-2112627241));
		hintLayout.setBackgroundDrawable(themeResources
				.getDrawable(150837455));
		
		// Padding is set after the background, because setting a background drawable can replace
		// the view's padding with the drawable's own padding.
		hintLayout.setPadding(HINT_PADDING, 0, HINT_PADDING, 0);
		
		seekBar.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.comment_video_seekbar)
				);

		// 设置文字
		hintText.setText(MediaItemInfo.getInstance().getPoster());
		
		// Registered with PlaybackManager only while attached, so a discarded widget is not kept.
		countListener = new GoToCommentCountListener(this);
		
	}
	
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listening only while attached keeps one registration across repeated attach and detach
		// pairs.
		PlaybackManager.getInstance().addListener(countListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		PlaybackManager.getInstance().removeListener(countListener);
	}

	/**
	 * 将Seekbar的progress属性设为该评论在全部评论数中的位次
	 */
	public void setCommentCount(int commentsNum, int thisPos){
		// 两个数相等时进度显示在中间
		if(commentsNum == thisPos){
			seekBar.setMax(2);
			seekBar.setProgress(1);
		}else{
			// For unequal counts the thumb sits at commentsNum out of the sum: for 3 and 1, max is
			// 4 and progress is 3, which is three quarters along.
			seekBar.setMax(commentsNum + thisPos);
			seekBar.setProgress(commentsNum);
		}
	}

}
