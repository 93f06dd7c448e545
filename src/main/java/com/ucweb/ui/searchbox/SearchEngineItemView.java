/*
 * One row of the engine list: a RelativeLayout filled from searchengine_item with an icon, a title
 * and a check icon. The adapter creates it, calls bind to show a SourceInfo's bitmap and title,
 * and calls setChecked to show or clear the check drawable. applyTheme sets the row background and
 * the title color from the current theme. It runs once at construction and again on each theme
 * change.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.source.SourceInfo;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;

final class SearchEngineItemView extends RelativeLayout implements
		ThemeChangeListener {
	final SearchEngineAdapter adapter;

	private ImageView backgroundView = null;
	private TextView titleView = null;
	private ImageView checkIcon = null;

	public SearchEngineItemView(SearchEngineAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		// With attachToRoot true, the inflated views become children of this layout, so the
		// findViewById calls below find them.
		adapter.inflater.inflate(R.layout.searchengine_item, this, true);

		backgroundView = (ImageView) findViewById(R.id.source_icon);
		titleView = (TextView) findViewById(R.id.source_text);
		checkIcon = (ImageView) findViewById(R.id.source_checkicon);

		// applyTheme must run after the lookups because it uses titleView.
		applyTheme();
	}

	public final void bind(SourceInfo sourceInfo) {
		// A null SourceInfo, bitmap or title leaves the row's previous icon or text in place,
		// which carries over to a recycled row that is rebound.
		if (sourceInfo != null) {
			if (sourceInfo.bitmap != null) {
				Bitmap bitmap = sourceInfo.bitmap;
				if (bitmap != null) {
					// A new BitmapDrawable is built only when the background is missing, is not
					// a BitmapDrawable, or does not already show this bitmap.
					Drawable bgDrawable = backgroundView.getBackground();
					if (bgDrawable == null
							|| !(bgDrawable instanceof BitmapDrawable)
							|| ((BitmapDrawable) bgDrawable).getBitmap() != bitmap) {
						bgDrawable = new BitmapDrawable(bitmap);
					}
					// In night mode the tint filter is applied before the drawable is set as the
					// icon background.
					if (SystemInfo.getInstance().getBool("night_mode")) {
						ColorFilterUtil.applyTintFilter(bgDrawable);
					}
					backgroundView.setBackgroundDrawable(bgDrawable);
				}
			}
			if (sourceInfo.title != null) {
				titleView.setText(sourceInfo.title);
			}
		}
	}

	public final void setChecked(boolean checked) {
		if (checked) {
			// The check icon is a square 20 scaled units wide; scaleToPixels turns that size into
			// pixels for the theme drawable.
			int size = ScreenUtil.scaleToPixels(20.0f);
			Drawable checkIconDrawable = ThemeHolder.getTheme().getDrawable(
					786554930, size, size);
			checkIcon.setImageDrawable(checkIconDrawable);
		} else {
			// A null bitmap clears the check icon, so unchecked rows show nothing there.
			checkIcon.setImageBitmap(null);
		}
	}

	final void applyTheme() {
		ThemeManager theme = ThemeHolder.getTheme();
		Drawable background = theme.getDrawable(62271476);
		setBackgroundDrawable(background);
		titleView.setTextColor(theme.getColor(1484770003));
	}

	/**
	 *  Theme refresh.
	 */
	@Override
	public final void onThemeChanged() {
		applyTheme();
	}
}
