/*
 * Renders one tile of the collection grid for a slot index: a framed cover image with an optional
 * corner badge and a short title underneath. setPosition pulls the flag, the title text and the
 * cover key for that slot from CollectionManager, and it can be called again to rebind the view to
 * another slot. Covers come from SilentDownloadCache; on a cache miss a placeholder is shown and
 * the view registers itself as the download callback, so onDownloadFinished swaps in the real
 * image. setFocusHighlight draws the focus border, and updateFocus drives the transition built by
 * AnimationFactory.
 */
package com.ucweb.tv.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.service.DownloadCallback;
import com.ucweb.service.SilentDownloadCache;
import com.ucweb.tv.animation.AnimationFactory;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.theme.Theme;

/**
 * 收藏页面里每个Tile对应的View
 */
@SuppressLint({ "InlinedApi", "NewApi", "ViewConstructor" })
public class VideoCollectionTileItemView extends LinearLayout implements
		DownloadCallback {
	public static final int titleTextSize = ScreenScale.scaleForScreen(38,
			2);
	private static final int titleTopOffset = ScreenScale.scaleForScreen(15,
			2);
	private static final int itemTopMargin = ScreenScale.scaleForScreen(50,
			2);
	private static final int badgeWidth = ScreenScale.scaleForScreen(44,
			1);
	private static final int badgeHeight = ScreenScale.scaleForScreen(44,
			2);
	public static final int itemContentWidth = ScreenScale.scaleForScreen(168,
			1);
	public static final int itemContentHeight = ScreenScale.scaleForScreen(250,
			2);
	public static final int itemPaddingHorizontal = ScreenScale
			.scaleForScreen(24, 1);
	public static final int itemPaddingVertical = ScreenScale.scaleForScreen(
			24, 2);
	private static final int borderInset = ScreenScale.scaleForScreen(4,
			2);
	// Titles longer than this many characters, counted after spaces are removed, are cut to this
	// length.
	private final int maxTitleLength = 6;
	private Context context;
	private int position = 0;
	private FrameLayout container;
	private ImageView coverBackground;
	private ImageView coverImage;
	private ImageView focusBorder;
	private ImageView badgeView;
	private TextView titleView;
	private Transition focusController;

	public VideoCollectionTileItemView(Context context,int position) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// 根View
		container = new FrameLayout(this.context);
		// The frame is the content size plus padding on each side. With unscaled values, 168 +
		// 2*24 gives a width of 216 and 250 + 2*24 gives a height of 298.
		LayoutParams containerParams = new LayoutParams(
				itemContentWidth + itemPaddingHorizontal * 2,
				itemContentHeight + itemPaddingVertical * 2);
		containerParams.topMargin = itemTopMargin;
		container.setLayoutParams(containerParams);

		coverBackground = new ImageView(this.context);
		coverBackground.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		coverImage = new ImageView(this.context);
		FrameLayout.LayoutParams coverImageParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Inset by the padding so the cover fills exactly the content area inside the background.
		coverImageParams.setMargins(itemPaddingHorizontal, itemPaddingVertical,
				itemPaddingHorizontal, itemPaddingVertical);
		coverImage.setLayoutParams(coverImageParams);
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// borderbackgound
		focusBorder = new ImageView(this.context);
		FrameLayout.LayoutParams focusBorderParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The border is inset borderInset less than the cover, so it extends borderInset pixels
		// beyond the cover on every side.
		focusBorderParams.setMargins(itemPaddingHorizontal - borderInset,
				itemPaddingVertical - borderInset, itemPaddingHorizontal
						- borderInset, itemPaddingVertical - borderInset);
		focusBorder.setLayoutParams(focusBorderParams);

		// icon，放在右上角
		badgeView = new ImageView(this.context);
		badgeView.setLayoutParams(new FrameLayout.LayoutParams(badgeWidth,
				badgeHeight, Gravity.RIGHT | Gravity.TOP));
		// Starts GONE; setPosition later switches it to VISIBLE or INVISIBLE.
		badgeView.setVisibility(View.GONE);

		// title
		titleView = new TextView(this.context);
		LayoutParams textViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The negative margin pulls the title up by titleTopOffset, so it overlaps the bottom
		// padding of the frame.
		textViewParams.topMargin = -titleTopOffset;
		titleView.setLayoutParams(textViewParams);
		titleView.setLines(1);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		titleView.setTextColor(ThemeManager.getTheme().getColor(
				-258933757));
		// 组合成root
		container.addView(coverBackground);
		container.addView(coverImage);
		container.addView(focusBorder);
		container.addView(badgeView);
		addView(container);
		addView(titleView);
		this.focusController = AnimationFactory.create(3,this);
		setPosition(position);
		// Lets the focus border and the transition draw outside the bounds of this view.
		setClipChildren(false);
	}

	public final int getPosition() {
		return position;
	}

	public void setPosition(int pos) {
		position = pos;

		// The string from getItemThumbnail fills the title, and the string from getItemTitle is
		// used as both the cache key and the download URL of the cover.
		int badgeType = CollectionManager.getInstance().getItemFlag(
				position);
		String title = CollectionManager.getInstance()
				.getItemThumbnail(position);
		String coverUrl = CollectionManager.getInstance().getItemTitle(
				position);
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(INVISIBLE);
		} else {
			titleView.setVisibility(VISIBLE);
			// Spaces are stripped before the length cut, so "My Favourite Show" becomes
			// "MyFavouriteShow" and then "MyFavo".
			String fixedTitle = title.replace(" ", "");
			if (fixedTitle.length() > maxTitleLength) {
				fixedTitle = fixedTitle.substring(0, maxTitleLength);
			}
			titleView.setText(fixedTitle);
		}

		// 角标，值为2时显示
		if (badgeType == 2) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setImageDrawable(ThemeManager.getTheme().getDrawable(
					705840036, -1,
					-1));
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}

		coverBackground.setBackgroundDrawable(ThemeManager.getTheme()
				.getDrawable(401605888));

		Drawable coverDrawable = SilentDownloadCache.getInstance().loadDrawable(
				coverUrl);
		// The placeholder is set right away, so a rebound view does not keep the previous slot's
		// cover while a download is pending.
		setCoverDrawable(coverDrawable);
		if(coverDrawable == null) {
			// Only a cache miss starts a download, and this view receives the result through
			// onDownloadFinished.
			SilentDownloadCache.getInstance().download(coverUrl, this);
		}
		
		// The highlight is reapplied because a rebound view may already hold focus.
		setFocusHighlight(isFocused());
		if(isFocused()){
			updateFocus(isFocused());
		}
	}

	private void setCoverDrawable(Drawable drawable) {
		if (drawable == null) {
			Theme theme = ThemeManager.getTheme();
			drawable = theme.getDrawable(
					776903122,
					-1, -1);
		}
		coverImage.setBackgroundDrawable(drawable);
	}
	
	public final void setFocusHighlight(boolean isFocused) {
		if (isFocused) {
			focusBorder.setBackgroundDrawable(ThemeManager.getTheme()
					.getDrawable(386388393));
			// Bringing the focused tile to the front keeps neighbouring tiles from painting over
			// its border.
			this.bringToFront();
		} else {
			focusBorder.setBackgroundDrawable(null);
		}

	}

	public final void updateFocus(boolean focused) {
		// Auto-reverse is turned on when focus is lost and off when it is gained; a transition
		// whose iteration count is 1 is then played in reverse.
		focusController.setAutoReverse(!focused);
		if (focusController.getIteration() == 1) {
			focusController.reverse();
		}
	}

	@Override
	public final void onDownloadFinished(String key, boolean successful) {

		// On a failed download the placeholder cover stays in place.
		if (!successful) {
			return;
		}

		// The finished image is looked up in the cache by the same key that started the download.
		Drawable icon = SilentDownloadCache.getInstance().loadDrawable(key);
		setCoverDrawable(icon);

	}
}
