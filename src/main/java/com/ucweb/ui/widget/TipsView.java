package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;

/**
 * Shows a badge icon, 10 by 10 scaled units, pinned to the top right of a frame and hidden until
 * setDisplayState(true). Its drawable comes from the current theme, and it is dimmed to 40% alpha
 * while the "night_mode" system flag is set.
 */
public class TipsView extends FrameLayout {
	private ImageView icon = null;	
	private static final int iconWidth;
	private static final int iconHeight;
	private FrameLayout.LayoutParams iconParams = null;
	
	static {
		iconWidth = ScreenUtil.scaleToPixels(10f);
		iconHeight = ScreenUtil.scaleToPixels(10f);
	}
	
	{
		// The instance initializer runs after super(context), so getContext() is already valid
		// here.
		iconParams = new FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.TOP | Gravity.RIGHT);
		icon = new ImageView(getContext());
		addView(icon, iconParams);
		
		setDisplayState(false);
		applyIconTheme();
		
	}
	
	public TipsView(Context context) {
		super(context);
	}
	
	public void setDisplayState(boolean isDisplayed){
		icon.setVisibility(isDisplayed?View.VISIBLE:View.GONE);
	}
	
	public final LayoutParams getIconLayoutParams() {
		// Returns the live params object; a change only reaches the icon when it is applied again,
		// as setIconSize, setIconGravity and setIconLayoutParams do.
		return this.iconParams;
	}
	
	public void setIconGravity(int newGravity){
		iconParams.gravity=newGravity;
		icon.setLayoutParams(iconParams);
	}
	
	public void setIconSize(int width,int height){
		iconParams.width=width;
		iconParams.height=height;
		icon.setLayoutParams(iconParams);
	}

	public void setIconLayoutParams(FrameLayout.LayoutParams params) {
		// Replaces the stored params, so later setIconGravity and setIconSize calls edit this new
		// object.
		this.iconParams = params;
		icon.setLayoutParams(params);
	}

	public final void applyIconTheme() {
		icon.setImageDrawable(
				ThemeHolder.getTheme().getDrawable(562886384, -1, -1));
		// Alpha is 0.4 in night mode and 1 otherwise; both branches set it, so a later call undoes
		// an earlier dimming.
		boolean z = SystemInfo.getInstance().getBool("night_mode");
		FluxViewAnimator.getOrCreate(icon).setAlpha(z?.4f:1f);
	}
}
