/*
 * Shows a product promotion inflated from the video_shopping layout, in one of two forms chosen by
 * bindData. One form has a tips row above a large mid picture; the other is a compact bottom row
 * of thumbnail, thin strip image, title and subtitle. Key 457, written by MenuPanelWidget, decides
 * focus: only value 2 makes the visible part focusable. Command 1659 moves focus into whichever
 * part is visible, and 1661 reloads both images from ShoppingDataStore.
 */
package com.ucweb.tv.videoplay.mediaplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.shopping.model.ProductInfo;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.DimensionUtil;
import com.ucweb.tv.util.RoundImageView;
import com.ucweb.tv.videoplay.mediaplayer.data.ShoppingDataStore;
import com.ucweb.ui.theme.Theme;

@SuppressLint("ViewConstructor")
public class ShoppingWidget extends LinearLayoutWithFocusMgr implements CommandHandler, MessageHandler {
	
	
	MessageHandler listener;
	Theme theme;
	private Context context;
	
	private LinearLayout bottomLayout;
	private ImageView secondaryImage;
	TextView titleText;
	TextView subtitleText;
	
	LinearLayout tipsLayout;
	TextView tipsText;
	
	private RoundImageView midImage;
	ImageView bottomImage;


	/**
	 * Width and height of the square thumbnail in the bottom row.
	 */
	private static final int imageSize = DimensionUtil.scale(120, 0);
	private static final int paddingTop = DimensionUtil.scale(0, 2);
	private static final int paddingLeft = DimensionUtil.scale(18, 1);
	/**
	 * Together with imageViewHeight, this sizes secondaryImage as a narrow vertical strip between
	 * the thumbnail and the text.
	 */
	private static final int imageViewWidth = DimensionUtil.scale(2, 1);
	private static final int imageViewHeight = DimensionUtil.scale(80, 2);
	private static final int imagePaddingRight = DimensionUtil.scale(5, 1);
	private static final int midLeftMargin = DimensionUtil.scale(18, 1);
	private static final int midTopMargin = DimensionUtil.scale(10, 2);
	private static final int midRightMargin = DimensionUtil.scale(18, 1);
	private static final int tipsTopMargin = DimensionUtil.scale(13, 2);
	private static final int tipsLeftMargin = DimensionUtil.scale(18, 1);
	private static final int tipsRightMargin = DimensionUtil.scale(18, 1);
	private static final int tipsHeight = DimensionUtil.scale(108, 2);
	private static final int titleTextSize = DimensionUtil.scale(42, 0);
	private static final int tipsTextSize = DimensionUtil.scale(36, 0);
	private static final int subtitleTextSize = DimensionUtil.scale(30, 0);
	/**
	 * The negative margin pulls the subtitle up toward the title.
	 */
	private static final int subtitleTopMargin = - DimensionUtil.scale(15, 2);
	
	
	private ShoppingClickListener clickListener;
	private ShoppingFocusListener focusListener;
	
	/**
	 * False only while command 1659's requestFocus call runs, and true after it.
	 */
	private boolean suppressFocus;
	
	private static final int midWidth = DimensionUtil.scale(481, 1);
	/**
	 * Upper bound for the mid picture's height, used in applyMidImage.
	 */
	private static final int midMaxHeight = DimensionUtil.scale(630, 2);

	public ShoppingWidget(Context pContext, MessageHandler pListener) {
		super(pContext);
		
		this.context = pContext;
		this.listener = pListener;
		this.theme = ThemeProvider.getTheme();
		
		this.setOrientation(VERTICAL);
		
		// Inflating with this as the root attaches the layout's views, so the findViewById calls
		// below can find them.
		LayoutInflater.from(context).inflate(R.layout.video_shopping, this);
		
		tipsLayout = (LinearLayout) this.findViewById(R.id.tipsLL);
		
		midImage = (RoundImageView) this.findViewById(R.id.mid);
		
		bottomLayout = (LinearLayout) this.findViewById(R.id.botLL);
		
		((LayoutParams) tipsLayout.getLayoutParams()).height = tipsHeight;
		((LayoutParams) tipsLayout.getLayoutParams()).leftMargin = tipsLeftMargin;
		((LayoutParams) tipsLayout.getLayoutParams()).rightMargin = tipsRightMargin;
		
		LinearLayout tipsInnerLayout = new LinearLayout(this.context);
		tipsText = new TextView(this.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		tipsInnerLayout.addView(tipsText,params);
		LinearLayout.LayoutParams tipsInnerParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// These params are used when tipsInnerLayout is added to tipsLayout in the assemble step.
		tipsInnerParams.topMargin = tipsTopMargin;
		tipsInnerLayout.setGravity(Gravity.CENTER);
	
		midImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		params = new LinearLayout.LayoutParams(
				midWidth,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = midLeftMargin;
		params.topMargin = midTopMargin;
		params.rightMargin = midRightMargin;
		midImage.setLayoutParams(params);
	
		bottomImage = new ImageView(this.context);
		
		
		secondaryImage =  new ImageView(this.context);
		
		bottomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Only the right padding changes, giving space between the thumbnail and the strip image.
		bottomImage.setPadding(bottomImage.getPaddingLeft(), bottomImage.getPaddingTop(), imagePaddingRight, bottomImage.getPaddingBottom());
		
		titleText = new TextView(this.context);
		titleText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		subtitleText = new TextView(this.context);
		LinearLayout.LayoutParams spec = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		spec.topMargin = subtitleTopMargin;
		subtitleText.setLayoutParams(spec);
		
		LinearLayout subWrapper = new LinearLayout(this.context);
		subWrapper.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		subWrapper.setOrientation(LinearLayout.VERTICAL);
		subWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
		
		subWrapper.addView(titleText);
		subWrapper.addView(subtitleText);
		
		// The right and bottom padding come from subWrapper, a newly created LinearLayout.
		bottomLayout.setPadding(paddingLeft, paddingTop, subWrapper.getPaddingRight(), subWrapper.getPaddingBottom());
		
		// assemble
		tipsLayout.addView(tipsInnerLayout, tipsInnerParams);
		
		
		bottomLayout.addView(bottomImage, new LinearLayout.LayoutParams(
				imageSize,
				imageSize));
		bottomLayout.addView(secondaryImage, new LinearLayout.LayoutParams(
				imageViewWidth,
				imageViewHeight));
		bottomLayout.addView(subWrapper);
		
		
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
		
		
		subtitleText.setBackgroundDrawable(this.theme.getBackground(371735481));
		titleText.setBackgroundDrawable(this.theme.getBackground(371735481));
		
		this.clickListener = new ShoppingClickListener(this);	
		this.focusListener = new ShoppingFocusListener(this);

		// One focus listener and one click listener serve both the tips row and the bottom row.
		this.tipsLayout.setOnFocusChangeListener(this.focusListener);
		this.bottomLayout.setOnFocusChangeListener(this.focusListener);
		
		this.tipsLayout.setOnClickListener(this.clickListener);
		this.bottomLayout.setOnClickListener(this.clickListener);
	}
	
	/**
	 * Clearing selection as well as focusability keeps the bottom row from showing a highlighted
	 * state.
	 */
	private void disableBottom() {
		this.bottomLayout.setEnabled(false);
		this.bottomLayout.setFocusable(false);
		this.subtitleText.setSelected(false);
		this.titleText.setSelected(false);
		this.bottomImage.setSelected(false);
	}
	
	private void disableTips() {
		this.tipsLayout.setEnabled(false);
		this.tipsLayout.setFocusable(false);
		this.tipsText.setSelected(false);
	}
	
	public final void bindData(Message2 data) {
		// Key 80 decides the layout form, 457 is the mode, and 456 the ProductInfo. hasMid and
		// mode are unboxed, so either being null throws.
		Boolean hasMid = (Boolean)data.getValue(80, false);
		int mode = (Integer) data.getValue(457, false);
		ProductInfo info = (ProductInfo)data.get(456);

		// Mid form: the tips row and the mid picture show, and the bottom row is always disabled.
		if (hasMid) {
			// The tips row is focusable only in mode 2.
			if (Integer.valueOf(2) == mode) {
				this.tipsLayout.setEnabled(true);
				this.tipsLayout.setFocusableInTouchMode(true);
			} else {
				this.disableTips();
			}
			this.tipsLayout.setVisibility(View.VISIBLE);
			this.midImage.setVisibility(View.VISIBLE);
			this.disableBottom();
			
			this.tipsLayout.setBackgroundDrawable(theme.getBackground(317876080));

			int tipsPadding = 0;
			this.tipsLayout.setPadding(tipsPadding, tipsPadding, tipsPadding, tipsPadding);
			this.tipsText.setTextColor(this.theme.getColorStateList(-1791401530));

			// The tips text comes from key 459 in mode 2 and from key 460 otherwise.
			if (Integer.valueOf(2) == mode) {
				this.tipsText.setText((String)data.get(459));
			} else {
				this.tipsText.setText((String)data.get(460));
			}

			// info must be non-null here; MenuPanelWidget calls bindData only when the message has
			// key 456.
			this.applyMidImage(info.getPicture());
			this.applyBottomImage(info.getThumbnail());

			secondaryImage.setBackgroundDrawable(theme.getImage(-1579487238));
			titleText.setText(info.getTitle());
			this.subtitleText.setText(info.getSubtitle());
		} else {
			// Compact form: the tips row and the mid picture are hidden, and the bottom row is
			// focusable only in mode 2.
			if (Integer.valueOf(2) == mode) {
				this.bottomLayout.setEnabled(true);
				this.bottomLayout.setFocusableInTouchMode(true);
			} else {
				this.disableBottom();
			}
			this.disableTips();
			this.tipsLayout.setVisibility(View.GONE);
			this.midImage.setVisibility(View.GONE);
			// The thumbnail's image content is cleared so only the theme background set below
			// shows.
			bottomImage.setImageDrawable(null);
			
			
			// Mode 2 uses one theme drawable with the title from key 459; any other mode uses
			// another drawable with key 461.
			if (Integer.valueOf(2) == mode) {
				bottomImage.setBackgroundDrawable(
						theme.getDrawable(191795978,
								-1, -1));
				titleText.setText((String) data.get(459));
			} else {
				bottomImage.setBackgroundDrawable(
						theme.getDrawable(584687281,
								-1, -1));
				titleText.setText((String) data.get(461));
			}
			
			secondaryImage.setBackgroundDrawable(theme.getImage(-1579487238));
			titleText.setTextColor(this.theme.getColor(-2112627241));
			
			subtitleText.setTextColor(this.theme.getColor(-2112627241));
			// A null description shows as empty text.
			this.subtitleText.setText(info.getDescription() == null ? "" : info.getDescription());
		}
	}
	
	/**
	 * Uses a theme fallback when there is no bitmap. Height is DimensionUtil.scaleHeight for width
	 * midWidth, capped at midMaxHeight. Example: with a cap of 630 pixels, a computed 800 becomes
	 * 630 and 400 stays 400.
	 */
	private void applyMidImage(Bitmap bitmap) {
		Drawable d = null;
		
		if (bitmap == null) {
			d = this.theme.getDrawable(566887284, -1, -1);
		} else {
			d = new BitmapDrawable(bitmap);
		}
		
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) midImage
				.getLayoutParams();
		int height = DimensionUtil.scaleHeight(midWidth, d);
		if (height > midMaxHeight ){
			height = midMaxHeight;
		} else {
			height = DimensionUtil.scaleHeight(midWidth, d);
		}

		params.height = height;
		midImage.setLayoutParams(params);
		midImage.setBackgroundDrawable(d);
	}
	
	/**
	 * Sets the thumbnail as image content, falling back to a theme drawable when the bitmap is
	 * null.
	 */
	private void applyBottomImage(Bitmap bitmap) {
		Drawable d = null;
		if (bitmap == null) {
			d = this.theme.getDrawable(552856998, -1, -1);
		} else {
			d = new BitmapDrawable(bitmap);
		}
		
		bottomImage.setImageDrawable(d);
	}
	

	@Override
	public boolean handleMessage(int msgId, Message2 args, Message2 ret) {
		// Always false; this widget handles no messages itself.
		return false;
	}

	@Override
	public boolean processCommand(int commandId, Message2 args, Message2 ret) {
		boolean brk = true;
		switch(commandId) {
		// Focuses the tips row when it is visible, otherwise the bottom row. If bindData made that
		// part unfocusable, the request has no effect.
		case 1659:
			this.suppressFocus = false;
			if (this.tipsLayout.getVisibility() == View.VISIBLE){
				this.tipsLayout.requestFocus();
			} else {
				this.bottomLayout.requestFocus();
			}
			this.suppressFocus = true;
			break;
		case 1661:
			// Skips the reload when either image view is missing.
			if (this.midImage == null || this.bottomImage == null) {
				break;
			}
			
			ProductInfo info = ShoppingDataStore.getInstance().getProductInfo();
			// When the store has no product, the images from the last bindData stay as they are.
			if (info != null) {
				this.applyMidImage(info.getPicture());
				this.applyBottomImage(info.getThumbnail());
			}
			
			break;
		default:
			brk = false;
			break;
		}
		return brk;
	}
}
