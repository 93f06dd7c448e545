/*
 * A full-screen overlay that teaches three swipe gestures. Each is a square panel holding an icon
 * with a label over its upper part: one centered at the top, one at the bottom left and one at the
 * bottom right. Sizes are computed once at class load from ScreenUtil, and onSizeChanged sets each
 * panel's distance from the top or bottom edge to a seventh of the height. refresh reloads only
 * the label text and onThemeChanged only the icons and colors. A click anywhere goes to
 * SwipeTutorialClickListener, and processCommand handles no command.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class SwipeGestureTutorial extends FrameLayout implements DialogCommandTarget {
	
	/**
	 * The int cast truncates each size to whole pixels.
	 */
	static final int labelTextSize = (int)ScreenUtil.clampWidth(0.015F, 17.6F, 20.8F);
	static final int iconSize = (int)ScreenUtil.clampWidth(0.30F, 220F, 260F);
	static final int labelWidth = (int)ScreenUtil.clampWidth(0.29F, 198F, 234F);
	static final int labelTopMargin = (int)ScreenUtil.clampWidth(0.07F, 44F, 52F);
		
	private FrameLayout topPanel = null;
	private FrameLayout leftPanel = null;
	private FrameLayout rightPanel = null;
	private ImageView topIcon = null;
	private ImageView leftIcon = null;
	private ImageView rightIcon = null;
	private TextView topLabel = null;
	private TextView leftLabel = null;
	private TextView rightLabel = null;
	
	MessageHandler listener = null;
	private Context context = null;
	
	public SwipeGestureTutorial(Context context, MessageHandler callback) {
		super(context);
		listener = callback;
		this.context = context;
		
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		topIcon = new ImageView(this.context);
		leftIcon = new ImageView(this.context);
		rightIcon = new ImageView(this.context);
		topLabel = new TextView(this.context);
		leftLabel = new TextView(this.context);
		rightLabel = new TextView(this.context);
		
		// The icon and label views must exist before createPanel wires them into their panels. The
		// casts below rely on createPanel having set FrameLayout.LayoutParams.
		topPanel = createPanel(this.context, topIcon, topLabel);
		leftPanel = createPanel(this.context, leftIcon, leftLabel);
		rightPanel = createPanel(this.context, rightIcon, rightLabel);
		
		final int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		((FrameLayout.LayoutParams)topPanel.getLayoutParams()).gravity = gravity;
		((FrameLayout.LayoutParams)leftPanel.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.LEFT;
		((FrameLayout.LayoutParams)rightPanel.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
		
		addView(topPanel);
		addView(leftPanel);
		addView(rightPanel);
		
		setOnClickListener(new SwipeTutorialClickListener(this));
		
		// Theme and text are applied last, once every panel and view exists.
		refreshTheme();
		updateLabels();
	}
	
	/**
	 * The icon fills the iconSize square, and the label is added after it so it draws over the
	 * icon. The label is labelWidth wide, centered, and labelTopMargin below the panel top.
	 */
	private static FrameLayout createPanel(Context context, ImageView icon, TextView label) {
		FrameLayout item = new FrameLayout(context);
		item.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
		
		icon.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		
		FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
		labelParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		labelParams.topMargin= labelTopMargin;
		label.setLayoutParams(labelParams);
		
		item.addView(icon);
		item.addView(label);
		
		return item;
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a height of 1400 pixels gives a 200-pixel margin above the top panel and below
		// the two bottom panels.
		final int verticalMargin = h / 7;
		((FrameLayout.LayoutParams)topPanel.getLayoutParams()).topMargin = verticalMargin;
		((FrameLayout.LayoutParams)leftPanel.getLayoutParams()).bottomMargin = verticalMargin;
		((FrameLayout.LayoutParams)rightPanel.getLayoutParams()).bottomMargin = verticalMargin;
	}
	
	@Override
	public boolean processCommand(int id, Message2 command, Message2 answer) {
		return false;
	}

	
	private void updateLabels() {
		ResourceManager rm = ResourceManager.getInstance();
		topLabel.setText(rm.getString("swipe_gesture_horizontal_switch_window", "switch tab"));
		leftLabel.setText(rm.getString("swipe_gesture_up_close_window", "close tab"));
		rightLabel.setText(rm.getString("swipe_gesture_down_new_window", "new tab"));
	}
	
	private static void loadIcon(ImageView view, int iconId) {
		// The drawable is requested as a scaleToPixels(380) square; in night mode it is tinted
		// before being set.
		int drawableSize = ScreenUtil.scaleToPixels(760/2);

		ThemeManager resources = ThemeHolder.getTheme();
		Drawable drawable = resources.getDrawable(iconId, drawableSize, drawableSize);
		final SystemInfo sysInfo = SystemInfo.getInstance();
		if (sysInfo.getBool("night_mode"))
			ColorFilterUtil.applyTintFilter(drawable);
		
		view.setImageDrawable(drawable);
	}
	
	private void refreshTheme() {
		ThemeManager resources = ThemeHolder.getTheme();
		
		loadIcon(topIcon, 577821560);
		loadIcon(leftIcon, 751308079);
		loadIcon(rightIcon, 741643942);
		
		// All three labels share one theme color.
		int themeColor = resources.getColor(-155223496);
		topLabel.setTextColor(themeColor);
		leftLabel.setTextColor(themeColor);
		rightLabel.setTextColor(themeColor);
	}
	
	
	@Override
	public final void refresh() {
		updateLabels();
	}
	
	@Override
	public final void onThemeChanged() {
		refreshTheme();
	}
}
