/*
 * Builds a popup row shown at the bottom of the screen for a page opened in the background. An
 * outer frame holds one fixed-height container with a text-and-image button on the left and a
 * small image on the right. The constructor lays out and themes every child once and sets the
 * popup's own layout parameters, so callers only need to call setTitle afterwards. Theme values
 * are read only during construction.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.ConfigStore;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ColorStateDrawableFactory;
import com.ucweb.ui.widget.tabswitch.ImageDescriptionButton;
import com.ucweb.util.DensityUtil;

/**
 * 后台打开页面弹出框
 */
public class BackgroundTabMiniWidget extends FrameLayout {
	
    /**
	 * 外层容器
	 */
	private FrameLayout container;
	
	/**
	 * 文本按钮
	 */
	private ImageDescriptionButton tabButton;
	
	/**
	 * 右侧图标
	 */
	private ProImageView rightImage;
	
	/**
	 * 右侧宽度
	 */
	private static final int rightSlotWidth = DensityUtil.dpToPx(15f);
	
	/**
	 * 右边距
	 */
	private static final int rightMargin = DensityUtil.dpToPx(16f);
	
	/**
	 * 左边距
	 */
	private static final int leftMargin = DensityUtil.dpToPx(22f);
	
	/**
	 * 行高
	 */
	private static final int rowHeight = DensityUtil.dpToPx(47f);
 	
	/**
	 * 按钮图片大小
	 */
	private static final int imageSize = DensityUtil.dpToPx(20f);
	
	/**
	 * 按钮图片间隔
	 */
	private static final int imageTextSpacing = DensityUtil.dpToPx(10f);
	
	/**
	 * 左侧padding
	 */
	private static final int leftPadding = DensityUtil.dpToPx(14f);
	
	/**
	 * 水平位移空间
	 */
	private static final int totalHorizontalSpace = rightSlotWidth + leftMargin + rightMargin;
	
	/**
	 * 窗口高度
	 */
	public static final int width = DensityUtil.dpToPx(135f);
	
    /**
     * create a background tab widget.
     * @param context the context.
     */
	public BackgroundTabMiniWidget(Context context) {
        super(context);
        // The inner container has a fixed height of rowHeight (47dp), while the outer frame's
        // height is set separately at the end of the constructor.
        container = new FrameLayout(context);
        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        addView(container);
        
        tabButton = new ImageDescriptionButton(context, 0);
        tabButton.setImageSize(imageSize);
        tabButton.setImageTextSpan(imageTextSpacing);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        // The 53dp right margin (15 + 22 + 16) equals the space the right image takes with its
        // margins, so the button's text stops before the image.
        params.setMargins(leftPadding, 0, totalHorizontalSpace, 0);
        tabButton.setLayoutParams(params);
        container.addView(tabButton);
        
        rightImage = new ProImageView(context);
        FrameLayout.LayoutParams params2 = new LayoutParams(rightSlotWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 15dp-wide image plus its 22dp and 16dp margins occupies the 53dp strip at the right
        // edge.
        params2.setMargins(leftMargin, 0, rightMargin, 0);
        params2.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        rightImage.setLayoutParams(params2);
        container.addView(rightImage);
        
        // set theme
        Theme resources = ThemeHolder.getTheme();
        this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(502015559));
        container.setBackgroundColor(resources.getColor(-1425595115));
        // These theme entries must be ColorStateDrawableFactory instances, or the cast throws
        // ClassCastException; the button and the right image are tinted with the same color.
        tabButton.setDrawable(((ColorStateDrawableFactory) resources.getDrawable(1609122014)).createDrawable(resources.getColor(-1466351346)));
        tabButton.setTextColor(resources.getColor(-1168567131));
        rightImage.setDrawable(((ColorStateDrawableFactory) resources.getDrawable(1561257322)).createDrawable(resources.getColor(-1466351346)));
        
        // The height comes from the field named width (135dp) and is pinned to the bottom; the
        // gravity only applies when the parent is a FrameLayout.
        FrameLayout.LayoutParams params3 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width, Gravity.BOTTOM);
        // The same margin, computed from a 0.05 screen ratio with the values 16 and 45, is used on
        // both sides so the popup stays centered.
        int horizontalSpace = (int) DensityUtil.fromScreenRatio(0.05f, 16.0f, 45.0f);
        params3.setMargins(horizontalSpace, 0, horizontalSpace, 0);
        setLayoutParams(params3);
    }
	
    /**
     * set the specified title.
     * @param newtitle the new title.
     */
	public void setTitle(String newtitle) {
		// A null or empty title falls back to the localized default; the key itself doubles as the
		// fallback text.
		if (TextUtils.isEmpty(newtitle)) {
			newtitle = ConfigStore.getInstance().getString("background_tab_mini_widget_default_title", "background_tab_mini_widget_default_title");
		}
		this.tabButton.setText(newtitle);
	}
}
