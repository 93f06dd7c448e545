/*
 * Single-line, centered text row for a context menu, padded with the menu's shared sizes; it
 * applies the theme when created and again through onThemeChanged, and bind copies an item's title
 * into the label.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;

final class ContextMenuItemView extends FrameLayout implements ThemeChangeListener {

	public ContextMenuItemView(final UcContextMenu menu, final Context context) {
		super(context);
		this.menu = menu;
		this.context = context;
		this.label = new TextView(this.context);
		this.label.setSingleLine();
		this.label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		this.label.setPadding(UcContextMenu.menuPaddingH, UcContextMenu.menuPaddingV,
		        UcContextMenu.menuPaddingH, UcContextMenu.menuPaddingV);
		this.label.setGravity(Gravity.CENTER);
		this.addView(this.label);
		this.applyTheme();
	}

	public final void bind(final ContextMenuItem item) {
		// A null item or a null title leaves the label unchanged, so a reused row keeps its
		// previous title in that case.
		if (item != null) {
			if (item.title != null) {
				this.label.setText(item.title);
			}
		}
	}

	private void applyTheme() {
		this.label.setTextColor(ThemeHolder.getTheme().getColor(
				-2116323571));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken as raw pixels.
		this.label.setTextSize(0, UcContextMenu.textSize);
	}

	@Override
	public final void onThemeChanged() {
		this.applyTheme();
	}

	private Context context = null;
	private TextView label = null;
	final UcContextMenu menu;
}
