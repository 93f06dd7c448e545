/*
 * Shows a shopping entry for the video in one of two layouts chosen from a bound message. The
 * queue layout has a tips bar, a large picture and a bottom row with the product's thumbnail, name
 * and subtitle. The compact layout keeps only the bottom row, with a mode icon, a message text and
 * the description. The skeleton is inflated from video_shopping, and the constructor adds the tips
 * text, thumbnail, divider and text column in code. One focus listener and one click listener are
 * hooked to both the tips bar and the bottom row. bindData picks the layout and the part that may
 * take focus; commands 256 and 257 refresh the picture or thumbnail from VideoInfoManager's
 * shopping source, and 1765 moves focus into the widget.
 */
package com.ucweb.tv.video.view;

import com.ucweb.ui.theme.Theme;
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
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.DimenUtil;
import com.ucweb.tv.util.RoundImageView;
import com.ucweb.tv.video.data.PlaySource;
import com.ucweb.tv.video.data.VideoInfoManager;
@SuppressLint("ViewConstructor")
public class ShoppingWidget extends LinearLayoutWithFocusMgr implements CommandHandler, MessageHandler
{
	private Context context;
	/**
	 * Starts false; command 1765 clears it for the duration of its focus request and sets it true
	 * afterwards.
	 */
	private boolean suppressFocus;
	MessageHandler parentHandler;
	Theme drawableProvider;
	LinearLayout tipsLayout;
	private RoundImageView midImage;
	private LinearLayout botLayout;
	private static final int thumbSize = DimenUtil.scale(120, 0);
	private static final int contentPaddingTop = DimenUtil.scale(0, 2);
	private static final int contentPaddingLeft = DimenUtil.scale(18, 1);
	private static final int dividerWidth = DimenUtil.scale(2, 1);
	private static final int dividerHeight = DimenUtil.scale(80, 2);
	private static final int thumbPaddingRight = DimenUtil.scale(5, 1);
	private static final int midLeftMargin = DimenUtil.scale(18, 1);
	private static final int midTopMargin = DimenUtil.scale(4, 2);
	private static final int midRightMargin = DimenUtil.scale(18, 1);
	private static final int tipsTopMargin = DimenUtil.scale(13, 2);
	private static final int tipsLeftMargin = DimenUtil.scale(18, 1);
	private static final int tipsRightMargin = DimenUtil.scale(18, 1);
	private static final int tipsHeight = DimenUtil.scale(98, 2);
	private static final int nameTextSize = DimenUtil.scale(42, 0);
	private static final int titleTextSize = DimenUtil.scale(36, 0);
	private static final int subTextSize = DimenUtil.scale(30, 0);
	/**
	 * A negative top margin pulls the subtitle up toward the name line.
	 */
	private static final int subTopMargin = -DimenUtil.scale(15, 2);
	private static final int midWidth = DimenUtil.scale(481, 1);
	/**
	 * Upper bound for the picture's height, applied in updateMidImage.
	 */
	private static final int midMaxHeight = DimenUtil.scale(560, 2);
	TextView tipsText;
	ImageView thumbImage;
	private ImageView dividerImage;
	TextView nameText;
	TextView subText;
	private TipsClickListener tipsClickListener;
	private ShoppingFocusListener focusListener;

	public ShoppingWidget(Context context, MessageHandler parentHandler)
	{
		super(context);
		this.context = context;
		this.parentHandler = parentHandler;
		drawableProvider = ThemeManager.getResources();

		this.setOrientation(LinearLayout.VERTICAL);
		// Inflating with this as root attaches the layout's views to this widget, which the
		// findViewById calls below rely on.
		LayoutInflater.from(this.context).inflate(R.layout.video_shopping, this);

		tipsLayout = (LinearLayout) findViewById(R.id.tipsLL);
		midImage = (RoundImageView) findViewById(R.id.mid);
		botLayout = (LinearLayout) findViewById(R.id.botLL);
		((LinearLayout.LayoutParams) tipsLayout.getLayoutParams()).height = tipsHeight;
		((LinearLayout.LayoutParams) tipsLayout.getLayoutParams()).leftMargin = tipsLeftMargin;
		((LinearLayout.LayoutParams) tipsLayout.getLayoutParams()).rightMargin = tipsRightMargin;
		// Wrapper that centres the tips text inside the tips bar.
		LinearLayout tipsParent = new LinearLayout(this.context);
		tipsText = new TextView(this.context);
		LinearLayout.LayoutParams tipsTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tipsTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		tipsParent.addView(tipsText, tipsTextParams);

		LinearLayout.LayoutParams tipsParentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tipsParentParams.topMargin = tipsTopMargin;
		tipsParent.setGravity(Gravity.CENTER);
		midImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Fixed width for the picture; its height is computed per image in updateMidImage.
		LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams(midWidth, LayoutParams.WRAP_CONTENT);
		midParams.leftMargin = midLeftMargin;
		midParams.topMargin = midTopMargin;
		midParams.rightMargin = midRightMargin;
		midImage.setLayoutParams(midParams);
		thumbImage = new ImageView(this.context);
		dividerImage = new ImageView(this.context);
		thumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Only the right padding changes, keeping a gap between the thumbnail and the divider.
		thumbImage.setPadding(thumbImage.getPaddingLeft(), thumbImage.getPaddingTop(), thumbPaddingRight,
				thumbImage.getPaddingBottom());

		nameText = new TextView(this.context);
		nameText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		subText = new TextView(this.context);
		LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		subTextParams.topMargin = subTopMargin;
		subText.setLayoutParams(subTextParams);
		LinearLayout botContentParent = new LinearLayout(this.context);
		botContentParent
				.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		botContentParent.setOrientation(LinearLayout.VERTICAL);
		botContentParent.setGravity(Gravity.CENTER_HORIZONTAL);
		botContentParent.addView(nameText);
		botContentParent.addView(subText);
		// Left and top padding come from constants, while right and bottom copy botContentParent's
		// padding.
		botLayout.setPadding(contentPaddingLeft, contentPaddingTop, botContentParent.getPaddingRight(),
				botContentParent.getPaddingBottom());

		tipsLayout.addView(tipsParent, tipsParentParams);
		// Bottom row order: square thumbnail, thin divider, then the name and subtitle column.
		botLayout.addView(thumbImage, new LinearLayout.LayoutParams(thumbSize, thumbSize));
		botLayout.addView(dividerImage, new LinearLayout.LayoutParams(dividerWidth, dividerHeight));
		botLayout.addView(botContentParent);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
		subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
		subText.setBackgroundDrawable(drawableProvider.getDrawable(371735481));
		nameText.setBackgroundDrawable(drawableProvider.getDrawable(371735481));

		// Both listeners are constructed with this widget, and the tips bar and bottom row share
		// the same instances.
		tipsClickListener = new TipsClickListener(this);
		focusListener = new ShoppingFocusListener(this);
		tipsLayout.setOnFocusChangeListener(focusListener);
		botLayout.setOnFocusChangeListener(focusListener);
		tipsLayout.setOnClickListener(tipsClickListener);
		botLayout.setOnClickListener(tipsClickListener);
	}

	/**
	 * Makes the bottom row unusable as a focus target and clears the selected look of its parts.
	 */
	private void resetBottomState()
	{
		botLayout.setEnabled(false);
		botLayout.setFocusable(false);
		subText.setSelected(false);
		nameText.setSelected(false);
		thumbImage.setSelected(false);
	}

	private void resetTipsState()
	{
		tipsLayout.setEnabled(false);
		tipsLayout.setFocusable(false);
		tipsText.setSelected(false);
	}

	public final void bindData(Message2 data)
	{
		// Key 81 picks the layout and key 469 the mode; MenuPanelWidget writes 469 as 2 in its
		// episode mode 1 and as 1 otherwise. Key 468 holds the PlaySource, which both branches
		// dereference.
		boolean isQueue = (boolean) data.get(81, false);
		int videoMode = (int) data.get(469, false);
		PlaySource playSource = (PlaySource) data.get(468);
		// Queue layout: the tips bar takes focus only in mode 2, while the bottom row is always
		// disabled and shows product data.
		if (isQueue)
		{
			if (2 == videoMode)
			{
				tipsLayout.setEnabled(true);
				tipsLayout.setFocusableInTouchMode(true);
			} else
			{
				resetTipsState();
			}
			tipsLayout.setVisibility(View.VISIBLE);
			midImage.setVisibility(View.VISIBLE);
			resetBottomState();
			tipsLayout.setBackgroundDrawable(drawableProvider.getDrawable(317876080));
			tipsLayout.setPadding(0, 0, 0, 0);
			tipsText.setTextColor(drawableProvider.getTextColor(-1791401530));
			// The tip text comes from key 471 in mode 2 and from key 472 otherwise.
			if (2 == videoMode)
			{
				tipsText.setText((String) data.get(471));
			} else
			{
				tipsText.setText((String) data.get(472));
			}
			updateMidImage(playSource.getPicture());
			updateThumbImage(playSource.getThumbnail());
			dividerImage.setBackgroundDrawable(drawableProvider.getColorDrawable(-1579487238));
			nameText.setText(playSource.getName());
			subText.setText(playSource.getSubtitle());
		} else
		{
			// Compact layout: the tips bar and picture are hidden, and only the bottom row can
			// take focus, and only in mode 2.
			if (2 == videoMode)
			{
				botLayout.setEnabled(true);
				botLayout.setFocusableInTouchMode(true);
			} else
			{
				resetBottomState();
			}
			resetTipsState();
			tipsLayout.setVisibility(View.GONE);
			midImage.setVisibility(View.GONE);
			// The image is cleared so the thumbnail shows only the mode-dependent background icon
			// set next.
			thumbImage.setImageDrawable(null);
			// Mode 2 shows key 471 as the name and other modes show key 473, each with its own
			// icon; a null description becomes empty text below.
			if (2 == videoMode)
			{
				thumbImage.setBackgroundDrawable(drawableProvider.getSizedDrawable(191795978, -1, -1));
				nameText.setText((String) data.get(471));
			} else
			{
				thumbImage.setBackgroundDrawable(drawableProvider.getSizedDrawable(584687281, -1, -1));
				nameText.setText((String) data.get(473));
			}
			dividerImage.setBackgroundDrawable(drawableProvider.getColorDrawable(-1579487238));
			nameText.setTextColor(drawableProvider.getColor(-2112627241));
			subText.setTextColor(drawableProvider.getColor(-2112627241));
			subText.setText(playSource.getDescription() == null ? "" : playSource.getDescription());
		}
	}

	@Override
	public boolean processCommand(int cmd, Message2 data, Message2 result)
	{
		boolean found = true;
		switch (cmd)
		{
			case 1765:
				// Focus goes to the tips bar when it is visible (queue layout), otherwise to the
				// bottom row; a row that bindData made non-focusable does not take the focus.
				suppressFocus = false;
				if (tipsLayout.getVisibility() == View.VISIBLE)
				{
					tipsLayout.requestFocus();
				} else
				{
					botLayout.requestFocus();
				}
				suppressFocus = true;
				break;
			case 256:
				// Refreshes the picture from the current shopping source; nothing changes when
				// there is no source.
				if (null != midImage)
				{
					PlaySource playSource = VideoInfoManager.getInstance().getShoppingSource();
					if (null != playSource)
					{
						updateMidImage(playSource.getPicture());
					}
				}
				break;
			case 257:
				if (null != thumbImage)
				{
					// Same as command 256, but for the thumbnail.
					PlaySource playSource = VideoInfoManager.getInstance().getShoppingSource();
					if (null != playSource)
					{
						updateThumbImage(playSource.getThumbnail());
					}
				}
				break;
			default:
				found = false;
		}
		return found;
	}

	private void updateThumbImage(Bitmap thumbBit)
	{
		Drawable drawable;
		// A missing bitmap falls back to a theme placeholder drawable.
		if (thumbBit == null)
		{
			drawable = drawableProvider.getSizedDrawable(552856998, -1, -1);
		} else
		{
			drawable = new BitmapDrawable(thumbBit);
		}
		thumbImage.setImageDrawable(drawable);
	}

	private void updateMidImage(Bitmap midBit)
	{
		Drawable drawable;
		if (midBit == null)
		{
			drawable = drawableProvider.getSizedDrawable(566887284, -1,
					-1);
		} else
		{
			drawable = new BitmapDrawable(midBit);
		}
		LinearLayout.LayoutParams midParams = (LinearLayout.LayoutParams) midImage.getLayoutParams();
		// The height fits the drawable to midWidth and is capped at midMaxHeight; e.g. a fit
		// height of 700 against a cap of 560 gives 560, while 400 stays 400.
		midParams.height = DimenUtil.getFitHeight(midWidth, drawable) > midMaxHeight ? midMaxHeight : DimenUtil
				.getFitHeight(midWidth, drawable);
		midImage.setLayoutParams(midParams);
		midImage.setBackgroundDrawable(drawable);
	}

	@Override
	public boolean handleMessage(int what, Message2 data, Message2 result)
	{
		// Messages reaching this widget are not handled here and always report false.
		return false;
	}
}
