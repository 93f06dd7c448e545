/*
 * Builds and sizes the startup splash. The constructor inflates the layout, decodes the images
 * through LaunchPageUtil without density scaling, picks the subtitle by language and adds the dots
 * view. onMeasure runs the base measure twice: first to learn how much space is left, then after
 * resizing the icon and logo to share that space. The first layout sends message 636 to the
 * listener.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.view.LaunchPageDotsAnimationView;
import com.ucweb.util.LaunchPageUtil;
import com.ucweb.util.ScreenUtil;

/**
 * Launch splash: icon, language-specific logo text, title, subtitle and animated dots. The three
 * bitmaps are decoded once and recycled on detach. The image views and background drop their
 * references to them first.
 */
@SuppressLint("ViewConstructor")
public class LaunchPageWidget extends LinearLayout {
    private Bitmap launchBitmap = null;
    private Bitmap logoTextBitmap = null;
    private Bitmap backgroundBitmap = null;
    private LaunchPageDotsAnimationView dotsView = null;
    private ImageView launchIcon = null;
    private ImageView logoTextView = null;
    private LinearLayout contentLayout = null;
    /**
     * Fraction of the free space that the icon and logo share.
     */
    private float scaleRatio = 0.8f;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private boolean firstLayout = true;
    private MessageHandler listener = null;
    /**
     * Upper bounds for the icon side, logo height and logo width in pixels. They also serve as
     * base sizes when a bitmap fails to decode.
     */
    private final int maxIconSize = ScreenUtil.scaleToPixels(278.0f);
    private final int spacingTop = 30;
    private final int maxLogoHeight = ScreenUtil.scaleToPixels(55.0f);
    private final int maxLogoWidth = ScreenUtil.scaleToPixels(322.0f);
    private final int spacingBottom = 16;

    public LaunchPageWidget(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(2130903093, this, true);
        setOrientation(LinearLayout.VERTICAL);
        this.dotsView = new LaunchPageDotsAnimationView(context);
        this.launchIcon = (ImageView) findViewById(2131558624);
        this.logoTextView = (ImageView) findViewById(2131558625);
        this.contentLayout = (LinearLayout) findViewById(2131558626);
        this.titleView = (TextView) findViewById(2131558630);
        BitmapFactory.Options option = new BitmapFactory.Options();
        // With inScaled false, bitmaps keep their file pixel size, and onMeasure uses those sizes
        // as the icon and logo proportions.
        option.inScaled = false;
        // The language code selects both the logo-text image and the subtitle.
        String lang = SystemInfo.getInstance().getString("la");
        this.launchBitmap = LaunchPageUtil.decodeLaunchPageBitmap("ic_launch.png", null, option);
        this.backgroundBitmap = LaunchPageUtil.decodeLaunchPageBitmap("ic_launch_bg.png", null, option);
        this.logoTextBitmap = LaunchPageUtil.decodeLaunchPageBitmap("ic_logo_text.png", lang, option);
        // The size is applied in unit 0, which is raw pixels.
        int titleSize = (int) ScreenUtil.clampWidth(0.033333335f, 0.0f, 16.0f);
        this.titleView.setTextSize(0, (float) titleSize);
        this.launchIcon.setImageBitmap(this.launchBitmap);
        this.logoTextView.setImageBitmap(this.logoTextBitmap);
        this.subtitleView = (TextView) findViewById(2131558631);
        // Only "zh-cn", in any letter case, selects the first subtitle. Every other value,
        // including null, selects the second.
        if ("zh-cn".equalsIgnoreCase(lang)) {
            this.subtitleView.setText(R.id.tab_icon);
        } else {
            this.subtitleView.setText(R.id.im_bg);
        }
        if (this.backgroundBitmap == null) {
            // Opaque white is used when the background image could not be decoded.
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundDrawable(new BitmapDrawable(this.backgroundBitmap));
        }
        ((LinearLayout) findViewById(2131558627)).addView(this.dotsView, -2, -2);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass measures the children so the text block's height is known before the
        // icon and logo are resized.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lh;
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // Working from the shorter side lets the layout fit both orientations.
        if (w >= h) {
            lh = h;
        } else {
            lh = w;
        }
        int dotsHeight = ScreenUtil.scaleToPixels(28.0f);
        int textHeight = this.contentLayout.getMeasuredHeight();
        // Example at scale 1 on a 1280x720 view with a 100 px text block: (720 - 100 - 28) * 0.8 =
        // 473.6 px for the icon and logo together.
        float totalContentHeight = ((float) (lh - textHeight - dotsHeight)) * this.scaleRatio;
        int baseIconHeight = this.maxIconSize;
        int baseLogoHeight = this.maxLogoHeight;
        int baseLogoWidth = this.maxLogoWidth;
        if (this.launchBitmap != null) {
            baseIconHeight = this.launchBitmap.getHeight();
        }
        if (this.logoTextBitmap != null) {
            baseLogoHeight = this.logoTextBitmap.getHeight();
            baseLogoWidth = this.logoTextBitmap.getWidth();
        }
        // The space is split in proportion to the bitmap heights, and the icon is capped.
        // Continuing the example with a 278 px icon and a 55 px logo: 278 * 473.6 / 333 gives 395,
        // capped to 278. The logo gets 473.6 - 278 = 195, capped to 55.
        int finalIconHeight = (int) ((((float) baseIconHeight) * totalContentHeight) / ((float) (baseIconHeight + baseLogoHeight)));
        if (finalIconHeight >= this.maxIconSize) {
            finalIconHeight = this.maxIconSize;
        }
        int finalLogoHeight = (int) (totalContentHeight - ((float) finalIconHeight));
        if (finalLogoHeight >= this.maxLogoHeight) {
            finalLogoHeight = this.maxLogoHeight;
        }
        // The width keeps the logo bitmap's aspect ratio. A 322x55 logo at height 55 stays 322
        // wide.
        int finalLogoWidth = (int) ((((float) baseLogoWidth) * ((float) finalLogoHeight)) / ((float) baseLogoHeight));
        ViewGroup.LayoutParams iconLayoutParam = this.launchIcon.getLayoutParams();
        iconLayoutParam.width = finalIconHeight;
        iconLayoutParam.height = finalIconHeight;
        // The dots-height bottom padding sits inside the icon's square box, so the drawn icon is
        // smaller than its box.
        this.launchIcon.setPadding(0, 0, 0, dotsHeight);
        ViewGroup.LayoutParams logoLayoutParam = this.logoTextView.getLayoutParams();
        logoLayoutParam.width = finalLogoWidth;
        logoLayoutParam.height = finalLogoHeight;
        // This second pass applies the new layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.launchIcon.setImageDrawable(null);
        this.logoTextView.setImageDrawable(null);
        setBackgroundDrawable(null);
        if (this.launchBitmap != null) {
            this.launchBitmap.recycle();
            this.launchBitmap = null;
        }
        if (this.logoTextBitmap != null) {
            this.logoTextBitmap.recycle();
            this.logoTextBitmap = null;
        }
        if (this.backgroundBitmap != null) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Message 636 goes to the listener only on the first layout.
        if (this.firstLayout) {
            this.listener.handleMessage(636, null, null);
            this.firstLayout = false;
        }
    }
}
