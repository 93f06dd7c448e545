/*
 * Runnable that, if the page canvas is still loading when it runs, replaces the page's drawn text
 * with the timeout view. It paints the background, stops the canvas from drawing itself, removes
 * its children and adds the timeout view centered, using the page's text and background colors.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 数据未加载完成时重置视图，提供重新请求的界面
 */
final class PageViewResetTask implements Runnable {
    final NovelPageCanvasView view;

    PageViewResetTask(NovelPageCanvasView pageCanvaseview) {
        view = pageCanvaseview;
    }

    @Override
    public final void run() {
        // loading is read when the task runs, so a page whose content arrived earlier keeps that
        // content.
        if(view.loading) {
            // 重置视图内容
            view.drawBackground();
            view.setWillNotDraw(true);
            view.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.addView(view.timeOutView, params);
            view.timeOutView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            view.timeOutView.setTextColor(view.paint.getColor());
            view.timeOutView.setBackgroundColor(view.bgColor);
            view.setBackgroundColor(view.bgColor);
        }
    }
}
