/*
 * Shows one gesture-guide card: a title, an icon and one acknowledgement button stacked
 * vertically, with title and icon taken from a MenuItemInfo model. Theme drawables and colors are
 * applied in the constructor and again on every attach, while detach clears the icon and
 * backgrounds, so a card that is removed and re-added is fully restyled. Button clicks go to a
 * GestureGuideClickListener built around this widget.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
@SuppressLint("ViewConstructor")
public class SimpleGestureGuideWidget extends LinearLayout implements CommandHandler {
	private static final int topMarginTitle = ScreenScale.scaleForScreen(68, 2);
	private static final int topMarginIcon = ScreenScale.scaleForScreen(50, 2);
	private static final int topMarginButton = ScreenScale.scaleForScreen(34, 2);
	private static final int bottomMarginButton = ScreenScale.scaleForScreen(64, 2);
	public static final int buttonTextSize = ScreenScale.scaleForScreen(40, 0);
	public static final int titleTextSize = ScreenScale.scaleForScreen(50, 0);
	public static final int horizontalPadding = ScreenScale.scaleForScreen(80, 1);
	private TextView titleView;
	private ImageView iconView;
	private Button actionButton;
	final MessageHandler handler;
	final MenuItemInfo model;
	/**
	 * Set by a field initializer, which runs before the constructor body, so the listener already
	 * exists when the button's click listener is assigned.
	 */
	View.OnClickListener clickListener = new GestureGuideClickListener(this);

	public SimpleGestureGuideWidget(Context context, MessageHandler callback, MenuItemInfo model) {
		super(context);
		handler = callback;
		this.model = model;
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		title.topMargin = topMarginTitle;
		title.gravity = Gravity.CENTER_HORIZONTAL;
		titleView.setLayoutParams(title);
		iconView = new ImageView(context);
		// The icon's width and height are taken from the model's getType and getSortOrder values.
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(this.model.getType(), this.model.getSortOrder());
		imageLayout.topMargin = topMarginIcon;
		imageLayout.gravity = Gravity.CENTER_HORIZONTAL;
		iconView.setLayoutParams(imageLayout);
		actionButton = new Button(context);
		LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayout.topMargin = topMarginButton;
		buttonLayout.bottomMargin = bottomMarginButton;
		buttonLayout.gravity = Gravity.CENTER_HORIZONTAL;
		actionButton.setLayoutParams(buttonLayout);
		addView(titleView);
		addView(iconView);
		addView(actionButton);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		titleView.setGravity(Gravity.CENTER);
		actionButton.setOnClickListener(clickListener);
		actionButton.setGravity(Gravity.CENTER);
		// Focusable in touch mode, so requestFocus on the button also takes effect in touch mode.
		actionButton.setFocusableInTouchMode(true);
		applyTheme();
		// The label is padded with four spaces on each side, widening the button beyond its text.
		actionButton.setText("    " + ResourceManager.getInstance().getString("has_known", "") + "    ");
		titleView.setText(this.model.getTitle());
	}

	/**
	 * Sets the icon from the model plus all themed drawables and colors; it is called from the
	 * constructor and from onAttachedToWindow, which restores what onDetachedFromWindow cleared.
	 */
	private void applyTheme() {
		Theme theme = ThemeManager.getTheme();
		iconView.setImageDrawable(model.getIcon());
		actionButton.setBackgroundDrawable(theme.getDrawable(140927850, -1, -1));
		actionButton.setTextColor(theme.getColor(-2112627241));
		titleView.setTextColor(theme.getColor(-2112627241));
		setBackgroundDrawable(theme.getDrawable(290468484));
		setPadding(horizontalPadding, 0, horizontalPadding, 0);
	}

	public final void requestActionFocus() {
		actionButton.requestFocus();
	}

	@Override
	public boolean processCommand(int event, Message2 params, Message2 results) {
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyTheme();
	}

	/**
	 * Drops the drawables set by applyTheme; the button text and title stay, so only applyTheme
	 * has to run again on re-attach.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		iconView.setImageDrawable(null);
		actionButton.setBackgroundDrawable(null);
		this.setBackgroundDrawable(null);
	}
}
