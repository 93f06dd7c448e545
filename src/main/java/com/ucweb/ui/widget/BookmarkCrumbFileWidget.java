/*
 * Scrollable horizontal breadcrumb bar. setCrumbs rebuilds a row of text crumbs separated by icon
 * views, tags each crumb with its map key and binds every text crumb to one shared click listener.
 * refreshStyle then colors all crumbs, marks the last one as current and not clickable, and sets
 * the separator icons; command 406 reapplies it when the theme changes. levelListener is kept for
 * package access and is set through setOnLevelItemClickListener, which also rebinds the clicks and
 * restyles the bar.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class BookmarkCrumbFileWidget extends HorizontalScrollView implements CommandHandler {

	private Context context;
	private LinearLayout crumbContainer;
	/**
	 * Fixed bar height and side padding, scaled once when the class loads.
	 */
	private static int crumbHeight = (int) ScreenUtil.scaleValue(63);
	private static int crumbPadding = (int) ScreenUtil.scaleValue(10);
	Callback levelListener;

	public BookmarkCrumbFileWidget(Context context) {
		super(context);

		this.context = context;
		
		// The crumb row wraps its content width so the scroll view can scroll it horizontally. It
		// has a fixed height, 10 scaled px side margins and is centred vertically.
		FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, crumbHeight);
		Params.leftMargin = ScreenUtil.scaleToPixels(10);
		Params.rightMargin = Params.leftMargin;
		Params.gravity = Gravity.CENTER_VERTICAL;
		
		crumbContainer = new LinearLayout(this.context);
		
		this.addView(crumbContainer, Params);
		setPadding(crumbPadding, 0, crumbPadding, 0);
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before any crumb
	 * is added.
	 */
	private View.OnClickListener itemClickListener = new BookmarkCrumbClickListener(this);

	private void bindItemClicks() {
		final int count = crumbContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = crumbContainer.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setOnClickListener(itemClickListener);
			}
		}
	}

	/**
	 * A null map leaves the current crumbs untouched, and an empty map clears them. Crumbs are
	 * laid out in the map's entry iteration order.
	 */
	public final void setCrumbs(HashMap<Object, String> crumbs) {
		if (crumbs != null) {
			crumbContainer.removeAllViews();
			int index = 0;
			for (Map.Entry<Object, String> entry : crumbs.entrySet()) {
				index += 1;
				Object key = entry.getKey();
				String title = entry.getValue();
				
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				textParams.gravity = Gravity.CENTER_VERTICAL;
				TextView textview = new TextView(context);
				textview.setLayoutParams(textParams);
				textview.setGravity(Gravity.CENTER_VERTICAL);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleToPixels(21));
				textview.setSingleLine();
				textview.setPadding((int) ScreenUtil.scaleValue(10), 0, (int) ScreenUtil.scaleValue(10), 0);
				
				textview.setText(title);
				crumbContainer.addView(textview);
				textview.setTag(key);
				// A separator follows every crumb except the last: 3 entries give crumb, icon,
				// crumb, icon, crumb.
				if (index < crumbs.size()) {
					LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					imgParams.gravity = Gravity.CENTER_VERTICAL;
					ImageView img = new ImageView(context);
					img.setLayoutParams(imgParams);
					crumbContainer.addView(img);
				}
			}
			// Binding runs before refreshStyle because setting a click listener makes a view
			// clickable again; refreshStyle then turns the last crumb back to not clickable.
			bindItemClicks();
			refreshStyle();
		}
	}

	public void setOnLevelItemClickListener(Callback listener) {
		this.levelListener = listener;
		bindItemClicks();
		refreshStyle();
	}

	@Override
	public boolean processCommand(int cmdCode, Message2 args, Message2 result) {
		boolean handled = true;
		switch (cmdCode) {

		case 406:
			refreshStyle();
			break;

		default:
			handled = false;
		}
		return handled;
	}

	private void refreshStyle() {
		final ThemeManager theme = ThemeHolder.getTheme();
		TextView lastTv = null;
		int count = crumbContainer.getChildCount();
		// The children are only the TextViews and ImageViews built by setCrumbs, so anything that
		// is not a TextView is cast to ImageView.
		for (int i = 0; i < count; i++) {
			View child = crumbContainer.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(theme.getColor(1469480269));
				((TextView) child).setBackgroundDrawable(theme.getDrawable(62271476));
				((TextView) child).setPadding(crumbPadding, 0, crumbPadding, 0);
				lastTv = (TextView) child;
			} else {
				((ImageView) child).setBackgroundDrawable(theme.getDrawable(
						618155291,
						(int) ScreenUtil.scaleValue(23), (int) ScreenUtil.scaleValue(23)));
				child.setPadding(0, 0, 0, 0);
			}
		}
		// The final TextView is the current level: it gets its own color and cannot be clicked.
		if (lastTv != null) {
			lastTv.setTextColor(theme.getColor(-950363738));
			lastTv.setClickable(false);
		}
		setBackgroundColor(theme.getColor(1853860688));
		
	}

}
