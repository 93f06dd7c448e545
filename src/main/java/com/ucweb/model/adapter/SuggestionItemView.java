/*
 * Row view for SearchResultListAdapter that shows one SuggestionItem as a title, a primary line,
 * an optional subtitle, a source icon, a divider and an action button. setItem fills the texts by
 * item type, then sets visibility and the icon by source type. It keeps sourceType and
 * suggestionText for the two click listeners it attaches to the whole row and to the fill button.
 * applyTheme sets colors and the night-mode tint of the current icon; it runs from the constructor
 * and on each theme change.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.model.SuggestionItem;
import com.ucweb.model.source.SourceType;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

/**
 * The View For Suggestion Item
 * 
 */
final class SuggestionItemView extends LinearLayout implements
		ThemeChangeListener {

	final SearchResultListAdapter owner;

	private Context context = null;

	TextView primaryText = null;

	private TextView titleText = null;

	private TextView subtitleText = null;

	private ImageView iconView = null;

	private View dividerView = null;

	private ImageButton actionButton = null;

	private LinearLayout fillButton = null;

	private LinearLayout itemContainer = null;

	SourceType sourceType = null;

	String suggestionText = null;

	public SuggestionItemView(SearchResultListAdapter owner, Context context) {

		super(context);

		this.owner = owner;

		this.context = context;

		LayoutInflater.from(this.context).inflate(
				2130903130, this, true);
		this.itemContainer = (LinearLayout) this
				.findViewById(2131558746);
		this.primaryText = (TextView) this
				.findViewById(2131558749);
		this.titleText = (TextView) this
				.findViewById(2131558751);
		this.iconView = (ImageView) this
				.findViewById(2131558747);
		this.actionButton = (ImageButton) this
				.findViewById(2131558754);
		this.subtitleText = (TextView) this
				.findViewById(2131558750);
		this.dividerView = this
				.findViewById(2131558753);
		this.fillButton = (LinearLayout) this
				.findViewById(2131558752);

		// The action button takes no clicks of its own; only the row container and the fill area
		// carry listeners.
		this.actionButton.setClickable(false);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the adapter's spacing values are used as raw
		// pixel text sizes.
		this.primaryText
				.setTextSize(0, SearchResultListAdapter.mediumSpacing);
		this.subtitleText.setTextSize(0, SearchResultListAdapter.mediumSpacing);
		this.titleText.setTextSize(0, SearchResultListAdapter.smallSpacing);

		this.itemContainer
				.setOnClickListener(new SuggestionClickListener(
						this));
		this.fillButton
				.setOnClickListener(new SuggestionFillClickListener(
						this));
		this.applyTheme();
	}

	/**
	 * Set suggestion item
	 * 
	 * @param item
	 */
	public final void setItem(SuggestionItem item) {

		if (item != null) {
			// Stored for the click listeners, which read them when the row is tapped rather than
			// at bind time.
			this.sourceType = item.source;
			this.suggestionText = item.title;

			// Item type decides which text is highlighted. Type 1 highlights the url in the title
			// line, types 2 and 3 highlight the subtitle in the primary line, and type 0 shows
			// both as plain text. Type 3 sets no title, and any other type sets no text.
			switch (item.itemType) {

			case 0: // Presented as is
				this.titleText.setText(item.title);
				this.primaryText.setText(item.subtitle);
				break;

			case 1:

				this.titleText
						.setText(SearchResultListAdapter
								.highlightRange(
										item.url,
										item.matchStart,
										item.matchLength));
				this.primaryText.setText(item.subtitle);
				break;

			case 2:

				this.titleText.setText(item.title);
				this.primaryText
						.setText(SearchResultListAdapter
								.highlightRange(
										item.subtitle,
										item.matchStart,
										item.matchLength));
				break;

			case 3:

				this.primaryText
						.setText(SearchResultListAdapter
								.highlightRange(
										item.subtitle,
										item.matchStart,
										item.matchLength));
				break;

			default:
				break;
			}
			Drawable iconImg = null;

			// Reset on every bind because search-self rows hide the divider, and a recycled row
			// would otherwise keep it hidden.
			this.dividerView.setVisibility(VISIBLE);

			// Bookmark, history, input history and preset URL rows show the title and action
			// button. Search history drops the title, auto-complete swaps it for a subtitle, and
			// search-self shows only the primary line.
			switch (this.sourceType) {

			case SOURCE_TYPE_BOOKMARK:

				this.applyVisibility(true, false,
						true);
				iconImg = ThemeHolder
						.getTheme()
						.getDrawable(
								646592552,
								ScreenUtil
										.scaleToPixels(30.0F),
								ScreenUtil
										.scaleToPixels(30.0F));
				break;
			case SOURCE_TYPE_HISTORY:

				this.applyVisibility(true, false,
						true);
				iconImg = ThemeHolder
						.getTheme()
						.getDrawable(
								652015526,
								ScreenUtil
										.scaleToPixels(30.0F),
								ScreenUtil
										.scaleToPixels(30.0F));
				break;
			case SOURCE_TYPE_INPUT_HISTORY:

				// Input history and preset URL rows pick no icon here, so they get the fallback
				// icon below.
				this.applyVisibility(true, false,
						true);
				break;

			case SOURCE_TYPE_PRESET_URL:

				this.applyVisibility(true, false,
						true);
				break;


			case SOURCE_TYPE_SEARCH_HISTORY:

				this.applyVisibility(false, false,
						true);
				iconImg = ThemeHolder
						.getTheme()
						.getDrawable(
								706977302,
								ScreenUtil
										.scaleToPixels(30.0F),
								ScreenUtil
										.scaleToPixels(30.0F));
				break;

			case SOURCE_TYPE_AUTO_COMPLETE:
				this.applyVisibility(false, true, true);
				// The subtitle is a dash, then the default search engine title, then the resource
				// string named search.
				String subTitle = "-"
						+ SearchEngineManager
								.getInstance()
								.getDefaultTitle()
						+ ResourceManager.getInstance()
								.getString(
										"search", "");
				this.subtitleText.setText(subTitle);
				iconImg = ThemeHolder
						.getTheme()
						.getDrawable(
								706977302,
								ScreenUtil
										.scaleToPixels(30.0F),
								ScreenUtil
										.scaleToPixels(30.0F));
				break;

			case SOURCE_TYPE_SEARCH_SELF:
				this.dividerView.setVisibility(GONE);
				this.applyVisibility(false, false,
						false);
				iconImg = ThemeHolder
						.getTheme()
						.getDrawable(
								706977302,
								ScreenUtil
										.scaleToPixels(30.0F),
								ScreenUtil
										.scaleToPixels(30.0F));
				break;

			default:
				// Unlisted sources only turn the action button on and keep the rest of the
				// previous visibility.
				this.actionButton.setVisibility(VISIBLE);
				break;
			}

			// Fallback icon for any source that did not pick one.
			if (null == iconImg) {
				iconImg = ThemeHolder
						.getTheme()
						.getDrawable(
								803815646,
								ScreenUtil
										.scaleToPixels(30.0F),
								ScreenUtil
										.scaleToPixels(30.0F));
			}

			this.iconView.setImageDrawable(iconImg);
		}
	}

	/**
	 * Set Visibility Of Views
	 * 
	 */
	private void applyVisibility(boolean showTitle, boolean showSubtitle,
			boolean showAction) {

		// The primary line is always shown; the three flags control the title, the subtitle and
		// the action button.
		this.titleText
				.setVisibility(showTitle ? VISIBLE : GONE);
		this.primaryText.setVisibility(VISIBLE);
		this.subtitleText
				.setVisibility(showSubtitle ? VISIBLE : GONE);
		this.actionButton
				.setVisibility(showAction ? VISIBLE : GONE);
	}

	/**
	 * Apply Theme
	 * 
	 */
	private void applyTheme() {

		// Applies background drawables to the row and the fill area, and theme colors to the three
		// texts and the divider.
		ThemeManager theme = ThemeHolder.getTheme();

		ViewUtil.setBackgroundKeepPadding(
				this.itemContainer,
				theme.getDrawable(103253472));
		ViewUtil.setBackgroundKeepPadding(this.fillButton,
				theme.getDrawable(41809683));
		this.primaryText.setTextColor(theme
				.getColor(470604869));
		this.subtitleText.setTextColor(theme
				.getColor(110545838));
		this.titleText.setTextColor(theme
				.getColor(110545838));

		this.dividerView.setBackgroundColor(theme
				.getColor(-1579487238));
		this.actionButton.setImageDrawable(theme
				.getDrawable(712381881,
						SearchResultListAdapter.largeSpacing,
						SearchResultListAdapter.largeSpacing));

		// Re-tints whatever icon is currently shown, so a theme switch updates a bound row without
		// rebinding it; with no icon yet, this step is skipped.
		Drawable iconImg = this.iconView.getDrawable();

		if (null != iconImg) {
			boolean isNightMode = SystemInfo.getInstance()
					.getBool("night_mode");
			if (isNightMode) {
				ColorFilterUtil.applyTintFilter(iconImg);
			} else {
				ColorFilterUtil.clearColorFilter(iconImg);
			}

			this.iconView.setImageDrawable(iconImg);
		}

	}

	// //////////////////////////////////////////////////////////
	// Theme Event
	// //////////////////////////////////////////////////////////

	@Override
	public final void onThemeChanged() {
		this.applyTheme();
	}
}
