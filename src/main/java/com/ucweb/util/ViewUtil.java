package com.ucweb.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View 工具类，提供了 View 相关操作支持
 */
public final class ViewUtil {
    /**
     * 添加 View<br/>
     */
    public static void attachView(ViewGroup vg, View view, int index) {
        // Already a child of vg: return without moving it, so its current position is kept even
        // when index differs.
        if (view.getParent() == vg) {
            return;
        }
        
        // A view can have only one parent, so it is detached from any other ViewGroup before being
        // added.
        ViewParent vpParent = view.getParent();
        if (vpParent != null && vpParent instanceof ViewGroup) {
            ((ViewGroup)vpParent).removeView(view);
        }
        
        vg.addView(view, index);
    }

    /**
     * 设置view背景，同时保留原有的padding
     * @param view  背景改变的view
     * @param drawable 背景
     */
    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        // Setting a background can replace padding with the drawable's own, so the four values are
        // saved first and restored after.
        int pl = view.getPaddingLeft();
        int pr = view.getPaddingRight();
        int pt = view.getPaddingTop();
        int pb = view.getPaddingBottom();

        view.setBackgroundDrawable(drawable);
        view.setPadding(pl, pt, pr, pb);
    }

    /**
     * 扩展view的touch范围
     * @param view 需要扩展touch范围的view
     * @param containerIsParent 是否直接使用父view的整个区域
     * @param left 左侧扩展量
     * @param top 顶部扩展量
     * @param right 右侧扩展量
     * @param bottom 底部扩展量
     */
    public static void expandTouchArea(View view, boolean containerIsParent,
            int left, int top, int right, int bottom) {
        // The parent is cast to View, so the view must already be attached. Posting runs the
        // measuring later on the UI thread rather than now.
        View parent = (View) view.getParent();
        parent.post(new TouchAreaRunnable(containerIsParent, parent, view, top, left, right, bottom));
    }
}
