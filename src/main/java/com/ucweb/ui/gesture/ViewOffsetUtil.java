/*
 * Returns a view's top edge plus an offset, adding the view's Y translation where the system
 * supports it.
 */
package com.ucweb.ui.gesture;

import android.os.Build;
import android.view.View;

/**
 * <p>View偏移操作辅助类.</p>
 *
 */
public final class ViewOffsetUtil {

    /**
     * View translation properties exist only from API level 11, so older systems fall back to top
     * plus offset.
     */
    private static final boolean legacyTranslation = Build.VERSION.SDK_INT < 11;

    /**
     * 获取View的上边缘位置加上给定偏移的值
     *
     * @param view    - View实体
     * @param percent - 相对于View上边缘的偏移
     *
     * @return View上边缘（含 translationY，系统支持时）加上偏移后的值
     */
    public static float getAdjustedTop(View view, float percent) {
        return legacyTranslation ? view.getTop() + percent
                  : view.getTop() + percent + view.getTranslationY();
    }
}
