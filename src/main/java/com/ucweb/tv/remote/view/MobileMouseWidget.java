package com.ucweb.tv.remote.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.tv.remote.PulseAnimator;
import com.ucweb.tv.remote.ViewController;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;

/**
 * 鼠标控件
 * 
 */
public class MobileMouseWidget extends LinearLayout {
    /** 高度 */
    private final static int height = ScreenScale.scaleForScreen(110, 0);
    /** 宽度 */
    private final static int width = ScreenScale.scaleForScreen(110, 0);
    private ImageView pointerImage;
    private ImageView overlayImage;
    private ViewController controller;
    private final static int leftMargin = ScreenScale.scaleForScreen(30, 1);

    /**
     * 构造方法
     * 
     * @param context The Context the view is running in, through which it can access the current
     *            theme, resources, etc.
     */
    public MobileMouseWidget(Context context) {
        // Two layers of the same size. The pointer is added first. The overlay is offset by
        // leftMargin and stays GONE until showOverlay().
        super(context);
        pointerImage = new ImageView(context);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(width, height);
        pointerImage.setLayoutParams(imageLayoutParams);
        overlayImage = new ImageView(context);
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(width, height);
        overlayParams.leftMargin = leftMargin;
        overlayImage.setLayoutParams(overlayParams);
        overlayImage.setVisibility(View.GONE);

        pointerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 添加指针图层
        addView(pointerImage);
        // LinearLayout defaults to horizontal, so the overlay sits to the right of the pointer,
        // leftMargin apart.
        addView(overlayImage);

        // 背景图片
        pointerImage.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(758279569, -1, -1));
        // Both layers get the drawable as a background, not as image content, so FIT_CENTER above
        // does not scale it.
        overlayImage.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(758279569, -1, -1));


        // Only the pointer layer is animated. The overlay stays static.
        controller = new PulseAnimator();
        controller.setView(pointerImage);
        controller.setListener(new MobileMouseListener(this));
    }

    public final void hideOverlay() {
        overlayImage.setVisibility(View.GONE);
    }

    public final void showOverlay() {
        overlayImage.setVisibility(View.VISIBLE);
    }

    /**
     * GONE and INVISIBLE both count as hidden here. While the overlay is VISIBLE, the animator is
     * not restarted.
     */
    public final void refreshIfHidden() {
        if (!(overlayImage.getVisibility() == View.VISIBLE)) {
            controller.start();
        }
    }

    /**
     * MouseContainer calls this before every move, so it runs once per drag step.
     */
    public final void resume() {
        controller.play();
    }
}
