/*
 * Builds a horizontal pair of focusable buttons: the previous episode on the left (icon, then
 * text) and the next episode on the right (text, then icon). Their enabled, focusable, selected
 * and alpha state follows the shared PlaybackState singleton. The constructor builds and themes
 * the views, attaches one focus listener and one click listener to both containers, then calls
 * refreshState once. bindData sets the two labels from a message and refreshes again.
 * processCommand handles one command: it deactivates the focus listener and moves focus to
 * whichever episode exists, preferring the next one.
 */
package com.ucweb.tv.videoplay.mediaplayer.view;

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
import com.ucweb.tv.ui.FocusHandler;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.DimensionUtil;
import com.ucweb.tv.videoplay.mediaplayer.data.PlaybackState;
import com.ucweb.ui.flux.anim.ViewAnimation;
import com.ucweb.ui.flux.anim.ViewAnimators;
import com.ucweb.ui.theme.Theme;

public class LastAndNextEpisodeView extends LinearLayoutWithFocusMgr implements CommandHandler {
	
	LinearLayout rightContainer;
	ImageView rightIcon;
	TextView rightText;
	LinearLayout leftContainer;
	ImageView leftIcon;
	TextView leftText;
	
	/**
	 * Used as the left container's right margin, so it is the whole gap between the two buttons.
	 */
	private final int itemSpacing = DimensionUtil.scale(74, 1);
	/**
	 * Already in pixels; it is applied with COMPLEX_UNIT_PX so Android does no further density
	 * scaling.
	 */
	private final int textSize = DimensionUtil.scale(36, 2);
	
	Theme theme;
	
	MessageHandler callback;
	
	/**
	 * One instance of each listener serves both containers, so the listeners themselves must tell
	 * left from right.
	 */
	private EpisodeClickListener clickListener;
	private FocusHandler focusListener;
	
	public LastAndNextEpisodeView(Context context, MessageHandler callback) {
        super(context);
        
        this.callback =  callback;
        theme = ThemeProvider.getTheme();
        
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        
        LinearLayout.LayoutParams params = null;

        //left 
        leftContainer = new LinearLayout(context);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        
        params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        leftContainer.setLayoutParams(params);
        
        leftIcon = new ImageView(context);		
        params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		leftIcon.setLayoutParams(params);
        
		leftText = new TextView(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// spacing between the left and right containers
		((LinearLayout.LayoutParams) leftContainer.getLayoutParams()).rightMargin = itemSpacing;
		leftText.setLayoutParams(params);
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	
		// Single-line labels keep the row's height fixed when an episode title is long.
		leftText.setSingleLine();
		
		
		//right
		rightContainer = new LinearLayout(context);
		rightContainer.setOrientation(LinearLayout.HORIZONTAL);
		rightContainer.setGravity(Gravity.CENTER_VERTICAL);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rightContainer.setLayoutParams(params);
		
		rightText = new TextView(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rightText.setLayoutParams(params);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		rightText.setSingleLine();
		rightIcon = new ImageView(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rightIcon.setLayoutParams(params);
		
		
		// The left container adds icon then text and the right adds text then icon, so both icons
		// sit on the outer edges of the row.
		leftContainer.addView(leftIcon);
		leftContainer.addView(leftText);
		rightContainer.addView(rightText);
		rightContainer.addView(rightIcon);
		
		this.addView(leftContainer);
		this.addView(rightContainer);
		
		leftIcon.setBackgroundDrawable(
        		theme.getDrawable(
        				38760681,
        				-1,
        				-1));
		rightIcon.setBackgroundDrawable(
        		theme.getDrawable(
        				64837189,
        				-1,
        				-1));
		
		leftText.setBackgroundDrawable(theme.getBackground(371735481));
		rightText.setBackgroundDrawable(theme.getBackground(371735481));
		
		rightText.setTextColor(theme.getColor(-2112627241));
		leftText.setTextColor(theme.getColor(-2112627241));
		
		
		this.clickListener = new EpisodeClickListener(this);
		this.focusListener = new EpisodeFocusListener(this);
		
		// Both start focusable in touch mode; refreshState below may turn either off when
		// PlaybackState has no such episode.
		leftContainer.setFocusableInTouchMode(true);
		rightContainer.setFocusableInTouchMode(true);
		
		
		leftContainer.setOnFocusChangeListener(this.focusListener);
		rightContainer.setOnFocusChangeListener(this.focusListener);
		leftContainer.setOnClickListener(this.clickListener);
		rightContainer.setOnClickListener(this.clickListener);
		
		// Applies the current PlaybackState right away, so the buttons are correct even before
		// bindData is first called.
		this.refreshState();
	}
	
	
	/**
	 * Tries the next episode first and falls back to the previous one. When neither exists, the
	 * left container has been made unfocusable, so Android's requestFocus does nothing.
	 */
	private void focusAvailableEpisode() {
		// focus on next episode first
		//
		PlaybackState state = PlaybackState.getInstance();
		if (state.getNextEpisode() != null) {
			this.rightContainer.requestFocus();
		} else {
			this.leftContainer.requestFocus();
		}
	}

	@SuppressLint("NewApi")
	private void refreshState() {
	
		// 1. check focus state
		// 
		boolean isFocused =
			(this.getVisibility() == View.VISIBLE)
				&& (leftContainer.isFocused() || rightContainer.isFocused());
		
		// 2. refresh state of left episode
		//
		PlaybackState state = PlaybackState.getInstance();
		// With no previous episode the icon is disabled, the text drops to half alpha, and both
		// selections are cleared, so the button cannot look highlighted.
		if (state.getLastEpisode() == null) {
			leftIcon.setEnabled(false);
			leftContainer.setFocusable(false);
			ViewAnimation cp = ViewAnimators.of(leftText);
			cp.setAlpha(0.5f);
			leftText.setSelected(false);
			leftIcon.setSelected(false);
		} else {
			leftIcon.setEnabled(true);
			// setFocusableInTouchMode(true) also makes the view focusable, which undoes an earlier
			// setFocusable(false).
			leftContainer.setFocusableInTouchMode(true);
			ViewAnimation cp = ViewAnimators.of(leftText);
			cp.setAlpha(1.0f);
			// Selection mirrors the container's current focus, so the icon and text show their
			// selected drawable state only while focused.
			leftIcon.setSelected(leftContainer.isFocused());
			leftText.setSelected(leftContainer.isFocused());
		}
		
		// 3. refresh state of right episode
		// 
		if (state.getNextEpisode() == null) {
			rightIcon.setEnabled(false);
			rightContainer.setFocusable(false);
			rightText.setSelected(false);
			rightIcon.setSelected(false);
			ViewAnimation cp = ViewAnimators.of(rightText);
			cp.setAlpha(0.5f);
		} else {
			rightIcon.setEnabled(true);
			rightContainer.setFocusableInTouchMode(true);
			ViewAnimation cp = ViewAnimators.of(rightText);
			cp.setAlpha(1.0f);
			rightText.setSelected(rightContainer.isFocused());
			rightIcon.setSelected(rightContainer.isFocused());
		}
		
		// 4. move focus if an episode icon had it
		//
		if (isFocused) {
			this.focusAvailableEpisode();
		}
	}
	
	
	/**
	 * Key 453 fills the right (next) label and 454 the left (previous) label, each cast to String.
	 * The refresh picks up any PlaybackState change made with the new data.
	 */
	public final void bindData(Message2 data) {
		this.rightText.setText((String) data.get(453));
		this.leftText.setText((String) data.get(454));
		
		// refresh enable
		// 
		this.refreshState();
	}
	

	@Override
	public boolean processCommand(int commandId, Message2 args, Message2 ret) {
		// Returns true only for 1659; any other id returns false so the caller can route it
		// elsewhere.
		boolean brk = true;
		switch(commandId) {
		case 1659:
			// The focus listener is set inactive before focus moves, so the focus change caused by
			// this command reaches a listener that is already inactive.
			this.focusListener.setActive(false);
			this.focusAvailableEpisode();
			break;
		default:
			brk = false;
			break;
		}
		return brk;
	}

}
