/*
 * One cell of the sub-navigation grid: an icon with a corner badge stacked in a frame, followed by
 * a single-line title and subtitle in a vertical column. setData stores a catalog entry and binds
 * it at once. applyTheme rebinds the stored entry and then sets the background and text colours,
 * so a theme change picks up new drawables. The title size depends on the screen class and a
 * platform setting, and is worked out again on each configuration change.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.service.CatalogAdapter;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

public class SubNavigationItem extends LinearLayout {
	private static final int textSize1 = ScreenUtil.scaleToPixels(18);
	private static final int textSize2 = ScreenUtil.scaleToPixels(15);
	private static final int textSize3 = ScreenUtil.scaleToPixels(12.5f);
	private static final int badgeRightMargin = ScreenUtil.scaleToPixels(7.5f);
	private static final int badgeSize = ScreenUtil.scaleToPixels(18);
	private static final int badgeTopMargin = ScreenUtil.scaleToPixels(7.5f);
	/**
	 * Icon and subtitle sizes are fixed from the screen class when the class loads. Only the title
	 * size is worked out again later.
	 */
	private static final int iconSize = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 71 : 76);
	private static final int subtitleTextSize = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 10 : 12);
	private static final int subtitleTopMargin = ScreenUtil.scaleToPixels(2);
	private static final int titleTopMargin = ScreenUtil.scaleToPixels(2);
	private CatalogAdapter itemData;
	private ImageView badgeView;
	private FrameLayout iconContainer;
	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;

	public SubNavigationItem(final Context context) {
		super(context);
		iconContainer = new FrameLayout(context);
		iconContainer.setPadding(0, 0, 0, 0);
		iconContainer.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
		iconView = new ImageView(context);
		iconView.setFocusable(false);
		iconView.setClickable(false);
		iconView.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
		badgeView = new ImageView(context);
		badgeView.setFocusable(false);
		badgeView.setClickable(false);
		// The container is exactly the icon's size, so the badge, pinned top-right with margins,
		// overlaps the icon.
		final FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.RIGHT);
		badgeLp.topMargin = badgeTopMargin;
		badgeLp.rightMargin = badgeRightMargin;
		badgeView.setLayoutParams(badgeLp);
		iconContainer.addView(iconView);
		iconContainer.addView(badgeView);
		titleView = new TextView(context);
		// Title and subtitle start disabled. bindData enables them only for entries in state 1,
		// which lets the colour state lists set in applyTheme show the two states differently.
		titleView.setEnabled(false);
		titleView.setSingleLine();
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		final LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLp.topMargin = titleTopMargin;
		titleView.setLayoutParams(titleLp);
		subtitleView = new TextView(context);
		subtitleView.setEnabled(false);
		subtitleView.setSingleLine();
		subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		subtitleView.setTextSize(0, subtitleTextSize);
		final LinearLayout.LayoutParams subtitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		subtitleLp.topMargin = subtitleTopMargin;
		subtitleView.setLayoutParams(subtitleLp);
		setDescendantFocusability(393216);
		setFocusable(false);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		addView(iconContainer);
		addView(titleView);
		addView(subtitleView);
		// Called here so the title has a size before any data is bound.
		updateTextSize();
	}

	protected void onConfigurationChanged(final Configuration configuration) {
		updateTextSize();
		super.onConfigurationChanged(configuration);
	}

	private void updateTextSize() {
		// On medium screens, setting 35 (default 2) picks the size: value 1 gives the 15-unit size
		// and any other value the 12.5-unit size. All other screens use the 18-unit size.
		int textSize = DisplayHelper.isMediumScreen() ? PlatformInfoManager.getInstance().readInt(35, 2) == 1 ? textSize2 : textSize3 : textSize1;
		titleView.setTextSize(0, textSize);
	}

	public final View getIconView() {
		return iconView;
	}

	public static int getIconSize() {
		return iconSize;
	}

	public void setData(final CatalogAdapter data) {
		itemData = data;
		bindData();
	}

	/**
	 * Hides the badge only until the next bind or refreshBadge, which recompute its visibility
	 * from the entry.
	 */
	public final void hideBadge() {
		badgeView.setVisibility(View.GONE);
	}

	/**
	 * Recomputes the badge from the stored entry and does nothing before setData.
	 */
	public final void refreshBadge() {
		applyBadge();
	}

	public final void applyTheme() {
		// The guard is needed because bindData reads itemData without checking it.
		if (itemData != null) {
			bindData();
		}
		setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(194034955));
		titleView.setTextColor(ThemeHolder.getTheme().getColorStateList(-1333196003));
		subtitleView.setTextColor(ThemeHolder.getTheme().getColorStateList(1944925259));
	}

	private void bindData() {
		applyBadge();
		switch (itemData.getState()) {
			case 1:
				titleView.setEnabled(true);
                subtitleView.setEnabled(true);
                break;
			default:
                titleView.setEnabled(false);
                subtitleView.setEnabled(false);
                break;
		}
		titleView.setText(itemData.getTitle());
		String info = itemData.getDescription();
		// An empty or null description becomes a single space, so the subtitle still takes one
		// line of height.
		subtitleView.setText(TextUtils.isEmpty(info) ? " " : info);
		final BitmapDrawable icon = new BitmapDrawable(itemData.getIcon());
		ThemeHolder.getTheme().clearColorFilter(icon);
		iconView.setImageDrawable(icon);
	}

	private void applyBadge() {
        if (itemData == null || badgeView == null) {
            return;
        }
		// Types 1 and 2 show the badge with one of two drawables. Type 0 and any unknown type hide
		// it.
		switch (itemData.getBadgeType()) {
			case 1:
				badgeView.setVisibility(VISIBLE);
				badgeView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(609640860, -1, -1));
				break;
			case 2:
				badgeView.setVisibility(VISIBLE);
				badgeView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(609742519, -1, -1));
				break;
			case 0:
			default:
				badgeView.setVisibility(GONE);
				break;
		}
	}
}
