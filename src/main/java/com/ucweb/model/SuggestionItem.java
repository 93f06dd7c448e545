/*
 * One suggestion row that is also a Source, so SuggestionBuilder can take it. getUrl returns
 * title, getTitle returns subtitle, getType returns source and getBitmap returns icon; matchStart
 * and matchLength mark the highlighted text.
 */
package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.model.source.Source;
import com.ucweb.model.source.SourceType;

public final class SuggestionItem extends Source {
    public int itemType = 0;
    public String title;
    public String url;
    public String subtitle;
    public SourceType source;
    public Bitmap icon;
    public int matchStart;
    public int matchLength;

    @Override
    public final String getUrl() {
        return title;
    }

    @Override
    public final String getTitle() {
        return subtitle;
    }

    @Override
    public final SourceType getType() {
        return source;
    }
    
    @Override
    public final Bitmap getBitmap() {
        return icon;
    }
}
