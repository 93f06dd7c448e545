/*
 * Builds the bottom bar shown in edit mode: two image buttons side by side, with the left wired to
 * EditActionClickListener and the right to EditCancelClickListener, and both sharing one focus
 * adapter. Their images and the bar background are taken from the current theme on attach and
 * released on detach. restoreFocus re-enables clicks on the shared adapter before moving focus to
 * the left button.
 */
package com.ucweb.tv.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;

/**
 * 编辑模式的界面，包括两个按钮
 */
@SuppressLint("ViewConstructor")
public class CollectionEditWidget extends LinearLayout implements CommandHandler  {
	
	public final int itemHeight = ScreenScale.scaleForScreen(130, 2);
	
	public final int itemWidth = ScreenScale.scaleForScreen(240, 2);
	
	private final int  containerHeight = ScreenScale.scaleForScreen(157, 2);
	
	public final int leftMargin = ScreenScale.scaleForScreen(160, 1);
	
	final MessageHandler listener;
	
	private ImageView leftImage = null; 
	
	private ImageView rightImage = null;
	
	/**
	 * One adapter instance serves both buttons, so its suppress-click flag applies to both of
	 * them.
	 */
	private FocusChangeAdapter focusListener = new CollectionEditFocusAdapter(this);
	
	public CollectionEditWidget(Context context,MessageHandler listener) {
		super( context );
		this.listener = listener;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		leftImage = new ImageView(context);
		rightImage = new ImageView(context);
		rightImage.setFocusableInTouchMode(true);
		leftImage.setFocusableInTouchMode(true);
		// FrameLayout parameters dock the bar to the bottom of its parent at a fixed scaled
		// height, with the full parent width.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, containerHeight,Gravity.BOTTOM));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.height = itemHeight;
		params.width = itemWidth;
		params.leftMargin = leftMargin;
		leftImage.setLayoutParams(params);
		addView(leftImage);
		// A fresh params object is needed here. Reusing the first one would give the right button
		// the same left margin and tie both buttons to a single object.
		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.height = itemHeight;
		params.width = itemWidth;
		rightImage.setLayoutParams(params);
		addView(rightImage);
		EditActionClickListener editListener = new EditActionClickListener(this);
		EditCancelClickListener cancel = new EditCancelClickListener(this);
		leftImage.setOnFocusChangeListener(focusListener);
		rightImage.setOnFocusChangeListener(focusListener);
		leftImage.setOnClickListener(editListener);
		rightImage.setOnClickListener(cancel);
		
	}
	
	@Override
	public boolean processCommand(int command, Message2 extra, Message2 result) {
		// Handles no command and always reports it as unhandled.
		return false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reading the theme on attach rather than in the constructor picks up whatever theme is
		// current at each attach.
		leftImage.setImageDrawable(ThemeManager.getTheme().getDrawable(
				103795105, -1, -1));
		rightImage.setImageDrawable(ThemeManager.getTheme().getDrawable(
				11963155, -1, -1));
		
		this.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(
				553332589, -1, -1));
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the drawables on detach drops their references while the bar is off-screen;
		// onAttachedToWindow sets them again.
		leftImage.setImageDrawable(null);
		rightImage.setImageDrawable(null);
		this.setBackgroundDrawable(null);
	}

	public final void restoreFocus(){
		focusListener.setSuppressClick(false);
		leftImage.requestFocus();
	}
}
