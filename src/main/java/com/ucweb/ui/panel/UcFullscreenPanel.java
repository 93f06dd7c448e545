/*
 * Adds a fullscreen mode to UcPanel. On medium screens, or when forced, tryShowFullscreen sizes
 * the content to panelWidth. While the fullscreen flag is set, onMeasure keeps that width in step
 * with the measured width.
 */
package com.ucweb.ui.panel;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

public abstract class UcFullscreenPanel extends UcPanel {
	private static final int edgeMargin = ScreenUtil.scaleToPixels(4);
	private int panelWidth;
	
	private boolean fullscreenShown = false;
	private boolean forceFullscreen = false;
	
	public UcFullscreenPanel(Context context, MessageHandler handler){
		super(context, handler);
		PlatformInfoManager pm = PlatformInfoManager.getInstance();
		// Starts as a platform value plus edgeMargin and is replaced by the measured width once
		// onMeasure runs in fullscreen mode.
		panelWidth = pm.readInt(8, 0) + edgeMargin;
	}
	
	private boolean isFullscreenRequired() {
		return DisplayHelper.isMediumScreen() || forceFullscreen;
	}
	
	public void setForceFullscreen(boolean forceFullscreen) {
		this.forceFullscreen = forceFullscreen;
	}
	
	/**
	 * 需要全屏时以全屏宽度显示
	 * @param animated	是否有动画
	 * @return	true 表示已全屏显示
	 */
	protected final boolean tryShowFullscreen(boolean animated) {
		if (isFullscreenRequired()) {
			fullscreenShown = true;
			applyWidth(panelWidth, animated);
			return true;
		}
		return false;
	}
	
	protected final void resetFullscreenState() {
		fullscreenShown = false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isFullscreenRequired()) {
			// For a measure spec of 720 px and an edgeMargin of e, the content becomes 720 + e
			// wide, slightly wider than the width offered.
			final int width = MeasureSpec.getSize(widthMeasureSpec) + edgeMargin;
			if (panelWidth != width) {
				panelWidth = width;
				// Applied without animation, and only if tryShowFullscreen has run since the last
				// resetFullscreenState.
				if (fullscreenShown) {
					applyWidth(panelWidth, false);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
