/*
 * Click listener that forwards every click on a window thumbnail to
 * MultiWindowItem$WindowThumbnails.performItemClick for the thumbnails it holds.
 */
package com.ucweb.tv.multiwin;

import android.view.View;

final class ThumbnailClickListener
    implements android.view.View.OnClickListener
{

    final
    MultiWindowItem$WindowThumbnails thumbnails;

    ThumbnailClickListener(MultiWindowItem$WindowThumbnails windowthumbnails)
    {
        thumbnails = windowthumbnails;
    }

    @Override
    public final void onClick(View view)
    {
        MultiWindowItem$WindowThumbnails.performItemClick(thumbnails);
    }
}
