/*
 * Night variant of the default theme: it points at a separate assets directory, overrides two
 * fallback colors and the tinted rounded drawable, and hands every other drawable request to
 * DefaultTheme.
 */
package com.ucweb.web.u3.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ucweb.util.ResourceSource;
import com.ucweb.util.ScreenUtil;

import java.io.File;

public final class NightTheme extends DefaultTheme {
    /**
     * DefaultTheme is initialized first as the superclass, so DEFAULT is already non-null when
     * this constructor passes it to super.
     */
    public static final NightTheme NIGHT = new NightTheme();

    protected NightTheme() {
        super(DEFAULT);
    }

    @Override
    public final String getDirectory() {
        return "theme/u3" + File.separator +"night";
    }

    @Override
    public final ResourceSource getResourceType() {
        return ResourceSource.ASSETS;
    }

    /**
     * Covers only two ids and does not call super, so ids in DefaultTheme's table return false
     * here and defaultColor is untouched.
     */
    @Override
    protected final boolean hasColor(int resId) {
        int defaultColor;
        switch (resId) {
            case 777607641:
                defaultColor = 0xFF666A70;
                break;
            case -319471227:
                defaultColor = 0x0CFFFFFF;
                break;
            default:
                return false;
        }
        this.defaultColor = defaultColor;
        return true;
    }

    @Override
    protected final ColorStateList loadColorStateList(int resId) {
        // Defers to DefaultTheme, which returns null for every id.
        return super.loadColorStateList(resId);
    }

    @Override
    protected final Drawable createDrawable(int resId, int format, int cnt) {
        Drawable drawable;
        switch (resId) {
            case 208706730:
                final GradientDrawable transparent = new GradientDrawable();
                transparent.setColor(0x33477AB8);
                transparent.setCornerRadius(ScreenUtil.scaleValue(3.0F));
                drawable = transparent;
                break;
            default:
                // Other ids reach DefaultTheme.createDrawable, which returns null for them.
                drawable = super.createDrawable(resId, format, cnt);
        }
        return drawable;
    }

}
