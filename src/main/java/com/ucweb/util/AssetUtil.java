/*
 * Opens files bundled in the app's assets through the shared context's AssetManager, turning every
 * failure into a null stream or a false result instead of an exception.
 */
package com.ucweb.util;

import android.content.res.AssetManager;

import com.ucweb.core.GlobalContext;

import java.io.InputStream;

public final class AssetUtil {

    /**
     * The caller owns and must close the returned stream; null means the asset could not be
     * opened.
     */
    public static InputStream openAsset(final String path) {
        AssetManager manager = GlobalContext.getAssets();
        InputStream assetStream = null;
        try {
            assetStream = manager.open(path);
        } catch(final Exception e) {
            assetStream = null;
        }
        return assetStream;
    }
    
    public static boolean assetExists(final String path) {
        AssetManager manager = GlobalContext.getAssets();
        boolean result = true;
        try {
            manager.open(path).close();
        } catch(final Exception e) {
            result = false;
        }
        return result;
    }
}
