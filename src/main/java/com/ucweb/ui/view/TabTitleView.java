/*
 * Shows an icon followed by a single-line title in one horizontal row, and forwards selection and
 * color refresh to both children. The icon is a fixed 23-unit square and the title wraps its text
 * with a 7-unit left gap; both are vertically centered. Command 406 makes each child update its
 * color.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.util.ScreenUtil;

public class TabTitleView extends LinearLayout implements CommandHandler {
	
	private Context context;
	private StateImageView icon;
	private StateTextView title;

	public TabTitleView(Context context) {
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);
		icon = new StateImageView(this, this.context);
		title = new StateTextView(this, this.context);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is taken as raw pixels.
		title.setTextSize(0, ScreenUtil.scaleValue(18));
		title.setSingleLine();
		
		final LinearLayout.LayoutParams iconParam = 
				new LinearLayout.LayoutParams(ScreenUtil.scaleToPixels(23), ScreenUtil.scaleToPixels(23));
		iconParam.gravity = Gravity.CENTER_VERTICAL;
		icon.setLayoutParams(iconParam);
		
		final LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParam.gravity = Gravity.CENTER_VERTICAL;
		titleParam.leftMargin = ScreenUtil.scaleToPixels(7);
		title.setLayoutParams(titleParam);
		// The order of the addView calls sets the row order: the icon on the left, the title to
		// its right.
		addView(icon);
		addView(title);
	}

	public void setTitle(String text) {
		title.setText(text);
	}
	
	public void setIcon(int drawableId, int colorFilterId) {
		icon.setColors(drawableId, colorFilterId);
	}
	
	public void setTitleColor(int resid, int stateColorTyle) {
		title.setColors(resid, stateColorTyle);
	}
	
	/**
	 * super is not called, so only the two children change state, while this layout's own selected
	 * flag stays as it was.
	 */
	@Override
	public void setSelected(boolean selected) {
		title.setSelected(selected);
		icon.setSelected(selected);
	}

	@Override
	public boolean processCommand(int command, Message2 msg_, Message2 msg) {
		switch (command) {
		case 406:
			title.updateColor();
			icon.updateColor();
			return true;
		}
		return false;
	}
}
