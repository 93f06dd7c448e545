/*
 * Category tile drawn as three stacked images: a themed backdrop filling the view, the poster
 * inset by the margins, and a focus overlay on top. setFocusedState, called by the panel's focus
 * listener, swaps the overlay drawable and runs the focus transition created in the constructor.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.tv.animation.AnimationFactory;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.theme.Theme;

final class CategoryEntryView extends FrameLayout {
	public static final int horizontalMargin = ScreenScale.scaleForScreen(16,
			1);
	public static final int verticalMargin = ScreenScale.scaleForScreen(16,
			2);
	private static final int focusInset = ScreenScale.scaleForScreen(2,
			0);

	public CategoryEntryView(Context context) {
		super(context);
		this.context = context;
		posterImage = new ImageView(this.context);
		LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		frameParams.setMargins(horizontalMargin, verticalMargin,
				horizontalMargin, verticalMargin);
		posterImage.setLayoutParams(frameParams);
		focusOverlay = new ImageView(this.context);
		FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The overlay sits focusInset closer to the edges than the poster, so its border extends
		// that far past the poster on every side; unscaled, the margins become 16 - 2 = 14.
		borderParams.setMargins(horizontalMargin - focusInset, verticalMargin
				- focusInset, horizontalMargin - focusInset, verticalMargin
				- focusInset);
		focusOverlay.setLayoutParams(borderParams);
		backdrop = new ImageView(this.context);
		backdrop.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Add order sets drawing order: the backdrop goes first and the overlay last, so the
		// overlay covers the poster.
		addView(backdrop);
		addView(posterImage);
		addView(focusOverlay);
		setFocusableInTouchMode(true);
		focusTracer = AnimationFactory.create(0, this);
		Theme theme = ThemeManager.getTheme();
		backdrop.setBackgroundDrawable(theme
				.getDrawable(401605888));

	}

	private ImageView posterImage;
	private ImageView focusOverlay;
	private ImageView backdrop;
	private Context context;
	private Transition focusTracer;

	public final void setPoster(Drawable result) {
		posterImage.setBackgroundDrawable(result);
	}

	public final void setFocusedState(boolean focused) {
		Theme theme = ThemeManager.getTheme();
		if (focused) {
			focusOverlay.setBackgroundDrawable(theme.getDrawable(
					386388393));
		} else {
			focusOverlay.setBackgroundDrawable(null);
		}
		// setAutoReverse gets true when focus is lost and false when it is gained, and the
		// transition is then reversed.
		focusTracer.setAutoReverse(focused ? false : true).reverse();
	}
}
