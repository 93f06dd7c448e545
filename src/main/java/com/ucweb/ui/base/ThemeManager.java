/*
 * Holds the current DrawableProvider and passes drawable and color lookups to it, counting
 * provider changes in a version number. Views compare that number with a ViewState kept in their
 * tag to learn whether they must apply the theme again. A provider must be set before any lookup.
 */
package com.ucweb.ui.base;

import com.ucweb.ui.theme.Theme;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The theme; callers hold it as com.ucweb.ui.theme.Theme.
 */
public final class ThemeManager implements Theme {

    private DrawableProvider provider;
    private int version = 0;

    public ThemeManager()
    {}

    /**
     * Clears the outgoing provider's caches and bumps version only when the provider actually
     * changes.
     */
    public final void setProvider(final DrawableProvider newProvider) {
        if(this.provider != newProvider) {
            if(this.provider != null) {
                this.provider.clearCaches();
            }
            this.provider = newProvider;
            ++this.version;
        }
    }

    public final DrawableProvider getProvider()
    {
        return this.provider;
    }

    /**
     * Returns true once per view after each provider change, then records the current version; the
     * view's tag must be null or a ViewState. After one setProvider, version is 1, so a fresh view
     * returns true, then false.
     */
    public final boolean needsRefresh(final View view)
    {
        ViewState viewState = null;
        if(view.getTag() == null) {
            view.setTag(viewState = new ViewState());
        }
        else {
            viewState = (ViewState)view.getTag();
        }
        final int localVersion = viewState.version;
        viewState.version = this.version;
        return localVersion != this.version;
    }

    public final Drawable getDrawable(final int resId, final int width, final int height) {
        return this.provider.getDrawable(resId, width, height);
    }

    public final Drawable getDrawable(final int resId) {
        return this.getDrawable(resId, -1, -1);
    }

    public final Drawable getColorDrawable(final int colorId) {
        return new ColorDrawable(this.provider.getColor(colorId));
    }

    public final int getColor(final int colorId) {
        return this.provider.getColor(colorId);
    }

    public final ColorStateList getColorStateList(final int colorId) {
        return this.provider.getColorStateList(colorId);
    }

    public final String getDirectory() {
        return this.provider.getDirectory();
    }

    public final void clearColorFilter(final Drawable drawable) {
        if(drawable != null) {
            this.provider.clearColorFilter(drawable);
        }
    }
}
