/*
 * Iterator with no elements: hasNext is false, next returns null instead of throwing, and remove
 * does nothing. The adapter it stores is never read.
 */
package com.ucweb.ui.widget;

import java.util.Iterator;

final class EmptyIterator
    implements Iterator
{
    final BookmarkPanelAdapter adapter;

    EmptyIterator(BookmarkPanelAdapter bookmarkpaneladapter)
    {
        super();
        adapter = bookmarkpaneladapter;
    }

    @Override
    public final boolean hasNext()
    {
        return false;
    }

    @Override
    public final Object next()
    {
        return null;
    }

    @Override
    public final void remove()
    {
    }
}
