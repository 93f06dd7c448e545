/*
 * Shows app messages through one shared, themed Toast built from the uc_toast layout, with an
 * optional icon left of the text. show creates the single instance lazily from the context given
 * to setAppContext, so that call must come first; reset drops both, so a new toast is built after
 * the next setAppContext. Each show picks an icon from the level, updates margins and icon
 * visibility, sets the text and duration, then centres the toast with a vertical offset.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ucbrowser.tv.R;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.ScreenUtil;

public final class ToastHelper extends Toast {
	private LinearLayout rootLayout;
	private TextView messageView;
	private ImageView iconView;

	private static ToastHelper instance;

	/**
	 * The size fields declared below are already set here, since Java runs field initializers
	 * after super and before the rest of the constructor.
	 */
	private ToastHelper(Context context) {
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.uc_toast, null);
		this.rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
		this.messageView = (TextView) view.findViewById(R.id.tv_toast);
		this.iconView = (ImageView) view.findViewById(R.id.iv_toast);

		LinearLayout.LayoutParams lp;
		lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
		lp.height = this.iconSize;
		lp.width = this.iconSize;
		lp.leftMargin = this.iconLeftMargin;
		lp.bottomMargin = this.iconBottomMargin;
		lp.topMargin = this.iconTopMargin;

		lp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
		// updateIcon at the end overrides this left margin; iconResId is still -1 at that point,
		// so the icon starts hidden.
		lp.leftMargin = this.textLeftMarginWithIcon;
		lp.rightMargin = this.textRightMargin;
		lp.bottomMargin = this.textBottomMargin;
		lp.topMargin = this.textTopMargin;

		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

		setView(view);

		Theme theme = ThemeManager.getTheme();
		rootLayout.setBackgroundDrawable(theme.getDrawable(318394921));
		rootLayout.setPadding(0, 0, 0, 0);
		messageView.setTextColor(theme.getColor(-155223497));
		updateIcon();
	}

	private static Context appContext;

	/**
	 * After this, setAppContext must run again before show, because show builds the new instance
	 * from appContext.
	 */
	public static void reset() {
		appContext = null;
		instance = null;
	}

	public static void setAppContext(Context context) {
		ToastHelper.appContext = context;
	}

	public static void show(int level, String message, ToastDuration duration) {
		// A null message returns before any toast is created.
		if (message == null) {
			return;
		}

		if (ToastHelper.instance == null) {
			ToastHelper.instance = new ToastHelper(ToastHelper.appContext);
		}

		ToastHelper toast = ToastHelper.instance;
		// Levels 1 to 3 and 5 to 12 set an icon, with 5 and 6 sharing one. Any other level, 4
		// included, keeps iconResId from the previous show: level 4 after level 2 still shows
		// level 2's icon, and on a fresh instance it shows none.
		switch (level) {
		case 1:
			toast.iconResId = 657971929;
			break;
		case 2:
			toast.iconResId = 603647592;
			break;
		case 3:
			toast.iconResId = 586167683;
			break;
		case 5:
		case 6:
			toast.iconResId = 698937436;
			break;
		case 7:
			toast.iconResId = 685602813;
			break;
		case 8:
			toast.iconResId = 563435760;
			break;
		case 9:
			toast.iconResId = 562935410;
			break;
		case 10:
			toast.iconResId = 684537298;
			break;
		case 11:
			toast.iconResId = 737770012;
			break;
		case 12:
			toast.iconResId = 738446776;
			break;
		default:
			break;
		}
		toast.updateIcon();

		toast.messageView.setText(message);
		toast.setDuration(duration == ToastDuration.Long ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

		// The vertical offset is read from a dimension resource on every show; the horizontal
		// offset is 0.
		toast.setGravity(Gravity.CENTER, 0, ScreenUtil.getDimensionPixels(R.dimen.toast_location_yoffset_landscape));

		toast.show();
	}

	/**
	 * -1 marks no icon, which updateIcon checks.
	 */
	private int iconResId = -1;
	/**
	 * Icon and text sizes pass 0 as the scaling argument, left and right margins pass 1, and top
	 * and bottom margins pass 2.
	 */
	public final int iconSize = ScreenScale.scaleForScreen(92, 0);
	public final int iconLeftMargin = ScreenScale.scaleForScreen(82, 1);
	public final int iconTopMargin = ScreenScale.scaleForScreen(38, 2);
	public final int iconBottomMargin = ScreenScale.scaleForScreen(40, 2);
	public final int textLeftMarginWithIcon = ScreenScale.scaleForScreen(40, 1);
	public final int textRightMargin = ScreenScale.scaleForScreen(76, 1);
	public final int textTopMargin = ScreenScale.scaleForScreen(59, 2);
	public final int textBottomMargin = ScreenScale.scaleForScreen(65, 2);
	public final int textSize = ScreenScale.scaleForScreen(48, 0);

	/**
	 * With an icon, the text sits textLeftMarginWithIcon after it and the icon is loaded as an
	 * iconSize square. Without one, the icon is GONE and the text takes iconLeftMargin, so it
	 * starts where the icon would.
	 */
	private void updateIcon() {
		LinearLayout.LayoutParams lp;
		lp = (LinearLayout.LayoutParams) this.messageView.getLayoutParams();

		if (this.iconResId != -1) {
			lp.leftMargin = this.textLeftMarginWithIcon;
			this.iconView.setVisibility(View.VISIBLE);

			int iconSize = this.iconSize;
			this.iconView.setImageDrawable(ThemeManager.getTheme().getDrawable(this.iconResId, iconSize, iconSize));
		} else {
			lp.leftMargin = this.iconLeftMargin;
			this.iconView.setVisibility(View.GONE);
		}
	}
}
