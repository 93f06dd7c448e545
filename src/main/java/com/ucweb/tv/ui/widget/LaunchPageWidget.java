/*
 * The launch screen, inflated from launch_layout, with a decoded background bitmap and a version
 * title sized from the screen height. The background falls back to white when decoding fails or
 * returns null. After the first draw it posts one LaunchPageMessageRunnable. The bitmap is
 * recycled when the view is detached.
 */
package com.ucweb.tv.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.util.LaunchPageUtil;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class LaunchPageWidget extends LinearLayout {

    private Bitmap background = null;
    private boolean backgroundLoaded = false;
    MessageHandler callback = null;
    
    /**
     * Both sizes are given as fractions of 2160, converted by ScreenUtil.clampScaleY and truncated
     * to int.
     */
    public final int topMargin = (int)ScreenUtil.clampScaleY(80f / 2160f, -1);
    public final int versionTextSize = (int)ScreenUtil.clampScaleY(68f / 2160f, -1);

    public LaunchPageWidget(Context context,
            MessageHandler callback) {
        super(context);
        this.callback = callback;
        LayoutInflater.from(context).inflate(
                R.layout.launch_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inScaled set to false decodes the bitmap at its stored size, with no density scaling.
        opt.inScaled = false;
        try {
            background = LaunchPageUtil.decodeLaunchPageBitmap("ic_launch_bg.png", null, opt);
        } catch (Exception e) {
            // If decoding throws, any bitmap still held is recycled and cleared, so the white
            // fallback below applies.
            if (background != null && !background.isRecycled()) {
                background.recycle();
                background = null;
            }
        }
        if (background == null) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundDrawable(new BitmapDrawable(background));
        }
        TextView textView = (TextView) findViewById(R.id.title_version);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, versionTextSize);
        LayoutParams layoutParams = (LayoutParams) textView
                .getLayoutParams();
        // The title's bottom margin takes the topMargin value.
        layoutParams.bottomMargin = topMargin;
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The background drops its reference before the bitmap is recycled.
        setBackgroundDrawable(null);
        if (background != null) {
            background.recycle();
            background = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The flag makes the post happen once per widget, after the first frame has been drawn;
        // later draws skip it.
        if (!backgroundLoaded) {
            backgroundLoaded = true;
            post(new LaunchPageMessageRunnable(this));
        }
    }
}
