package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.view.DropAcceptor;

final class HitTestListener
    implements DropAcceptor
{
    final BookmarkPanel panel;

    HitTestListener(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
    }

    // True when the point lies inside the item's visible handle view.
    @Override
    public final boolean accept(View view, int i, int j)
    {
        boolean flag = false;
        view = view.findViewById(0x7f0d003d);
        // Edges count as inside, and the point must be in the same
        // coordinates as getLeft and getTop.
        if (view != null && view.getVisibility() == View.VISIBLE && view != null && i >= view.getLeft() && i <= view.getRight() && j >= view.getTop() && j <= view.getBottom())
        {
            flag = true;
        }
        return flag;
    }
}
