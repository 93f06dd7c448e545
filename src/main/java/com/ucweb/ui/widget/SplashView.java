package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.model.PromoSlot;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewLayoutUtils;

/**
 * A view that displays the promotion splash image, with an optional clickable action bar.
 */
public class SplashView extends FrameLayout {
	
	private static final int LAYOUT_ACTION_TEXT_MIN_SIZE = ScreenUtil.scaleToPixels(23);
	private static final int LAYOUT_ACTION_TEXT_MARGIN = ScreenUtil.scaleToPixels(18);
	private static final int LAYOUT_ACTION_ICON_MARGIN = ScreenUtil.scaleToPixels(14);
	private static final int LAYOUT_ACTION_HINT_MARGIN = ScreenUtil.scaleToPixels(35);

	// dependency injections
	MessageHandler handler = null;
	
	// user interface elements
	private ImageView imageView = null;
	private TextView actionText = null;
	private LinearLayout actionBar = null;
	
	private Bitmap currentBitmap = null;
	
	private boolean firstLayout = true;
	
	private Runnable autoDismissTask = new SplashHideTask(this);
	
	public SplashView(Context context, MessageHandler h) {
		super(context);
		handler = h;

		// the background color of the splash view
		int color = PromoSlot.getInstance().getType();
		// -1 leaves the view's default background.
		if (color != -1) {
			this.setBackgroundColor(color);
		}

		// create a image view to display the splash screen
		imageView = new ImageView(context);
		imageView.setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
		// The image is set before the view is added, so the first layout already has it.
		updateImage(); this.addView(imageView);
		
		final String promoUrl = PromoSlot.getInstance().getUrl();
		// The action bar is built only for a non-null, non-empty promo URL. Otherwise only the
		// image shows.
		if (promoUrl != null && StringUtils.isNotEmpty(promoUrl)) {
			ThemeManager theme = ThemeHolder.getTheme();
			
			// setup layout parameter for action bar
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
			params.bottomMargin = LAYOUT_ACTION_HINT_MARGIN;
			
			actionBar = new LinearLayout(context);
			actionBar.setLayoutParams(params);
			actionBar.setOrientation(LinearLayout.HORIZONTAL);
			actionBar.setGravity(Gravity.CENTER_VERTICAL);
			actionBar.setBackgroundDrawable(
					theme.getDrawable(419625512, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			actionBar.setClickable(true);
			actionBar.setOnClickListener(new SplashButtonClickListener(this, promoUrl));
			
			// create a text view to display the hint text
			actionText = new TextView(context);
			
			// setup layout paramter for the text
			LinearLayout.LayoutParams actionTextParams =
					new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 16.0F);
			actionTextParams.rightMargin = LAYOUT_ACTION_TEXT_MARGIN;
			actionText.setLayoutParams(actionTextParams);

			// set the text size and hint text
			final int actionTextMinSize = LAYOUT_ACTION_TEXT_MIN_SIZE;
			actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextMinSize);
			actionText.setTextColor(ThemeHolder.getTheme().getColor(589700628));
			String actionTextString = PromoSlot.getInstance().getMessage();
			
			if(TextUtils.isEmpty(actionTextString)){
			    // An empty promo message falls back to the localized "festival_detail" text.
			    actionTextString = ResourceManager.getInstance().getString("festival_detail", "Click Here >");
			}
			actionText.setText(actionTextString);
			actionBar.addView(actionText);

			// create a image view to display button icon
			ImageView actionIcon = new ImageView(context);
			
			// setup the layout parameter for the icon
			LinearLayout.LayoutParams actionIconParams =
					new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 16.0F);
			actionIconParams.rightMargin = LAYOUT_ACTION_ICON_MARGIN;
			actionIcon.setLayoutParams(actionIconParams);
			
			// setup the image icon
			Drawable actionIconImg = theme.getDrawable(746981249, actionTextMinSize, actionTextMinSize);
			actionIcon.setBackgroundDrawable(actionIconImg);
			
			// attach the icon to button
			actionBar.addView(actionIcon);
			addView(actionBar);
		}

		// set a runnable to remove the splash view
		MainHandler.postDelayed(autoDismissTask, PromoSlot.getInstance().getDelay());
	}
	
	@Override
	protected void onDetachedFromWindow() { // The view is removed from parent, let's release the resources.
		super.onDetachedFromWindow();
		// The pending dismiss is cancelled so it cannot run after removal. replaceBitmap(null)
		// then recycles the bitmap still set on the ImageView, so the view must not be drawn
		// again.
		MainHandler.cancel(autoDismissTask);
		replaceBitmap(null);
	}
	
	private void updateImage() {
		// to set image for this view.
		ImageView imgView = imageView;
		
		// if the screen orientation is changed, the image is reloaded to match the orientation.
		Bitmap bitmap = null; {
			// to check if we have different portrait/landscape image.
			int flags = PromoSlot.getInstance().getFlags();
			// Only the exact value 0x3 picks a bitmap per orientation. Every other value uses the
			// single image.
			if (flags == 0x3) {
				// different pictures are available, obtain the current orientation first.
				int orientation = GlobalContext.getResources().getConfiguration().orientation;
				
				bitmap = PromoSlot.getInstance().getBitmap(orientation);
			} else {
				// only one image is available, use it.
				bitmap = PromoSlot.getInstance().getBitmap(-1);
			}
		}

		// A null bitmap keeps the current image and bitmap unchanged.
		if (bitmap != null) {
			replaceBitmap(bitmap);
			imgView.setImageBitmap(bitmap);
		}
	}
	
	private void replaceBitmap(Bitmap bitmap) {
		if (currentBitmap != null) { // Release memory of the previous bitmap
			currentBitmap.recycle();
		}
		currentBitmap = bitmap;
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateImage();
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Message 449 goes to the handler once, after the first layout, when the splash has its
		// size and position.
		if (firstLayout) {
			handler.handleMessage(449, null, null);
			firstLayout = false;
		}
	}

}
