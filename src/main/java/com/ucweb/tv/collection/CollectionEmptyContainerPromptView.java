/*
 * Vertical prompt shown when the collection is empty: a horizontally centred row holding an icon
 * and a title, an optional sub-title, and an image below. Colours and drawables are read from the
 * theme once in the constructor, so a later theme switch does not reach an existing instance. The
 * title is filled through setPromptText, and the sub-title stays hidden until setSubPromptText
 * receives text.
 */
package com.ucweb.tv.collection;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.ScreenUtil;

/**
 * 收藏为空的时候，显示的prompt
 */
public class CollectionEmptyContainerPromptView extends LinearLayout {

	public static final int promptWidth = ScreenScale.scaleForScreen(687,
			1);
	private static final int iconSize = ScreenScale.scaleForScreen(70,
			2);
	private static final int bottomImageWidth = ScreenScale.scaleForScreen(687,
			1);
	private static final int bottomImageHeight = ScreenScale.scaleForScreen(78,
			2);
	private static final int textLeftMargin = ScreenScale.scaleForScreen(28,
			1);
	private static final int subTextTopMargin = ScreenScale.scaleForScreen(40,
			2);
	private static final int subTextBottomMargin = ScreenScale.scaleForScreen(
			20, 2);
	private static final float textSize = ScreenScale.scaleForScreen(54,
			2);
	/**
	 * The float returned by clampScaleY is truncated to whole pixels by the int cast, then stored
	 * back as a float.
	 */
	private static final float subTextSize = (int) ScreenUtil.clampScaleY(
			0.02962963F, -1.0F);

	private TextView titleView;
	private TextView subTitleView;
	private ImageView icon;
	private ImageView bottomImage;
	private Context context;

	public CollectionEmptyContainerPromptView(Context context) {
		super( context );
		this.context = context;
		this.setOrientation(VERTICAL);
		// 父布局
		LinearLayout firstChildLayout = new LinearLayout( this.context );
		// The row height equals the icon size, so the vertically centred title lines up with the
		// middle of the icon.
		LayoutParams firstChildLayouParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, iconSize );
		firstChildLayouParams.gravity = Gravity.CENTER_HORIZONTAL;
		firstChildLayout.setLayoutParams( firstChildLayouParams );
		firstChildLayout.setOrientation( LinearLayout.HORIZONTAL );
		// icon
		icon = new ImageView( this.context );
		LayoutParams iconParam = new LayoutParams( iconSize, iconSize );
		icon.setLayoutParams( iconParam );
		// title
		titleView = new TextView( this.context );
		LayoutParams titleViewParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		titleViewParam.gravity = Gravity.CENTER_VERTICAL;
		titleViewParam.leftMargin = textLeftMargin;
		titleView.setLayoutParams(titleViewParam);
		// Sizes here are already scaled pixels, so COMPLEX_UNIT_PX stops the platform from
		// applying its own density scaling on top.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 父布局加入View
		firstChildLayout.addView(icon);
		firstChildLayout.addView(titleView);

		// titlePrompt
		subTitleView = new TextView(this.context);
		LayoutParams subTitleViewParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subTitleViewParam.gravity = Gravity.CENTER_HORIZONTAL;
		subTitleViewParam.topMargin = subTextTopMargin;
		subTitleViewParam.bottomMargin = subTextBottomMargin;
		subTitleView.setLayoutParams(subTitleViewParam);
		subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
		// GONE rather than INVISIBLE, so the sub-title and its top and bottom margins take no
		// space until text is set.
		subTitleView.setVisibility(GONE);
		// bottomImage
		bottomImage = new ImageView(this.context);
		LayoutParams bottomImageParams = new LayoutParams(bottomImageWidth,
				bottomImageHeight);
		bottomImageParams.gravity = Gravity.CENTER_HORIZONTAL;
		bottomImage.setLayoutParams(bottomImageParams);

		addView(firstChildLayout);
		addView(subTitleView);
		addView(bottomImage);

		Theme theme = ThemeManager.getTheme();
		titleView.setTextColor(theme.getColor(1831126889));
		subTitleView.setTextColor(theme.getColor(1831126889));
		icon.setImageDrawable(theme.getDrawable(
				732620557,
				-1, -1));
		bottomImage.setImageDrawable(theme.getDrawable(
				747070712, -1,
				-1));
		setFocusable(false);
	}

	public void setPromptText(String text) {
		// A null text is ignored and the previous title stays in place.
		if (text != null) {
			titleView.setText(text);
		}
	}

	public final void setSubPromptText(String text) {
		// Non-null text makes the sub-title visible, and nothing here hides it again; an empty
		// string still shows it together with its margins.
		if (text != null) {
			subTitleView.setVisibility(VISIBLE);
			subTitleView.setText(text);
		}
	}
}
