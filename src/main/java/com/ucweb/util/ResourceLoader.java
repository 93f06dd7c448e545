/*
 * Opens or probes a resource by path, either from the file system or from the app assets, as
 * chosen by ResourceSource. Both methods switch on the same two constants and throw
 * IllegalArgumentException for any other value.
 */
package com.ucweb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ResourceLoader {
    public static InputStream openStream(final String resourcePath, final ResourceSource source) {
        InputStream stream = null;

        // A null source throws NullPointerException at this switch.
        switch (source) {
            case FILE_SYSTEM: {
                try {
                    // A missing or unopenable file gives null instead of an exception; the caller
                    // owns any returned stream and must close it.
                    stream = new FileInputStream(resourcePath);
                }
                catch (FileNotFoundException e) {
                    // no-op
                }
                break;
            }

            case ASSETS: {
                stream = AssetUtil.openAsset(resourcePath);
                break;
            }

            default: {
                throw new IllegalArgumentException();
            }
        }

        return stream;
    }

    public static boolean existsAt(final String resourcePath, final ResourceSource source) {
        boolean exists = false;

        switch (source) {
            case FILE_SYSTEM: {
                // Only existence is checked here; the path may still name a directory.
                exists = (new File(resourcePath)).exists();
                break;
            }

            case ASSETS: {
                exists = AssetUtil.assetExists(resourcePath);
                break;
            }

            default: {
                throw new IllegalArgumentException();
            }
        }

        return exists;
    }
}
