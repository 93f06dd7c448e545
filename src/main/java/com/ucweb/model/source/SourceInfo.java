/*
 * Plain holder of a URL, bitmap and title; every field starts as null.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;

public final class SourceInfo {
    public String url = null;
    public Bitmap bitmap = null;
    public String title = null;
}
