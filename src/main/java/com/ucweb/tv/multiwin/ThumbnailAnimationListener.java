/*
 * Focus listener for one window thumbnail. On focus gain it shows the selected overlay and scrolls
 * the title as a marquee; on focus loss it hides the overlay and ends the title with an ellipsis.
 * Either way, it reports the new focus state to MultiWindowItem for the thumbnail's owner.
 */
package com.ucweb.tv.multiwin;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class ThumbnailAnimationListener
    extends FocusChangeAdapter
{

    final
    MultiWindowItem$WindowThumbnails thumbnails;

    ThumbnailAnimationListener(MultiWindowItem$WindowThumbnails windowthumbnails)
    {
        super();
        thumbnails = windowthumbnails;
    }

    @Override
    public final void onFocusLost(View view)
    {
        thumbnails.selectedOverlay.setVisibility(View.GONE);
        thumbnails.titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        thumbnails.titleView.setSelected(false);
        MultiWindowItem.onThumbnailFocusChange(thumbnails.owner, false);
    }

    @Override
    public final void onFocusGained(View view)
    {
        thumbnails.selectedOverlay.setVisibility(View.VISIBLE);
        thumbnails.titleView.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll forever, and TextView only scrolls a
        // marquee while the view is selected.
        thumbnails.titleView.setMarqueeRepeatLimit(-1);
        thumbnails.titleView.setSelected(true);
        MultiWindowItem.onThumbnailFocusChange(thumbnails.owner, true);
    }
}
