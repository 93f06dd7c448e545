/*
 * Lets the user drag a child of an AdapterView to reorder it. Touch events pass through a
 * three-state machine (wait, start, move), and during a move a bitmap snapshot of the pressed
 * child is drawn over the list and follows the finger. When the snapshot overlaps another visible
 * child, the swap is offered to the IndexSwapListener; if it is accepted, the affected rows are
 * rebound from the adapter and slid into place. Events the drag does not take go to the subclass's
 * onTouchFallback, and the subclass paints its own extras through drawExtras. Positions here are
 * child indices among the visible rows; adding getFirstVisiblePosition gives adapter positions.
 */
package com.ucweb.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ucweb.util.BitmapUtil;

public abstract class DragSortController
{
	AdapterView<?> listView = null;

	private Bitmap dragBitmap = null;
	private DragState dragState = DragState.StateDragWait;
	private Point touchDownPoint = new Point();
	/**
	 * Top-left of the pressed child at ACTION_DOWN; adding the finger's offset from touchDownPoint
	 * gives the snapshot's new top-left.
	 */
	private Point itemOrigin = new Point();
	/**
	 * Current bounds of the snapshot in list coordinates. It starts as the pressed child's bounds
	 * and is then only moved, never resized.
	 */
	private Rect dragRect = new Rect();
	/**
	 * Child index, not adapter position, of the row being dragged; -1 before any press. moveItem
	 * resets it to the destination, so it always points at the hidden row.
	 */
	protected int draggedPosition = -1;

	private Paint bitmapPaint = new Paint();

	protected IndexSwapListener dragListener = null;

	private Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private final int modeOne = 1;
	private final int modeTwo = 2;
	Handler handler = new ChildRedrawHandler(this);

    public DragSortController(AdapterView<?> listView)
    {
        this.listView = listView;
    }

	public abstract void drawExtras(Canvas canvas);

	public abstract boolean onTouchFallback(MotionEvent motionEvent);

	/**
	 * Returns false only when onTouchFallback returns false for an event the drag does not take.
	 * ACTION_DOWN in the wait state returns true even though the fallback also sees it.
	 */
	public final boolean onTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
		
		boolean retval = true;

		switch (action)
		{
			case MotionEvent.ACTION_MOVE:
			{
				retval = handleDragMove(ev);
				break;
			}

			case MotionEvent.ACTION_DOWN:
			{
				if (dragState == DragState.StateDragWait)
				{
					touchDownPoint.x = (int) ev.getX();
					touchDownPoint.y = (int) ev.getY();

					int child = getTouchedChild((int) ev.getX(), (int) ev.getY());
					if (child != AdapterView.INVALID_POSITION)
					{
						draggedPosition = child;
						View draggedView = listView.getChildAt(draggedPosition);
						dragRect.left = draggedView.getLeft();
    					dragRect.top = draggedView.getTop();
    					dragRect.right = dragRect.left + draggedView.getWidth();
    					dragRect.bottom = dragRect.top + draggedView.getHeight();
    					
    					itemOrigin.x = dragRect.left;
    	                itemOrigin.y = dragRect.top;

    					dragState = DragState.StateDragStart;
					}

					// The fallback still receives the down press so that a plain tap can be
					// handled if no drag follows; its result is ignored so that later moves keep
					// arriving here.
					onTouchFallback(ev);
				}
				else
				{
					retval = onTouchFallback(ev);
				}
				break;
			}

			case MotionEvent.ACTION_UP:
			// In the start state the finger never moved more than 5 px, so the gesture counts as a
			// tap: the state resets and the fallback receives the up or cancel event.
			case MotionEvent.ACTION_CANCEL:
			{
				if (dragState == DragState.StateDragMove)
				{
					finishDrag();
					dragState = DragState.StateDragWait;
				}
				else if (dragState == DragState.StateDragStart)
				{
					dragState = DragState.StateDragWait;
					onTouchFallback(ev);
				}
				else
				{
					retval = onTouchFallback(ev);
				}
				break;
			}

			default:
			{
				retval = onTouchFallback(ev);
				break;
			}
		}

		return retval;
	}

	/**
	 * The snapshot is painted only in the move state, and it is drawn over whatever drawExtras
	 * paints.
	 */
	public final void onDraw(Canvas canvas)
	{
		switch (dragState)
		{
			case StateDragMove:
			{
				drawExtras(canvas);
				if (dragBitmap != null)
				{
					canvas.drawBitmap(dragBitmap, dragRect.left, dragRect.top, bitmapPaint);
				}
				break;
			}

			case StateDragStart:
			case StateDragWait:
			default:
			{
				drawExtras(canvas);
				break;
			}
		}
	}

	private boolean handleDragMove(MotionEvent ev)
	{
		boolean retval = true;
		switch (dragState)
		{
			case StateDragMove:
			{
				// Example: a child at (0,100) is pressed at (20,130) and the finger is now at
				// (25,190). That gives itemStart 5 and itemEnd 160, which become the snapshot's
				// new left and top.
				int itemStart = itemOrigin.x + ((int) ev.getX() - touchDownPoint.x);
				int itemEnd = itemOrigin.y + ((int) ev.getY() - touchDownPoint.y);

				if (dragBitmap != null)
				{
					// Clamps the snapshot inside the list. Left and top are first held at 0 or
					// more, then pulled back so the right and bottom edges stay within the list's
					// width and height.
					int l = itemStart >= 0 ? itemStart : 0;
					int t = itemEnd >= 0 ? itemEnd : 0;

					if (l + dragRect.width() > listView.getWidth())
					{
						l = listView.getWidth() - dragRect.width();
					}
					if (t + dragRect.height() > listView.getHeight())
					{
						t = listView.getHeight() - dragRect.height();
					}

					// Invalidates the union of the old and new bounds so that both the vacated
					// area and the snapshot's new area are redrawn.
					Rect rect = new Rect(dragRect);
					dragRect.offsetTo(l, t);
					rect.union(dragRect);
					listView.invalidate(rect);

					int touchedItem = findOverlapPosition();

					if (touchedItem >= 0 && touchedItem < listView.getChildCount() && touchedItem != draggedPosition)
					{
						moveItem(draggedPosition, touchedItem);
					}
				}

				retval = true;
				break;
			}

			case StateDragStart:
			{
				// A move of more than 5 px on either axis turns the press into a drag; smaller
				// moves stay with the fallback.
				if (Math.abs((int) ev.getX() - touchDownPoint.x) > 5 || Math.abs((int) ev.getY() - touchDownPoint.y) > 5)
				{
					// Send a cancel event to the fallback handler first.
					int ea = ev.getAction();
					ev.setAction(MotionEvent.ACTION_CANCEL);
					onTouchFallback(ev);
					// The original action is restored because this same event is then handled as
					// the first drag move.
					ev.setAction(ea);

					dragState = DragState.StateDragMove;
					if (draggedPosition >= 0 && draggedPosition < listView.getChildCount())
					{
						View draggedChild = listView.getChildAt(draggedPosition);
						if (draggedChild != null)
						{
							// Copies the child at its current size into a new ARGB_8888 bitmap,
							// then hides that child so only the floating copy shows.
							dragBitmap = BitmapUtil.createBitmapWithDensity(draggedChild.getWidth(), draggedChild.getHeight(), Bitmap.Config.ARGB_8888);
							draggedChild.draw(new Canvas(dragBitmap));
							if (dragBitmap != null)
							{
								updateChildVisibility();
							}
						}
					}
					// Handle this event as the first drag move.
					return handleDragMove(ev);
				}
				else
				{
					retval = onTouchFallback(ev);
				}
				break;
			}

			default:
			{
				retval = onTouchFallback(ev);
				break;
			}
		}

		return retval;
	}

	/**
	 * Hides only the child at draggedPosition and shows all the others. It runs again after each
	 * swap because draggedPosition moves.
	 */
	private void updateChildVisibility()
	{
		for (int i = 0; i < listView.getChildCount(); i++)
		{
			View child = listView.getChildAt(i);

			if (i == draggedPosition)
			{
				child.setVisibility(View.INVISIBLE);
			}
			else
			{
				child.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Restores every child's visibility and frees the snapshot. It then animates the row now at
	 * draggedPosition from the snapshot's last place into its layout place over 300 ms, and
	 * returns true.
	 */
	private boolean finishDrag()
	{
		// Make visible all child views.
		for (int i = 0, c = listView.getChildCount(); i < c; i++)
		{
			View child = listView.getChildAt(i);
			child.setVisibility(View.VISIBLE);
		}

		if (dragBitmap != null)
		{
			dragBitmap.recycle();
			dragBitmap = null;
		}

		// Run a TranslateAnimation to make the drop of the dragged item looks animated.
		if (draggedPosition >= 0 && draggedPosition < listView.getChildCount())
		{
			View targetView = listView.getChildAt(draggedPosition);

			// The animation starts at the offset between the snapshot and the row's real position
			// and ends at 0, so the row appears to drop from where it was released.
			TranslateAnimation anim = new TranslateAnimation(dragRect.left - targetView.getLeft(), 0, dragRect.top - targetView.getTop(), 0);
			anim.setDuration(300);
			anim.setInterpolator(interpolator);
			anim.setZAdjustment(-1);
			anim.setAnimationListener(new AnimationHandlerListener(this));
			targetView.startAnimation(anim);
		}

		return true;
	}

	/**
	 * Offers a swap of adapter positions s and d to the listener. Only if canSwap accepts does it
	 * move draggedPosition, pass every visible row from the lower index to the higher one to
	 * adapter.getView as its convert view, and animate the rows that shifted. It returns false
	 * when there is no listener or the swap is refused.
	 */
	private boolean moveItem(int sourcePoistion, int destPosition)
	{
		boolean bMoved = false;

		if (dragListener != null)
		{
			int s = listView.getFirstVisiblePosition() + sourcePoistion;
			int d = listView.getFirstVisiblePosition() + destPosition;

			boolean sourceBeforeDest = false;

			if (dragListener.canSwap(s, d))
			{
				int startPosition, endPosition;
				draggedPosition = destPosition;

				updateChildVisibility();

				Adapter adapter = listView.getAdapter();
				if (sourcePoistion < destPosition)
				{
					sourceBeforeDest = true;

					// Rebind the views between the two positions.
					for (int i = sourcePoistion; i <= destPosition; i++)
					{
						View v = listView.getChildAt(i);
						adapter.getView(listView.getFirstVisiblePosition() + i, v, listView);
					}

					// Build the series of animations to animate list items.
					startPosition = sourcePoistion;
					// When dragging down, rows source to dest-1 each slide in from the row below
					// (reorient +1). For example, source 1 and dest 3 animate row 1 from row 2's
					// spot and row 2 from row 3's spot.
					endPosition = destPosition - 1;
				}
				else
				{
					sourceBeforeDest = false;

					// Rebind the views between the two positions.
					for (int i = destPosition; i <= sourcePoistion; i++)
					{
						View v = listView.getChildAt(i);
						adapter.getView(listView.getFirstVisiblePosition() + i, v, listView);
					}

					// Build the series of animations to animate list items.
					startPosition = destPosition + 1;
					// When dragging up, rows dest+1 to source each slide in from the row above
					// (reorient -1).
					endPosition = sourcePoistion;
				}

				int reorient = sourceBeforeDest ? 1 : -1;
				for (int i = startPosition; i <= endPosition; i++)
				{
					View v0 = listView.getChildAt(i);
					View v1 = listView.getChildAt(i + reorient);
					if (v0 != null && v1 != null)
					{
						TranslateAnimation anim = new TranslateAnimation(v1.getLeft() - v0.getLeft(), 0, v1.getTop() - v0.getTop(), 0);
						anim.setDuration(300);
						anim.setInterpolator(interpolator);
						v0.startAnimation(anim);
					}
				}

				bMoved = true;
			}
			else
			{
				bMoved = false;
			}
		}

		return bMoved;
	}

	/**
	 * Returns the first child other than the dragged one whose top-left lies within half its width
	 * and half its height of the snapshot's top-left, or -1 if there is none.
	 */
	private int findOverlapPosition()
	{
		int bestMatch = -1;

		for (int i = 0; i < listView.getChildCount(); i++)
		{
			if (i != draggedPosition)
			{
				View v = listView.getChildAt(i);
				if (Math.abs(v.getLeft() - dragRect.left) < v.getWidth() / 2 && Math.abs(v.getTop() - dragRect.top) < v.getHeight() / 2)
				{
					bestMatch = i;
					break;
				}
			}
		}

		return bestMatch;
	}

	/**
	 * Returns the index of the first child whose hit rect contains the point, or INVALID_POSITION
	 * if none does.
	 */
	private int getTouchedChild(int x, int y)
	{
		Rect rect = new Rect();

		for (int i = 0; i < listView.getChildCount(); i++)
		{
			listView.getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y))
			{
				return i;
			}
		}

		return AdapterView.INVALID_POSITION;
	}

	public final void setDragListener(IndexSwapListener listener)
	{
		dragListener = listener;
	}
}
