/*
 * Pairs a row logo type with an optional drawable; the adapter uses type 1 with a favicon, 2 for
 * folders and 3 with no icon.
 */
package com.ucweb.ui.widget;

import android.graphics.drawable.Drawable;

final class LogoHolder
{
    Drawable logo;
    final BookmarkPanelAdapter owner;
    int type;

    public LogoHolder(BookmarkPanelAdapter bookmarkpaneladapter, int i, Drawable drawable)
    {
        super();
        owner = bookmarkpaneladapter;
        type = i;
        logo = drawable;
    }
}
