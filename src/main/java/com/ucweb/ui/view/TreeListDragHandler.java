/*
 * Drag-sort controller for an adapter view. It hands extra drawing to the tree list's drawList and
 * routes fallback touch events to the list's dispatchToList, returning that method's result.
 */
package com.ucweb.ui.view;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.AdapterView;

final class TreeListDragHandler extends DragSortController
{
    final DraggableTreeListView listView;
    
    TreeListDragHandler(final DraggableTreeListView listView, final AdapterView adapterView) {
        super(adapterView);
        this.listView = listView;
    }
    
    @Override
    public final void drawExtras(final Canvas canvas) {
        this.listView.drawList(canvas);
    }
    
    @Override
    public final boolean onTouchFallback(final MotionEvent motionEvent) {
        return this.listView.dispatchToList(motionEvent);
    }
}
