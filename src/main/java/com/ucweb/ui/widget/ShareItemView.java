/*
 * A vertical cell for one share target: a fixed-size icon above a single-line label, both filled
 * from a ResolveInfo by setInfo. ShareAdapter rebinds each cell with setInfo followed by
 * updateTheme. ShareItemClickListener reads the info back through getInfo.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.base.ThemeManager;

/**
 * 分享项视图
 *
 */
final class ShareItemView extends LinearLayout {

    private ResolveInfo info;
    private ImageView   icon;
    private TextView    label;

    final ShareChooserWidget widget;
    
    public ShareItemView(ShareChooserWidget widget, Context context) {
        super(context);
        
        this.widget = widget;
        Context ctx = getContext();
        
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        icon = new ImageView(ctx);
        // The icon's size is fixed by ShareChooserWidget's item dimensions, whatever the size of
        // the app's own icon.
        icon.setLayoutParams(new LayoutParams(
                ShareChooserWidget.chooserItemWidth,
                ShareChooserWidget.chooserItemHeight));

        label = new TextView(ctx);
        LayoutParams lparams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lparams.topMargin = ShareChooserWidget.labelMargin;
        label.setLayoutParams(lparams);
        // The label's pixel text size is taken from ShareChooserWidget.chooserSpacing.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ShareChooserWidget.chooserSpacing);
        label.setSingleLine();

        addView(icon);
        addView(label);
        
        // Theming here makes a new cell correct before its first bind.
        updateTheme();
    }
    
    /**
     * Reads the night_mode flag on each call and lowers the icon's alpha from 1.0 to 0.4
     * in night mode. It runs from the constructor and again on every bind.
     */
    final void updateTheme(){
        final ThemeManager theme = ThemeHolder.getTheme();
        final boolean nightMode = SystemInfo.getInstance().getBool("night_mode");
        FluxViewAnimator.getOrCreate(icon).setAlpha(nightMode ? 0.4f : 1.0f);
        label.setTextColor(theme.getColor(-1185622919));
    }

    public final void setInfo(ResolveInfo ri) {
        info = ri;
        // A null info only clears the stored reference; the previous icon and label stay on
        // screen.
        if (info != null) {
            final Context ctx = getContext();
            final Drawable iconDraw = info.loadIcon(ctx.getPackageManager());
            final String labeltxt = info.loadLabel(ctx.getPackageManager()).toString();

            // Setting the icon as the background stretches it to the fixed bounds of the view.
            icon.setBackgroundDrawable(iconDraw);
            label.setText(labeltxt);
        }
    }

    public final ResolveInfo getInfo() {
        return info;
    }

}
