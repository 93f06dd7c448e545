/*
 * Builds a loading indicator: a spinning themed icon and a message line, both vertically centred
 * in a frame that has a fixed scaled height, wraps its width and asks to be centred in its parent.
 * The spinner is a RotatingDrawable set as the icon's background, so startAnimation and
 * stopAnimation drive only that drawable and never touch the layout.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.ui.view.RotatingDrawable;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

public class WebLoadingView extends FrameLayout {
	/**
	 * All four sizes use the same ScreenScale mode, so they are scaled alike from their base
	 * values.
	 */
	private final static int iconSize = ScreenScale.scaleForScreen(100, 2);
	private final static int textSize = ScreenScale.scaleForScreen(48, 2);
	private final static int height = ScreenScale.scaleForScreen(180, 2);
	private final static int textMarginLeft = ScreenScale.scaleForScreen(120, 2);
	private ThemeManager theme = ThemeProvider.getTheme();
	
	private final ImageView iconView;
	private final TextView messageView;
	private final RotatingDrawable spinner;
	
	public WebLoadingView(Context context) {
		super(context);
		iconView = new ImageView(context);
		spinner = new RotatingDrawable();
		spinner.setDrawable(theme.getDrawable(627771029, iconSize, iconSize));
		iconView.setBackgroundDrawable(spinner);
		
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		messageView.setText(ResourceManager.getInstance().getString("getting_video_play_url", "is getting video play url"));
		
		addView(iconView, new LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL));
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
		// The margin (120 before scaling) is wider than the icon (100), which leaves a 20-unit gap
		// between icon and text in this overlapping frame.
		lp.leftMargin = textMarginLeft;
		addView(messageView, lp);
		
		setBackgroundDrawable(theme.getDrawable(413851675));
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
	}
	
	public final void startAnimation() {
		spinner.start();
	}
	
	public final void stopAnimation() {
		spinner.reset();
	}
}
