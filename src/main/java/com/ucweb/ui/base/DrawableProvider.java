/*
 * Resolves drawables and colors by numeric id, falling back to a parent provider when this one
 * yields nothing. getDrawable picks a loading route from the id's top four bits: a subclass hook,
 * a lazily created SparseBitmapCache, an XML drawable from assets, or VgDecoder. File paths are
 * getDirectory plus the id in hex. Color state lists are cached per id, colors are read from
 * defaultColor after hasColor runs, and clearCaches recycles cached bitmaps and drops cached color
 * lists.
 */
package com.ucweb.ui.base;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ucweb.core.GlobalContext;
import com.ucweb.ui.vg.VgDecoder;
import com.ucweb.util.ResourceSource;

import java.io.File;
import java.util.HashMap;

public abstract class DrawableProvider {

    /**
     * Next provider in the fallback chain; null ends it.
     */
    private final DrawableProvider parent;

    public DrawableProvider(final DrawableProvider parent) {
        this.parent = parent;
    }

    /**
     * Both caches are created on first use, so clearCaches checks them for null.
     */
    private SparseBitmapCache bitmapCache;
    private HashMap<Integer, ColorStateList> colorListCache;

    public final void clearCaches() {
        if(this.bitmapCache != null) {
            this.bitmapCache.clear();
        }
        if(this.colorListCache != null) {
            this.colorListCache.clear();
        }
    }

    /**
     * The parser is closed even when inflation throws.
     */
    private static Drawable parseXmlAsset(final String path) throws Exception {
        final XmlResourceParser parser = GlobalContext.getAssets().openXmlResourceParser(path);
        try {
            return Drawable.createFromXml(GlobalContext.getResources(), parser);
        }
        finally {
            parser.close();
        }
    }

    /**
     * Tries this provider's directory, then the parent's; a missing file or a parse error just
     * yields null.
     */
    private Drawable loadXmlDrawable(final int resId) {
        Drawable result = null;

        try {
            result = DrawableProvider.parseXmlAsset("assets" + File.separator + DrawableProvider.buildPath(this.getDirectory(), resId));
        }
        catch(final Exception ex) {
            // swallow exception.
        }

        if(result == null && this.parent != null) {
            try {
                result = DrawableProvider.parseXmlAsset("assets" + File.separator + DrawableProvider.buildPath(this.parent.getDirectory(), resId));
            }
            catch(final Exception ex) {
                // swallow exception.
            }
        }
        return result;
    }

    public final Drawable getDrawable(final int resId, final int width, final int height) {
        Drawable result = null;

        // the top four bits of the id select how the drawable is loaded
        switch(resId >> 28) {
        // The shift is arithmetic, so ids with the top bit set give a negative value, match no
        // case and leave result null; 0x30001234 gives 3, a bitmap.
        case 0:
            result = this.createDrawable(resId, width, height);
            break;

        case 1:
        case 2:
        case 3:
            // Directory "skin" and id 0x30001234 give "skin" plus the platform separator plus
            // "30001234".
            final String path = DrawableProvider.buildPath(this.getDirectory(), resId);
            if(this.bitmapCache == null) {
                this.bitmapCache = new SparseBitmapCache();
            }
            result = this.bitmapCache.getDrawable(path, this.getResourceType(), width, height);
            break;

        case 4:
            result = this.loadXmlDrawable(resId);
            break;

        case 5:
            result = VgDecoder.decode(DrawableProvider.buildPath(this.getDirectory(), resId), this.getResourceType());
            break;
        }

        // Any route that yields null, including selector values with no case, falls through to the
        // parent, recursively up the chain.
        if(result == null && this.parent != null) {
            result = this.parent.getDrawable(resId, width, height);
        }

        return result;
    }

    private static String buildPath(final String type, final int resId)
    {
        return type + File.separator + Integer.toHexString(resId);
    }

    /**
     * Frames are paired by index up to the shorter array, and the animation loops.
     */
    protected static AnimationDrawable createAnimation(final Drawable[] array, final int[] durationTime) {
        final AnimationDrawable animDrawable = new AnimationDrawable();
        for (int i = 0; i < array.length && i < durationTime.length; ++i) {
            animDrawable.addFrame(array[i], durationTime[i]);
        }
        animDrawable.setOneShot(false);
        return animDrawable;
    }

    /**
     * Each drawable is paired with the state set at the same index, and mismatched lengths throw;
     * StateListDrawable uses the first matching entry, so more specific states must come first.
     */
    protected static StateListDrawable createStateList(final Drawable[] array, final int[]... statesList) {
        final StateListDrawable stateDrawable = new StateListDrawable();
        if (array.length != statesList.length) {
            throw new IllegalArgumentException();
        }
        for (int length = array.length, i = 0; i < length; ++i) {
            stateDrawable.addState(statesList[i], array[i]);
        }
        return stateDrawable;
    }

    /**
     * Ids are assigned by index up to the shorter array; layers beyond idList get no id.
     */
    protected static LayerDrawable createLayerList(final Drawable[] array, final int[] idList) {
        final LayerDrawable layerDrawable = new LayerDrawable(array);
        for (int i = 0; i < array.length && i < idList.length; ++i) {
            layerDrawable.setId(i, idList[i]);
        }
        return layerDrawable;
    }

    protected abstract Drawable createDrawable(final int resId, final int width, final int height);

    public void clearColorFilter(final Drawable drawable) {
        if(drawable != null) {
            drawable.setColorFilter(null);
        }
    }

    /**
     * getColor and createColorStateList read this right after calling hasColor, so hasColor must
     * leave the found color here.
     */
    protected int defaultColor;

    protected abstract boolean hasColor(final int resId);

    public final int getColor(final int id) {
        // Returns 0 when neither this provider nor its direct parent has the id; only one parent
        // level is consulted here, unlike getDrawable.
        return (this.hasColor(id) ? this.defaultColor : (this.parent != null && this.parent.hasColor(id) ? this.parent.defaultColor : 0));
    }

    private static final ColorStateList DEFAULT_COLOR_LIST = ColorStateList.valueOf(0x00000000);

    protected abstract ColorStateList loadColorStateList(final int resId);

    public final ColorStateList getColorStateList(final int resId) {
        ColorStateList result = null;
        if(this.colorListCache == null) {
            this.colorListCache = new HashMap<Integer, ColorStateList>();
        }
        result = this.colorListCache.get(resId);
        // Only non-null results are stored, so an id this provider lacks is loaded again on every
        // call before the parent is asked.
        if(result == null && !this.colorListCache.containsKey(resId)) {
            result = this.loadColorStateList(resId);
            if(result != null) {
                this.colorListCache.put(resId, result);
            }
        }
        if(result == null && this.parent != null) {
            result = this.parent.getColorStateList(resId);
        }
        // Never returns null: a transparent single-color list is the last resort.
        return result != null ? result : DrawableProvider.DEFAULT_COLOR_LIST;
    }

    /**
     * Entries of colorList are color ids resolved through this provider's hasColor only, with no
     * parent fallback; lengths must match.
     */
    protected final ColorStateList createColorStateList(final int[] colorList, final int[]... statesList) {
        if (colorList.length != statesList.length) {
            throw new IllegalArgumentException();
        }
        final int[] colors = new int[colorList.length];
        for (int length = colorList.length, i = 0; i < length; ++i) {
            final int resId = colorList[i];
            this.hasColor(resId);
            colors[i] = this.defaultColor;
        }
        return new ColorStateList(statesList, colors);
    }

    /**
     * Unlike createColorStateList, colorList here holds literal ARGB values.
     */
    protected static ColorStateList createFixedColorStateList(final int[] colorList, final int[]... statesList) {
        if (colorList.length != statesList.length) {
            throw new IllegalArgumentException();
        }
        return new ColorStateList(statesList, colorList);
    }

    public abstract String getDirectory();
    protected static final int[] EMPTY_STATES = new int[0];
    public abstract ResourceSource getResourceType();
}
