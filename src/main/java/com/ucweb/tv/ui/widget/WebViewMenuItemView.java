/*
 * One entry of the web view menu: a FrameLayout stacking a divider, an icon and a label, each
 * centred horizontally below a type-specific offset. showSelected and refreshFocusState add
 * highlight backgrounds, clearSelected removes them, and applyEnabledStyle fades the icon and
 * recolours the label. The icon drawable is fetched only in refreshFocusState, so until that runs
 * the enabled styling has nothing to act on.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.tv.ui.theme.ThemeManager;

final class WebViewMenuItemView extends FrameLayout {
	public WebViewMenuItemView(WebViewMenu menu, Context context,int type) {
		super(context);
		this.menu = menu;
		this.itemType = type;
		this.divider = new View(context);
		this.icon = new ImageView(context);
		this.label = new TextView(context);
		// Unit 0 is pixels.
		this.label.setTextSize(0, WebViewMenu.smallPadding);
		this.label.setGravity(Gravity.CENTER);
		this.offsetY = WebViewMenu.getIconOffset(this.itemType);
		int w = WebViewMenu.buttonSize;

		// Type 5 uses the wider button width; every other type is buttonSize square.
		if (this.itemType == 5)
			w = WebViewMenu.wideButtonWidth;

		// The divider is menuMargin larger than the icon in each dimension and starts menuMargin/2
		// higher. Centred, it shows a border of menuMargin/2 on every side; with a margin of 10,
		// that is 5 around the icon.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w + WebViewMenu.menuMargin,
				WebViewMenu.buttonSize + WebViewMenu.menuMargin, Gravity.CENTER_HORIZONTAL);
		params.topMargin = (this.offsetY - WebViewMenu.menuMargin / 2);
		addView(this.divider, params);
		params = new FrameLayout.LayoutParams(w, WebViewMenu.buttonSize, Gravity.CENTER_HORIZONTAL);
		params.topMargin = this.offsetY;
		addView(this.icon, params);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		params.topMargin = (this.offsetY + WebViewMenu.buttonSize + WebViewMenu.gap);
		addView(this.label, params);
	}

	/**
	 * When focused, only an enabled item gets the highlight drawables. The icon drawable is
	 * fetched anew on every call, then the enabled style is reapplied to it.
	 */
	public final void refreshFocusState() {
		if (hasFocus()) {

			if (this.enabled) {
				this.divider.setBackgroundDrawable(this.menu.panelOverlay);
				this.label.setBackgroundDrawable(this.menu.dividerDrawable);
			}
			setBackgroundDrawable(WebViewMenu.getSheetDrawable(this.menu, this.itemType));
			this.label.setPadding(0, 0, 0, 0);
		} else {
			this.divider.setBackgroundDrawable(null);
			this.label.setBackgroundDrawable(null);
			setBackgroundDrawable(null);
		}
		this.stateDrawable = WebViewMenu.getIconDrawable(this.menu, this.itemType);
		applyEnabledStyle(this.enabled);
	}

	public final void refreshLabel() {
		this.label.setText(WebViewMenu.getItemLabel(this.itemType));
	}

	public final void showSelected() {
		if (this.enabled) {
			this.divider.setBackgroundDrawable(this.menu.panelOverlay);
			this.label.setBackgroundDrawable(this.menu.dividerDrawable);
		}
		setBackgroundDrawable(WebViewMenu.getSheetDrawable(this.menu, this.itemType));
		this.label.setPadding(0, 0, 0, 0);
		applyEnabledStyle(this.enabled);
	}

	public final void clearSelected() {
		this.divider.setBackgroundDrawable(null);
		this.label.setBackgroundDrawable(null);
		setBackgroundDrawable(null);
		applyEnabledStyle(this.enabled);
	}

	/**
	 * Returns early when the state is unchanged, so a fresh item, enabled by default, ignores
	 * setItemEnabled(true).
	 */
	public final void setItemEnabled(boolean enable) {
		if (enable == this.enabled)
			return;
		this.enabled = enable;
		setEnabled(enable);
		applyEnabledStyle(enable);
	}

	/**
	 * Does nothing while stateDrawable is null. Alpha 255 shows the icon fully and 26 leaves it at
	 * about a tenth opacity; a disabled item also loses its divider and label highlights.
	 */
	private void applyEnabledStyle(boolean enable) {
		if (this.stateDrawable != null) {
			this.stateDrawable.setAlpha(enable ? 255 : 26);
			this.label.setTextColor(enable ? ThemeManager.getTheme()
					.getColor(-281341215) : ThemeManager.getTheme().getColor(
					147094978));
			this.icon.setBackgroundDrawable(this.stateDrawable);
			if (!enable) {
				this.divider.setBackgroundDrawable(null);
				this.label.setBackgroundDrawable(null);
			}
		}
	}

	final WebViewMenu menu;

	private int itemType = -1;

	private View divider = null;

	private ImageView icon = null;

	private TextView label = null;

	private int offsetY = 0;

	private Drawable stateDrawable = null;

	private boolean enabled = true;

}
