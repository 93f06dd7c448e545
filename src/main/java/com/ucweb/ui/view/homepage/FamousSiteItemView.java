/*
 * Grid cell that shows a site thumbnail with a themed overlay stacked on top of it. setSite stores
 * the site and draws its thumbnail once. refreshImage redraws the thumbnail from the stored site
 * and also reloads the overlay drawable, so the theme can be reapplied later without passing the
 * site again.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.service.ThumbnailInfo;
import com.ucweb.theme.skin.ThemeHolder;

final class FamousSiteItemView extends FrameLayout {
	private FrameLayout overlay;
	private ImageView imageView;
	private ThumbnailInfo site;

	public FamousSiteItemView(final Context context) {
		super(context);
		overlay = new FrameLayout(context);
		imageView = new ImageView(context);
		imageView.setFocusable(false);
		imageView.setClickable(false);
		addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Added after the image view, so the overlay is drawn above the thumbnail; both fill the
		// whole cell.
		addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public final void setSite(final ThumbnailInfo site) {
		this.site = site;
		if (this.site != null) {
			BitmapDrawable drawable = new BitmapDrawable(this.site.loadThumbnail());
			ThemeHolder.getTheme().clearColorFilter(drawable);
			imageView.setImageDrawable(drawable);
		}
	}

	public final void refreshImage() {
		if (site != null) {
			BitmapDrawable drawable = new BitmapDrawable(site.loadThumbnail());
			ThemeHolder.getTheme().clearColorFilter(drawable);
			imageView.setImageDrawable(drawable);
		}
		// Runs even when no site is set, so an empty cell still gets the overlay.
		overlay.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(164927364));
	}
}
