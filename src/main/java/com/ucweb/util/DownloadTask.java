package com.ucweb.util;

import android.view.View;

/**
 * A long press on a list item, handed to the controller under key 194: the view pressed, the
 * press point in that view, and the item's data (a tab id, a bookmark id, a history source or a
 * file entry). The controller anchors the item's context menu there and shows title on it.
 */
public final class DownloadTask {
    public final View view;
    public final float x;
    public final float y;
    public final Object data;
    public String title;

    public DownloadTask(View view, float x, float y, Object data) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.data = data;
    }
}
