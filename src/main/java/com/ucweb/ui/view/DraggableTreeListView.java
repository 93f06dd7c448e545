/*
 * Adds drag reordering to TreeListView through a two-state machine. In list state, drawing and
 * touches go to the superclass. An ACTION_DOWN on a row that the DropAcceptor accepts switches to
 * drag state, where TreeListDragHandler draws and receives every event. drawList and
 * dispatchToList give that handler access to the list's own behavior. Without an acceptor set
 * through setOnDragDectect, no drag ever starts.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DraggableTreeListView extends TreeListView {

	/**
	 * Holds either STATE_LIST or STATE_DRAG. Any other value makes dispatchTouchEvent throw and
	 * dispatchDraw draw nothing.
	 */
	private int dragState = STATE_LIST;
	private static final int STATE_LIST = 1;
	private static final int STATE_DRAG = 3;
	
	private DropAcceptor dragListener = null;
    /**
     * Built in every constructor, with this view passed twice.
     */
    private DragSortController dragHelper = null;

	public DraggableTreeListView(Context context) {
		super(context);
		dragHelper = new TreeListDragHandler(this, this);
	}

	public DraggableTreeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dragHelper = new TreeListDragHandler(this, this);
	}

	public DraggableTreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = new TreeListDragHandler(this, this);
	}

	public void setOnDragDectect(DropAcceptor listener) {
		dragListener = listener;
	}

	public void setSwapListener(IndexSwapListener listener) {
		this.dragHelper.setDragListener(listener);
	}

	// The list's own drawing and touch handling, for the drag helper.
	final void drawList(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	final boolean dispatchToList(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		switch (dragState) {
			case STATE_LIST: {
				super.dispatchDraw(canvas);
			} break;
			case STATE_DRAG: {
				dragHelper.onDraw(canvas);
			} break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean state = false;
		switch (dragState) {
			case STATE_LIST: {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
		                // Converts the adapter position to a child index; for example, position 12
		                // with first visible 10 gives child 2. A miss yields a negative index, so
		                // getChildAt returns null and the event goes to the list.
		                int rlx = pointToPosition((int) event.getX(), (int)event.getY());
		                int itemNumber = rlx - getFirstVisiblePosition();
		                View selectedView = getChildAt(itemNumber);
		                if (selectedView != null) {
			                int x = (int) event.getX() - selectedView.getLeft();
			                int y = (int) event.getY() - selectedView.getTop();

							// Rows whose view type at this child index is 4 or 1 never start a
							// drag. A touch also stays with the list when there is no acceptor or
							// the acceptor refuses the row-relative point x, y.
							if (getItemViewTypeAt(itemNumber) == 4 || getItemViewTypeAt(itemNumber) == 1 ||
								dragListener == null || !dragListener.accept(selectedView, x, y)) {
								state = super.dispatchTouchEvent(event);
							} else {
				                dragState = STATE_DRAG;
				                // Children draw from cache during the drag. The cache is turned
				                // off again on ACTION_UP or ACTION_CANCEL.
				                setChildrenDrawingCacheEnabled(true);
								// The press goes to the helper instead of the list, so the list
								// never sees this down event.
								state = dragHelper.onTouchEvent(event);
							}
		                } else {
		                	state = super.dispatchTouchEvent(event);
		                }
	                } break;
					default: {
						state = super.dispatchTouchEvent(event);
					} break;
				}
            } break;

			case STATE_DRAG: {
				// The state returns to list mode, but the helper still receives this final UP
				// or CANCEL event below.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
	                setChildrenDrawingCacheEnabled(false);
		            dragState = STATE_LIST;
		        }
				// The helper also receives the final UP or CANCEL event after the state has reset.
				state = dragHelper.onTouchEvent(event);
            } break;
			default: {
				throw new RuntimeException("State Error");
			}
        }

		return state;
    }
}
