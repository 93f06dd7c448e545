/*
 * Recommend tile that shows a poster fetched by url, a single-line title along the bottom and a
 * focus border. The poster goes through SilentDownloadCache: load asks the cache for the drawable
 * and falls back to a download, onDrawableLoaded puts it on screen, and recycle clears it and can
 * return it to the cache. setImageUrl runs recycle then load only when the url actually changes,
 * and setIconRecyclable decides whether recycle hands the drawable back.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.service.DownloadCallback;
import com.ucweb.service.DrawableCallback;
import com.ucweb.service.SilentDownloadCache;
import com.ucweb.tv.animation.AnimationFactory;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.theme.Theme;

public class RecommendPageTileItemView extends FrameLayout implements
		DrawableCallback, Activatable {
	private static final int textSize = ScreenScale.scaleForScreen(
			38, 0);
	private static final int textPadding = ScreenScale.scaleForScreen(16,
			0);
	public static final int horizontalMargin = ScreenScale.scaleForScreen(16,
			1);
	public static final int verticalMargin = ScreenScale.scaleForScreen(16,
			2);
	private static final int focusInset = ScreenScale.scaleForScreen(2,
			0);

	private String url;
	String imageUrl;

	public void setItemText(String text) {
		titleView.setText(text);
	}

	public void setImageUrl(String newUrl) {
		// Null and repeated urls are ignored, so rebinding the same data keeps the current poster
		// without another fetch.
		if (newUrl != null && !newUrl.equals(imageUrl)) {
			imageUrl = newUrl;
			recycle();
			load();
		}
	}

	public RecommendPageTileItemView(Context context) {
		super(context);
		this.context = context;
		frame = new FrameLayout(this.context);
		LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		frameParams.setMargins(horizontalMargin, verticalMargin,
				horizontalMargin, verticalMargin);
		frame.setLayoutParams(frameParams);
		imageFrame = new FrameLayout(this.context);
		backgroundImage = new ImageView(this.context);
		focusImage = new ImageView(this.context);
		focusImage.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		posterImage = new ImageView(this.context);
		posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
		focusBorder = new ImageView(this.context);
		FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The border sits focusInset closer to the edges than the content, so it outlines the
		// poster with that much overlap on each side.
		borderParams.setMargins(horizontalMargin - focusInset, verticalMargin
				- focusInset, horizontalMargin - focusInset, verticalMargin
				- focusInset);
		focusBorder.setLayoutParams(borderParams);
		// Inside the image frame the themed background is drawn first, then the centered
		// focusImage drawable, then the poster on top.
		imageFrame.addView(backgroundImage);
		imageFrame.addView(focusImage);
		imageFrame.addView(posterImage);
		titleFrame = new FrameLayout(this.context);
		// Title block anchored to the bottom of the frame, with its background, text and shade
		// layered in add order.
		titleFrame.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		titleBackground = new ImageView(this.context);
		titleView = new TextView(this.context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setSingleLine();
		titleView.setGravity(Gravity.BOTTOM);
		titleView.setPadding(textPadding, 0, textPadding, textPadding);
		titleShade = new ImageView(this.context);
		titleFrame.addView(titleBackground);
		titleFrame.addView(titleView);
		titleFrame.addView(titleShade);

		cover = new ImageView(this.context);
		cover.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		cover.setFocusable(false);
		frame.addView(imageFrame);
		frame.addView(titleFrame);
		// cover fills the whole view behind everything, frame holds the content inset by the
		// margins, and focusBorder is added last so it draws over both.
		this.addView(cover);
		this.addView(frame);
		this.addView(focusBorder);
		focusTracer = AnimationFactory.create(1, this);
		setClipChildren(false);
		setFocusableInTouchMode(true);
		// Posters are returned to the cache on recycle unless setIconRecyclable(false) is called.
		recyclable = true;
		imageCallback = new DownloadCallbackImpl(this);
		Theme theme = ThemeManager.getTheme();
		backgroundImage.setBackgroundDrawable(theme.getDrawable(302220627));
		focusImage.setImageDrawable(theme.getDrawable(653630727, -1, -1));
		titleBackground.setBackgroundDrawable(theme.getDrawable(412708712,
				-1, -1));
		titleView.setTextColor(theme.getColor(-2112627241));
		titleShade.setBackgroundDrawable(theme.getDrawable(412709236,
				-1, -1));
		cover.setBackgroundDrawable(theme.getDrawable(401605888));

	}

	private FrameLayout frame;
	private FrameLayout imageFrame;
	private ImageView posterImage;
	private FrameLayout titleFrame;
	private ImageView backgroundImage;
	private ImageView titleBackground;
	private ImageView focusImage;
	private TextView titleView;
	private ImageView cover;
	private ImageView focusBorder;
	private ImageView titleShade;
	private Drawable image;
	private Context context;
	private boolean imageLoaded = false;
	private Transition focusTracer;
	private boolean recyclable;
	int tileCount = 3;
	DownloadCallback imageCallback;

	public void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setFocusedState(boolean focused) {
		if (focused) {
			Theme theme = ThemeManager.getTheme();
			// A marquee only scrolls while the TextView is selected; a repeat limit of -1 keeps it
			// scrolling for as long as focus stays.
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleView.setMarqueeRepeatLimit(-1);
			titleView.setHorizontallyScrolling(true);
			titleView.setSelected(true);
			focusBorder.setBackgroundDrawable(theme
					.getDrawable(386388393));
		} else {
			// Deselecting stops the marquee; the ellipsize mode set on focus stays in place.
			titleView.setSelected(false);
			focusBorder.setBackgroundDrawable(null);
		}
		focusTracer.setAutoReverse(focused ? false : true).reverse();
	}

	@Override
	public final void load() {
		// When loadDrawableAsync returns false, a download is requested through imageCallback
		// instead; a true return starts nothing more here.
		if (!SilentDownloadCache.getInstance().loadDrawableAsync(imageUrl, this)) {
			if (imageCallback != null)
				SilentDownloadCache.getInstance().download(imageUrl, imageCallback);
		}
	}

	@Override
	public final void recycle() {
		// The old drawable is detached from the poster first and handed back to the cache only
		// when recyclable; otherwise imageLoaded stays as it was.
		Drawable image = this.image;
		this.image = null;
		posterImage.setBackgroundDrawable(this.image);
		if (recyclable) {
			SilentDownloadCache.getInstance().recycleDrawable(image);
			imageLoaded = false;
		}
	}

	@Override
	public final boolean isLoaded() {
		return imageLoaded;
	}

	public void setIconRecyclable(boolean b){
		recyclable = b;
	}

	@Override
	public final void onDrawableLoaded(Drawable result) {
		// A null result leaves the poster and imageLoaded unchanged, so a failed load after a
		// recycle keeps isLoaded false.
		if (result != null) {
			this.image = result;
			posterImage.setBackgroundDrawable(image);
			imageLoaded = true;
		}
	}
}
