package com.ucweb.tv.remote.view;

import android.content.Context;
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
public class DeviceMouseWidget extends LinearLayout {
    private ImageView mouseImage;

    /** 高度 */
    private final static int height = ScreenScale.scaleForScreen(84, 2);
    /** 宽度 */
    private final static int width = ScreenScale.scaleForScreen(84, 1);
    private ViewController controller;

    /**
     * Builds a fixed-size pointer image that pulses. Visibility is left to MouseContainer, which
     * hides this widget as soon as it is created.
     */
    public DeviceMouseWidget(Context context) {
        super(context);

        mouseImage = new ImageView(context);

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(width, height);
        mouseImage.setLayoutParams(imageLayoutParams);

        addView(mouseImage);

        mouseImage.setImageDrawable(ThemeManager.getTheme().getDrawable(624422254, -1, -1));

        // The animator is bound to mouseImage, not to this layout, so the pulse affects only the
        // pointer image.
        controller = new PulseAnimator();
        controller.setView(mouseImage);
        controller.setListener(new DeviceMouseListener(this));
    }

    public final void stop() {
        controller.start();
    }

}
