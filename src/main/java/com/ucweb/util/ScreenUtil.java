/*
 * Converts layout sizes to pixels from display metrics that a lazily created DimensionProviderImpl
 * reads on each call, and clamps sizes derived from the maximum window width or height between
 * scaled bounds.
 */
package com.ucweb.util;

import com.ucweb.core.GlobalContext;

public final class ScreenUtil {
    private static DimensionProvider provider = null;

    /**
     * 确保内部设备和屏幕信息提供者已创建，否则创建之<br/>
     */
    private static void ensureProvider() {
        if (provider == null) {
            provider = new DimensionProviderImpl();
        }
    }
    
    /**
     * 获取屏幕密度
     */
    public static float getScale() {
        ensureProvider();
        return provider.getScale();
    }

    /**
     * 根据屏幕密度计算对应的象素值<br/>
     *
     * @param value 需要缩放的值
     *
     * @return 计算的象素值
     */
    public static float scaleValue(final float value) {
        ensureProvider();
        // 将param根据当前的px进行缩放
        return provider.getScale() * value;
    }
    
    /**
     * Truncates toward zero: a scale of 1.5 and a value of 3.3 give 4.95, returned as 4.
     */
    public static int scaleToPixels(final float value) {
        ensureProvider();
        // 将param根据当前的px进行缩放
        return (int)scaleValue(value);
    }
    
    /**
     * 计算以mm为单位的尺寸对应的象素值<br/>
     *
     * @param value 以mm为单位的尺寸
     *
     * @return 象素值
     */
    public static float toMillimeters(float value) {
        // Converts millimetres to pixels as the per-inch scale times millimetres over 25.4; with
        // an inch scale of 160, 10 mm gives about 63 pixels.
        ensureProvider();
        // 0.03937007859349251 为1mm包含的英寸数
        return (float) ((double) provider.getInchScale() * value * 0.03937007859349251);
    }

    /**
     * 获取窗口最大的宽度<br>
     *
     * @return 窗口最大的宽度
     */
    public static int getMaxWidth() {
        ensureProvider();
        return provider.getMaxWidth();
    }

    /**
     * 获取窗口最大的高度<br>
     *
     * @return 窗口最大的高度
     */
    public static int getMaxHeight() {
        ensureProvider();
        return provider.getMaxHeight();
    }

    /**
     * 原生布局中使用的padding <br>
     *
     * @return padding的像素值
     */
    public static int getPadding() {
        ensureProvider();
        return provider.getPadding();
    }
    
    public static int getDimensionPixels(final int resId) {
        return GlobalContext.getResources().getDimensionPixelSize(resId);
    }
    
	/**
	 * 水平方向缩放
	 */
	public static float clampScaleX(float scale, float base) {
		// Passing -1 as max leaves only the lower bound; base is scaled and used as the minimum.
		return clampWidth(scale, base, -1);
	}

	/**
	 * 垂直方向缩放
	 */
	public static float clampScaleY(float scale, float base) {
		return clampHeight(scale, base, -1);
	}
	
	/**
	 * 水平方向缩放宽度
	 */
	public static float clampWidth(float scale, float base, float max) {
		return clampToLimits(getMaxWidth(), scale, base, max);
	}
	
	/**
	 * 垂直方向缩放高度
	 */
	public static float clampHeight(float scale, float base, float max) {
		return clampToLimits(getMaxHeight(), scale, base, max);
	}
	
	/**
	 * view的12%
	 */
	public static int twelvePercent(float l) {
		// Truncates, so 250 gives 30.
		return (int)(l * 0.12f);
	}
	
	/**
	 * Multiplies the window size by scale, raises the result to the scaled min if it falls below
	 * it, and otherwise caps it at the scaled max when max is non-negative. Example: a max width
	 * of 720, scale 0.5 and min 200 at density 2 give 360, raised to 400.
	 */
	private static float clampToLimits(float initWidth, float scale, float min, float max) {
		float width = initWidth * scale;

		float baseWidth = scaleValue(min);

		// 宽度小于最小值
		if (width < baseWidth) {
			width = baseWidth;
		} else if (max >= 0) {
			float maxWidth = scaleValue(max);
			if (width > maxWidth) {
				width = maxWidth;
			}
		}
		return width;
	}

}
