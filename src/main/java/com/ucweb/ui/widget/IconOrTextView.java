/*
 * A tile body that shows one of four things: an icon, a single line of text, an add icon or a
 * selected icon. The public setters choose a state through setState, which tears down the old
 * child and creates the new one on first use; applyTheme then styles whichever child is showing.
 * onMeasure sets the icon padding and fits the text size to the measured bounds. One shared
 * RoundRectDrawable background is colored by setContent and rounded by setCornerRadius.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

final class IconOrTextView extends FrameLayout
{
	/**
	 * Edge length in pixels, scaled from 40, for the add and selected drawables requested from the
	 * theme.
	 */
	private static final int DEFAULT_SIZE = ScreenUtil.scaleToPixels(40.0f);
	
	/** 当前的状态 */
	private int state = STATE_UNKNOWN;
	
	/** 背景 */
	private final RoundRectDrawable background = new RoundRectDrawable();
	
	/** 内边距 */
	private int padding = ScreenUtil.scaleToPixels(12.0f);
	
	/**
	 * Current text size in pixels; onMeasure rescales it from its previous value, so each fit
	 * starts from the last result.
	 */
	private int textSize = ScreenUtil.scaleToPixels(24.0f);
	
	/** 文本是否改变，需要重新计算字号 */
	private boolean textChanged = false;

	
	private ImageView icon;
	private TextView text;
	
	public IconOrTextView(Context context)
	{
		super(context);
		FluxViewAnimator.setViewFlags(this, 1);
	}
	
	/**
	 * 请求显示内容
	 * @param color 模块的背景
	 * @param content 请求显示的内容
	 */
	public final IconOrTextView setContent(int color, Object content)
	{
		// Null still switches to icon state but clears the image; any object that is not a Bitmap
		// is shown through its toString().
		if(content == null)
		{
			setState(STATE_ICON);
			icon.setImageDrawable(null);
		}
		else if(content instanceof Bitmap)
		{
			setState(STATE_ICON);
			icon.setImageBitmap((Bitmap)content);
		}
		else
		{
			setState(STATE_TEXT);
			final String newString = content.toString();
			// Only a real change of text sets textChanged, so onMeasure refits the size once per
			// new string rather than on every pass.
			if(newString.compareTo(text.getText().toString()) != 0)
			{
				this.textChanged = true;
				text.setText(newString);
				text.requestLayout();
			}
		}
		
		// The color goes to the shared background, which applyTheme then attaches to the visible
		// child.
		background.setColor(color);
		applyTheme();
		return this;
	}
	
	/**
	 * 请求回到添加内容的状态
	 */
	public final IconOrTextView showAddIcon()
	{
		setState(STATE_ADD_ICON);
		applyTheme();
		return this;
	}
	
	/**
	 * 请求显示一个选中的状态
	 */
	public final IconOrTextView showSelectedIcon()
	{
        setState(STATE_SELECTED_ICON);
        applyTheme();
        return this;
	}
	
	/**
	 * 设置圆角半径
	 * @param percent 圆角大小，为模块短边边长的百分比
	 * @return 返回自身
	 */
	public final IconOrTextView setCornerRadius(float percent)
	{
		background.setRadius(percent, percent);
		return this;
	}
	
	/**
	 * Re-applies theme colors and drawables for the current state without touching the content.
	 */
	public final void refresh()
	{
		applyTheme();
	}
	
	private void setState(int state)
	{
		// A call with the same state skips teardown, so the current child and its contents stay in
		// place.
		if(this.state != state)
		{
			// 在现状态中销毁数据
			switch(this.state)
			{
			// All three icon states share one ImageView, so leaving any of them hides it and drops
			// its image.
			case STATE_ADD_ICON:
			case STATE_ICON:
			case STATE_SELECTED_ICON:
				icon.setVisibility(View.INVISIBLE);
				icon.setImageDrawable(null);
				break;
				
			// Leaving text state empties the text, so any non-empty string counts as a change when
			// setContent returns to text.
			case STATE_TEXT:
				text.setVisibility(View.INVISIBLE);
				text.setText("");
				break;
			}
			
			// The state is stored before the child is built, so applyTheme and onMeasure see the
			// new value.
			this.state = state;
			
			// 新状态中构建数据
			switch(state)
			{
			case STATE_ADD_ICON:
			case STATE_ICON:
			case STATE_SELECTED_ICON:
				// Children are created on first use and afterwards only hidden; this method never
				// removes them.
				if(icon == null)
				{
					icon = new ImageView(getContext());
					icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					icon.setDuplicateParentStateEnabled(true);
					
					// 挂载到界面
					addView(icon, ViewLayoutUtils.FILL_PARAMS);
				}
				
				icon.setVisibility(View.VISIBLE);
				break;
				
			case STATE_TEXT:
				if(text == null)
				{
					text = new TextView(getContext());
					text.setBackgroundDrawable(background);
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					text.setSingleLine();
					text.setGravity(Gravity.CENTER);
					
					addView(text, ViewLayoutUtils.FILL_PARAMS);
				}
				
				text.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	private void applyTheme()
	{
		// STATE_UNKNOWN matches no case, so nothing is themed before the first state is set.
		ThemeManager theme = ThemeHolder.getTheme();
		switch(state)
		{
		// Icon state shows the content-colored background and clears any theme color filter on it
		// and on the image.
		case STATE_ICON:
			icon.setBackgroundDrawable(background);
			theme.clearColorFilter(background);
			theme.clearColorFilter(icon.getDrawable());
			break;
		
		case STATE_TEXT:
			text.setBackgroundDrawable(background);
			theme.clearColorFilter(background);

			text.setTextColor(theme.getColor(-155223496));
			break;
			
		// The add icon has no background; the selected icon takes a theme background requested
		// with -1 for both sizes, plus the same foreground drawable as the add icon.
		case STATE_ADD_ICON:
			icon.setBackgroundDrawable(null);
			icon.setImageDrawable(theme.getDrawable(78691133, DEFAULT_SIZE, DEFAULT_SIZE));
			break;
			
		case STATE_SELECTED_ICON:
			icon.setBackgroundDrawable(theme.getDrawable(404736836, -1, -1));
			icon.setImageDrawable(theme.getDrawable(78691133, DEFAULT_SIZE, DEFAULT_SIZE));
			break;
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		switch(state)
		{
		case STATE_ICON:
			// Icon padding is 15% of the available height; for example, a 100 px height gives 15
			// px on every side.
			padding = (int)(height * 0.15f);
			icon.setPadding(padding, padding, padding, padding);
			break;
		case STATE_TEXT:
			if(textChanged)
			{
				textChanged = false;
				// Text is fitted to 75% of the width and 85% of the height, scaling linearly from
				// the current size. At size 24, a 300 px string in a 200 px wide tile gives
				// 150*24/300 = 12. A 24 px glyph in a 100 px tall tile gives 85*24/24 = 85. The
				// smaller value, 12, wins.
				final int maxWidth = (int)(width * 0.75f);
				final int maxHeight = (int)(height * 0.85f);
				final int textWidth = (int)text.getPaint().measureText(text.getText().toString());
				// Empty text measures 0 and is skipped, which also avoids dividing by zero.
				if(textWidth > 0)
				{
					final int letterHeight = (int)text.getPaint().measureText("一");
					textSize = Math.min(maxWidth * textSize / textWidth, maxHeight * textSize / letterHeight);
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					
					// A negative top padding, derived from the new size by
					// ScreenUtil.twelvePercent, shifts the text upward.
					final int bottom = -ScreenUtil.twelvePercent(textSize);
					text.setPadding(0, bottom, 0, 0);
				}
			}
			break;
		}
		// The size and padding set above are already in place when the children are measured here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/** 状态：未知 */
	private static final int STATE_UNKNOWN = 0;
	
	/** 状态：添加图标 */
	private static final int STATE_ADD_ICON = 1;
	
	/** 状态：显示图标 */
	private static final int STATE_ICON = 2;
	
	/**
	 * 状态：文本
	 */
	private static final int STATE_TEXT = 3;
	
	/** 状态：选中图标 */
	private static final int STATE_SELECTED_ICON = 4;
}
