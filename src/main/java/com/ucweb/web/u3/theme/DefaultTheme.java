/*
 * Supplies the default theme's assets directory, a fixed table of fallback colors keyed by
 * resource id, and one generated drawable for the base DrawableProvider. hasColor both answers
 * whether an id is covered and, on a hit, stores the color in the inherited defaultColor field, so
 * that field should be read only after a true result. The shared DEFAULT instance has no parent
 * and is the parent that NightTheme passes up.
 */
package com.ucweb.web.u3.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ucweb.ui.base.DrawableProvider;
import com.ucweb.util.ResourceSource;
import com.ucweb.util.ScreenUtil;

import java.io.File;

public class DefaultTheme extends DrawableProvider {

    /**
     * Shared root theme, constructed with a null parent.
     */
    public static final DefaultTheme DEFAULT = new DefaultTheme(null);

    protected DefaultTheme(DrawableProvider parent) {
        super(parent);
    }

    @Override
    public String getDirectory() {
        // Where File.separator is a slash, as on Android, this yields theme/u3/default; the first
        // separator is hard-coded.
        return "theme/u3" + File.separator +"default";
    }

    @Override
    public ResourceSource getResourceType() {
        return ResourceSource.ASSETS;
    }

    /**
     * Any id not listed returns false and leaves defaultColor at whatever an earlier hit stored.
     */
    @Override
    protected boolean hasColor(int resId) {
        int defaultColor;
        switch (resId) {
            case 777607641:
                defaultColor = 0xffffffff;
                break;
            case -319471227:
                defaultColor = 0x19FFFFFF;
                break;
            case 1253248461:
                defaultColor = 0x4C26292F;
                break;
            case -417835093:
                defaultColor = 0x19202227;
                break;
            case 2113500740:
                defaultColor = 0x336EE5FF;
                break;
            case -237769747:
                defaultColor = 0xFFB3CAE7;
                break;
            case -977005541:
                defaultColor = 0xB6CFEAFF;
                break;
            case -1342968690: 
                defaultColor = 0xFF0865FF;
                break;
            case -100251706:
                defaultColor = 0xFF0062C3;
                break;
            case 435970708:
                defaultColor = 0x66FFF000;
                break;
            case 1731780734:
                defaultColor = 0x1D85D600;
                break;
            case 2051938861:
                defaultColor = 0x1D85D67F;
                break;
            case -1563576658:
                defaultColor= 0xFFFFFFFF;
                break;
            case 150921869:
                defaultColor = 0xFFFFFFFF;
                break;
            case -1639578391:
                defaultColor = 0xFF0D93DF;
                break;
            case -1966245798:
                defaultColor = 0xFF0256C4;
                break;
            case -1342968166:
                defaultColor = 0x66008BFF;
                break;
            case -1777781738:
                defaultColor = 0xFFD6AC03;
                break;
            case -977005017:
                defaultColor = 0x4933B5E5;
                break;
            default:
                return false;
        }
        // Written only on a match; for example id 150921869 stores 0xFFFFFFFF and returns true.
        this.defaultColor = defaultColor;
        return true;
    }

    @Override
    protected ColorStateList loadColorStateList(int resId) {
        // Every id returns null here.
        return null;
    }

    /**
     * Only id 208706730 yields a drawable, and a new GradientDrawable is built on each call, so
     * callers never share one; format and cnt are not read.
     */
    @Override
    protected Drawable createDrawable(int resId, int format, int cnt) {
        Drawable drawable;
        switch (resId) {
            case 208706730:
                final GradientDrawable transparent = new GradientDrawable();
                transparent.setColor(0x33000000);
                // The 3.0 corner radius is passed through ScreenUtil.scaleValue before use.
                transparent.setCornerRadius(ScreenUtil.scaleValue(3.0F));
                drawable = transparent;
                break;
            default:
                drawable = null;
        }
        return drawable;
    }

}
