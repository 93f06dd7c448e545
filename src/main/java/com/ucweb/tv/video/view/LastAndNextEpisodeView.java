/*
 * Shows a horizontal pair of previous and next episode buttons. Each button is a focusable row of
 * icon and text, and its enabled look and focusability follow the episode list held by
 * VideoInfoManager. The constructor builds both rows, attaches shared click and focus listeners
 * and runs refreshState once. bindData later sets the two labels from a message and refreshes
 * again. refreshState enables a side only when the list has that neighbour, and shrinks the text
 * of an unavailable side to half scale. If either row held focus, it moves focus to a default
 * side, which command 1765 also requests after deactivating the focus listener.
 */
package com.ucweb.tv.video.view;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.ui.TabFocusListener;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.DimenUtil;
import com.ucweb.tv.video.data.VideoInfoManager;
import com.ucweb.ui.flux.animation.FluxAnimator;
public class LastAndNextEpisodeView extends LinearLayoutWithFocusMgr implements CommandHandler
{
	/**
	 * Horizontal gap placed to the right of the previous-episode row, separating it from the
	 * next-episode row.
	 */
	private final int episodeGap = DimenUtil.scale(74, 1);// 分集间隙
	private final int textSize = DimenUtil.scale(36, 2);// 分集文本大小
	LinearLayout prevLayout;
	ImageView prevIcon;
	TextView prevText;// 上一集
	LinearLayout nextLayout;
	TextView nextText;// 下一集
	ImageView nextIcon;
	private EpisodeClickListener clickListener;
	private TabFocusListener focusListener;
	MessageHandler handler;
	Theme drawableProvider;

	public LastAndNextEpisodeView(Context context, MessageHandler handler)
	{
		super(context);
		this.handler = handler;
		drawableProvider = ThemeManager.getResources();

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		prevLayout = new LinearLayout(context);
		prevLayout.setOrientation(LinearLayout.HORIZONTAL);
		prevLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams prevLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		prevLayout.setLayoutParams(prevLayoutParams);

		// 上一集
		prevIcon = new ImageView(context);
		LinearLayout.LayoutParams prevIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		prevIcon.setLayoutParams(prevIconParams);
		prevText = new TextView(context);
		LinearLayout.LayoutParams prevTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// prevLayoutParams is the same object already handed to prevLayout, so setting the margin
		// here after setLayoutParams still spaces the two rows.
		prevLayoutParams.rightMargin = episodeGap;
		prevText.setLayoutParams(prevTextParams);
		prevText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		prevText.setSingleLine();

		nextLayout = new LinearLayout(context);
		nextLayout.setOrientation(LinearLayout.HORIZONTAL);
		nextLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams nextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nextLayout.setLayoutParams(nextLayoutParams);

		// 下一集
		nextText = new TextView(context);
		LinearLayout.LayoutParams nextTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		nextText.setLayoutParams(nextTextParams);
		nextText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		nextText.setSingleLine();

		nextIcon = new ImageView(context);
		LinearLayout.LayoutParams nextIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		nextIcon.setLayoutParams(nextIconParams);
		// The previous row is icon then text and the next row is text then icon, so both icons sit
		// on the outer edges of the pair.
		prevLayout.addView(prevIcon);
		prevLayout.addView(prevText);
		nextLayout.addView(nextText);
		nextLayout.addView(nextIcon);
		addView(prevLayout);
		addView(nextLayout);

		prevIcon.setBackgroundDrawable(drawableProvider.getSizedDrawable(38760681, -1, -1));
		nextIcon.setBackgroundDrawable(drawableProvider.getSizedDrawable(64837189, -1, -1));
		prevText.setBackgroundDrawable(drawableProvider.getDrawable(371735481));
		nextText.setBackgroundDrawable(drawableProvider.getDrawable(371735481));
		nextText.setTextColor(drawableProvider.getColor(-2112627241));
		prevText.setTextColor(drawableProvider.getColor(-2112627241));

		// One click listener and one focus listener instance serve both rows; each is constructed
		// with this view so it can act on it.
		clickListener = new EpisodeClickListener(this);
		focusListener = new EpisodeFocusListener(this);
		prevLayout.setFocusableInTouchMode(true);
		nextLayout.setFocusableInTouchMode(true);
		prevLayout.setOnFocusChangeListener(focusListener);
		nextLayout.setOnFocusChangeListener(focusListener);
		prevLayout.setOnClickListener(clickListener);
		nextLayout.setOnClickListener(clickListener);

		// Initial refresh so both rows reflect the current episode list before any labels have
		// been bound.
		refreshState();
	}

	/**
	 * 请求缺省的焦点；
	 */
	private void requestDefaultFocus()
	{
		// Next is the preferred target; previous takes focus when there is no list or no next
		// episode, even if previous is missing too.
		if (VideoInfoManager.getInstance().getEpisodeList() == null || VideoInfoManager.getInstance().getEpisodeList().getNext() == null)
		{
			prevLayout.requestFocus();
		} else
		{
			nextLayout.requestFocus();
		}
	}

	// 根据数据刷新页面
	@SuppressLint("NewApi")
	private void refreshState()
	{
		// Captured before the focusability changes below, so it records whether either row held
		// focus, while this view was visible, at the moment the refresh began.
		boolean shouldRequestDefaultFocus = (getVisibility() == View.VISIBLE)
				&& (prevLayout.isFocused() || nextLayout.isFocused());

		// A side is usable only when the list exists and has that neighbour; e.g. when
		// getPrevious() returns null the previous row is disabled, made non-focusable and its text
		// animates to 0.5 scale.
		if (VideoInfoManager.getInstance().getEpisodeList() != null && VideoInfoManager.getInstance().getEpisodeList().getPrevious() != null)
		{
			prevIcon.setEnabled(true);
			// setFocusableInTouchMode(true) also makes the row focusable again, undoing a
			// setFocusable(false) from an earlier refresh.
			prevLayout.setFocusableInTouchMode(true);
			FluxAnimator.animate(prevText).scale(1.0f);
			// Selection mirrors the row's current focus so icon and text draw their focused state.
			prevIcon.setSelected(prevLayout.isFocused());
			prevText.setSelected(prevLayout.isFocused());
		} else
		{
			prevIcon.setEnabled(false);
			// Non-focusable so directional navigation skips the unavailable side.
			prevLayout.setFocusable(false);
			FluxAnimator.animate(prevText).scale(0.5f);
			prevText.setSelected(false);
		}

		if (VideoInfoManager.getInstance().getEpisodeList() != null && VideoInfoManager.getInstance().getEpisodeList().getNext() != null)
		{
			nextIcon.setEnabled(true);
			nextLayout.setFocusableInTouchMode(true);
			FluxAnimator.animate(nextText).scale(1.0f);
			nextText.setSelected(nextLayout.isFocused());
			nextIcon.setSelected(nextLayout.isFocused());
		} else
		{
			nextIcon.setEnabled(false);
			nextLayout.setFocusable(false);
			nextText.setSelected(false);
			FluxAnimator.animate(nextText).scale(0.5f);
		}

		//当前Tab获得焦点的前提下，状态刷新的需要调整焦点；否则就让它为false；
		if(shouldRequestDefaultFocus)
		{
			// Focus is re-aimed because the side that held it may just have become non-focusable.
			requestDefaultFocus();
		}
	}

	public final void bindData(Message2 data)
	{
		// Key 465 carries the next label and 466 the previous one; the text is set before
		// refreshState so labels and enabled state change together.
		String nextName = (String) data.get(465);
		String prevName = (String) data.get(466);
		nextText.setText(nextName);
		prevText.setText(prevName);
		refreshState();
	}

	@Override
	public boolean processCommand(int cmd, Message2 data, Message2 result)
	{
		boolean ret = true;
		switch (cmd)
		{
			// The focus listener is set inactive before the request, and nothing in this method
			// reactivates it.
			case 1765:// 请求缺省的焦点
				focusListener.setActive(false);
				requestDefaultFocus();
				break;
			// Any other command is left unhandled and reported as false.
			default:
				ret = false;
				break;
		}
		return ret;

	}

}
