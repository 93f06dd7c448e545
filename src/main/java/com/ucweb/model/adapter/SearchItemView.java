/*
 * One row of SuggestionListAdapter. It inflates its layout, keeps the bound SearchItemInfo, and
 * exposes textView and item to the two click listeners it installs on the main area and the delete
 * area. Theme colors and drawables are applied in the constructor and again on each
 * onThemeChanged. The icon, chosen by item code 0 or 1, is reapplied both on bind and on theme
 * change.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.searchbox.SearchItemInfo;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

/**
 * The View For Suggestion Item
 * 
 */
final class SearchItemView extends LinearLayout implements
		ThemeChangeListener {
	final SuggestionListAdapter owner;

	private Context context = null;

	SearchItemInfo item = null;

	private LinearLayout mainItem = null;

	private ImageView iconView = null;

	TextView textView = null;

	private LinearLayout deleteContainer = null;

	private View divider = null;

	private ImageButton deleteButton = null;

	/**
	 * Instantiate the view instance
	 * 
	 * @param context
	 */
	public SearchItemView(SuggestionListAdapter owner,
			Context context) {

		super(context);

		this.owner = owner;

		this.context = context;

		LayoutInflater.from(this.context).inflate(
				2130903111, this, true);
		this.mainItem = (LinearLayout) this
				.findViewById(2131558695);
		this.iconView = (ImageView) this
				.findViewById(2131558696);
		this.textView = (TextView) this
				.findViewById(2131558697);
		this.deleteButton = (ImageButton) this
				.findViewById(2131558700);
		this.divider = this
				.findViewById(2131558699);

		// The button is made non-clickable so touches fall through to deleteContainer, whose
		// listener does the work.
		this.deleteButton.setClickable(false);
		this.deleteContainer = (LinearLayout) this
				.findViewById(2131558698);

		// Runs before any item is bound, so applyIcon inside it does nothing until setItem is
		// called.
		onThemeChanged();

		this.mainItem
				.setOnClickListener(new SearchItemClickListener(
						this));
		this.deleteContainer
				.setOnClickListener(new SearchItemActionListener(
						this));
	}

	/**
	 * Set view item
	 * 
	 * @param item
	 */
	public final void setItem(SearchItemInfo item) {

		// A null item is ignored, which leaves the previous binding visible on a recycled row.
		if (item != null) {

			this.item = item;

			this.applyIcon();

			this.textView.setText(item.label);
		}
	}

	// //////////////////////////////////////////////////////////
	// Theme Event
	// //////////////////////////////////////////////////////////

	@Override
	public final void onThemeChanged() {

		ThemeManager theme = ThemeHolder.getTheme();

		ViewUtil.setBackgroundKeepPadding(
				this.mainItem, theme.getDrawable(62271476));
		ViewUtil.setBackgroundKeepPadding(
				this.deleteContainer,
				theme.getDrawable(41809683));
		this.textView.setTextColor(theme
				.getColor(1484770003));
		this.deleteButton
				.setImageDrawable(theme
						.getDrawable(712381881, SuggestionListAdapter.iconSize,
								SuggestionListAdapter.iconSize));
		this.divider.setBackgroundColor(theme
				.getColor(-1579487238));

		this.applyIcon();
	}

	/**
	 * Sets the icon as the view's background, not its image. Codes other than 0 and 1 leave
	 * whatever background the view already has.
	 */
	private void applyIcon() {
		if (this.item != null) {
			if (this.item.code == 0) {
				this.iconView
						.setBackgroundDrawable(ThemeHolder
								.getTheme()
								.getDrawable(
										726402482,
										ScreenUtil
												.scaleToPixels(30.0F),
										ScreenUtil
												.scaleToPixels(30.0F)));
			} else if (this.item.code == 1) {
				this.iconView
						.setBackgroundDrawable(ThemeHolder
								.getTheme()
								.getDrawable(
										576350577,
										ScreenUtil
												.scaleToPixels(30.0F),
										ScreenUtil
												.scaleToPixels(30.0F)));
			}
		}
	}
}
