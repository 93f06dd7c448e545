/*
 * Front end to ResourceDataMgrBridge's native calls, plus an AssetDrawableCache for images.
 * Strings go to native code as UTF-8 bytes keyed by a table number: table 1 serves combine, and
 * table 2 serves getString, setString and the file names for getDrawable. load and reload pass a
 * table id straight through.
 */
package com.ucweb.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ucweb.bridge.ResourceDataMgrBridge;
import com.ucweb.callback.StringCombiner;
import com.ucweb.ui.base.AssetDrawableCache;

import java.io.UnsupportedEncodingException;

public final class ResourceManager implements StringCombiner {
    private static ResourceManager instance = null;
    private final ResourceDataMgrBridge resources = new ResourceDataMgrBridge();
    private final AssetDrawableCache drawables = new AssetDrawableCache();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public final boolean load(int tabId) {
        return this.resources.native_load(tabId);
    }

    public final boolean reload(int tabId) {
        return this.resources.native_reload(tabId);
    }

    @Override
    public final String combine(String prefix, String suffix) {
        // prefix is the lookup key, and suffix is only the fallback used when the key is empty or
        // has no stored value.
        return getItemString(1, prefix, suffix);
    }

    public final String getString(String urlBase64, String defValue) {
        return getItemString(2, urlBase64, defValue);
    }

    public final boolean setString(String urlBase64, String value) {
        boolean ret = true;
        try {
            return this.resources.native_setString(2, urlBase64.getBytes("UTF-8"), value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return ret;
        }
    }

    private String getItemString(int tabId, String key, String defValue) {
        String str = defValue;
        // An empty or null key skips native code and returns defValue; a null or empty native
        // result also returns defValue.
        if (!TextUtils.isEmpty(key)) {
            try {
                byte[] bytes = this.resources.native_getItemString(tabId, key.getBytes("UTF-8"));
                if (bytes == null || bytes.length == 0) {
                    return defValue;
                }
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                str = "";
            }
        }
        return str;
    }

    public final Drawable getDrawable(String fileNameBase64, int screenWidth, int screenHeight) {
        // A missing name reaches the cache as an empty string.
        return this.drawables.getDrawable(getItemString(2, fileNameBase64, ""), screenWidth, screenHeight);
    }
}
