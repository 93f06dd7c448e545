/*
 * Shows a vertically scrolling grid of tiles, with a ScrollView hosting one TilesContainer child.
 * Grid settings, position queries and drag operations (detach, reserve, move, release, drop) are
 * forwarded to the container. Measuring passes the viewport height to the container and each
 * scroll passes the new offset, so the container binds tiles only for rows in view. Touches go
 * first to a long-press handler, or in edit mode to a drag handler; consumed events are turned
 * into cancels for the scroll view. Edge drawables are drawn at the top or bottom while more
 * content lies that way.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.util.NumberUtils;
import com.ucweb.util.ViewLayoutUtils;

public class DraggableTilesView extends ScrollView {
    /**
     * Registered on the current adapter by setAdapter.
     */
    private final TilesChangeListener mTilesChangeListener = new 
    		TilesChangeForwarder(this);

    TileDragListener mTileOperationListener;
    TilesAdapter mAdapter;

    /**
     * Read by the container when asking the adapter for item views; changed only through
     * setIsEditMode.
     */
    boolean mEditMode = false;
    final DraggableTilesView$TilesContainer mContainer;

    /**
     * Whether the current gesture has earned delivery of its ACTION_UP: set when the touch starts
     * in the tile area, when the view scrolls, or when a gesture handler consumes an event.
     */
    private boolean mTouchActive = false;
    private final TileLongPressGestureHandler mLongPressHandler;
    private TileDragGestureHandler mDragGestureHandler;
    private TransitionSet mScrollTransition;

    /**
     * Cached results of canScrollVertically, refreshed on layout and scroll; they decide which
     * edge drawables are drawn and padded around.
     */
    private boolean mScrollUp;
    private boolean mScrollDown;

    private Drawable mScrollUpDrawable;
    private Drawable mScrollDownDrawable;

    // True when the tiles are taller than the visible area
    static boolean isContentScrollable(DraggableTilesView view) {
        return view.getHeight() < view.mContainer.getHeight();
    }

    public DraggableTilesView(final Context context) {
        super(context);

        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setVerticalFadingEdgeEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        // The container is the scroll view's only child and holds all tiles.
        mContainer = new DraggableTilesView$TilesContainer(this, context);
        this.addView(mContainer, ViewLayoutUtils.MATCH_PARAMS);
        mLongPressHandler = new TileLongPressGestureHandler(this, context);
    }

    public void setAdapter(TilesAdapter adapter) {
        if (mAdapter != adapter) {
            // The old adapter's listener is cleared so it stops reporting to this view.
            if (mAdapter != null) mAdapter.setListener(null);
            mAdapter = adapter;
            if (mAdapter != null) adapter.setListener(mTilesChangeListener);
        }
    }

    public void setColumnCount(int columnCount) {
        this.mContainer.setColumnCount(columnCount);
    }

    public void setColumnSpacing(int type, float value) {
        this.mContainer.setColumnSpacing(type, value);
    }

    public void setRowSpacing(int type, float value) {
        this.mContainer.setRowSpacing(type, value);
    }

    public final int getColumnCount() {
        return this.mContainer.columnCount;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        if (mContainer != null)
        	mContainer.setPadding(left, top, right, bottom);
    }

    public void setTileOperationListener(TileDragListener listener) {
        mTileOperationListener = listener;
    }

    public final int getTileIndexAt(float x, float y) {
        // Adds the scroll offset so the container works in content coordinates; a negative result
        // is a miss, encoded as findTileIndex does.
        y += this.mContainer.scrollY;
        return this.mContainer.findTileIndex(x, y);
    }

    public final PointF getCenterOffset(int index, float x, float y) {
        // Example: tile at (10, 200) sized 100 × 80, scrollY 150, point (70, 100): y becomes 250
        // and the centre is (60, 240), so the offset is (10, 10).
        y += this.mContainer.scrollY;
        Point p = this.mContainer.getTilePosition(index);

        return new PointF(x - (p.x + mContainer.tileWidth / 2), y
                - (p.y + mContainer.tileHeight / 2));
    }

    public final Point getTilePoint(int index) {
        Point p = this.mContainer.getTilePosition(index);
        // Converts the slot's content y into viewport coordinates.
        p.y -= this.mContainer.scrollY;
        return p;
    }

    public final int getTileWidth() {
        return this.mContainer.tileWidth;
    }

    public final int getTileHeight() {
        return this.mContainer.tileHeight;
    }

    public final View getTileView(int index) {
        return this.mContainer.getTileView(index);
    }

    public final boolean isVisibleIndex(int index) {
        return this.mContainer.isVisibleIndex(index);
    }

    public final DraggableTilesView$TileView detachTile(int index) {
        return this.mContainer.detachTile(index);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean canScroll = false;
        int offset = this.computeVerticalScrollOffset();
        // range is how far the content can scroll; zero means the view cannot scroll at all.
        int range = this.computeVerticalScrollRange()
                - this.computeVerticalScrollExtent();
        if (range != 0) {
            if (direction < 0) {
                canScroll = offset > 0;
            } else {
                // range - 1 treats the last pixel as the bottom: with range 300, offset 299
                // already counts as unable to scroll down.
                canScroll = offset < range - 1;
            }
        }
        return canScroll;
    }

    public final boolean canScrollUp() {
        return mScrollUp;
    }

    public final boolean canScrollDown() {
        return mScrollDown;
    }

    public final void dropView(DraggableTilesView$TileView v, float x, float y) {
        this.mContainer.dropView(v, x, y);
    }

    public final Point getTileAnchor(int index, boolean scroll, int duration) {
        Point p = this.mContainer.getTilePosition(index);

        // Where an edge drawable is showing, the tile must clear it too, so the drawable's height
        // is added on that side.
        int paddingTop = 0;
        int paddingBottom = 0;
        if (mScrollUp && mScrollUpDrawable != null) {
            paddingTop = mScrollUpDrawable.getIntrinsicHeight();
        }
        if (mScrollDown && mScrollDownDrawable != null) {
            paddingBottom = mScrollDownDrawable.getIntrinsicHeight();
        }

        int tileTop = Math.max(p.y - paddingTop, 0);
        int tileBottom = Math.min(p.y + mContainer.tileHeight + paddingBottom, 
        		this.mContainer.contentHeight);
        int visibleTop = this.getScrollY();
        int visibleBottom = visibleTop + this.getHeight();

        int targetScroll = getScrollY();
        // The scroll moves only enough to bring the tile's padded bounds into view, top first.
        // Tile y 600, height 100, no drawables, content taller than 700, scroll 0 and view height
        // 500 give a bottom of 700, so target 200.
        if (tileTop < visibleTop) {
            targetScroll += tileTop - visibleTop;
        } else if (tileBottom > visibleBottom) {
            targetScroll += tileBottom - visibleBottom;
        }

        // Returns the slot's y in viewport coordinates after the target scroll, 600 - 200 = 400 in
        // the example; with scroll false nothing moves and only the position is computed.
        p.y = p.y - visibleTop + (visibleTop - targetScroll);
        if (scroll && targetScroll != this.getScrollY()) {
            this.animateScrollTo(targetScroll, duration);
        }
        return p;
    }

    private void animateScrollTo(int scrollTo, int duration) {
        // Clamped to the scrollable span before comparing with the current scroll.
        scrollTo = NumberUtils.clamp(scrollTo, 0, this.mContainer.getMaxScrollY());
        if (this.getScrollY() != scrollTo) {
            // The transition is built once and reused; each call stops what it is running before
            // taking the new target and duration.
            if (mScrollTransition == null) {
                mScrollTransition = TransitionSet.createWithMode(
                		107, new Object[]{this}).withInterpolator(
                				InterpolatorFactory.powerInOut())
                				.withSpeedFactor(0);
            }
            mScrollTransition.withStopAll();
            mScrollTransition.withRepeatLimit(duration).setTagValue(scrollTo).withDirty();
        }
    }

    public final void scrollByPages(int page) {
        if (page != 0) {
            int paddingTop = this.mContainer.getPaddingTop();
            int height = this.mContainer.tileHeight + this.mContainer.rowGap;
            int scrollTo;
            // Pages move in whole row pitches and land on row boundaries. Forward example: scrollY
            // 0, height 500, no top padding, pitch 110 and page 1 give (int)(4.55 + 1) = 5 rows,
            // so the viewport bottom meets row 5's top at scroll 50.
            if (page > 0) {
                scrollTo = paddingTop
                        + (int) ((this.getScrollY() + this.getHeight() - paddingTop)
                                / (float) height + page) * height
                        - this.getHeight();
            } else {
                // Backward aligns the viewport top with a row start: scrollY 300 and page -1 give
                // ceil(2.73 - 1) = 2, so scroll 220.
                scrollTo = paddingTop
                        + (int) FloatMath
                                .ceil(((float) (this.getScrollY() - paddingTop))
                                        / (float) height + page) * height;
            }
            this.animateScrollTo(scrollTo, 450);
        }
    }

    public final void stopScroll() {
        if (mScrollTransition != null) {
        	mScrollTransition.withStopAll();
        }
    }

    public final int getTileIndex(DraggableTilesView$TileView tv) {
        return this.mContainer.getIndex(tv);
    }

    public final boolean isDetached(int index) {
        return this.mContainer.isDetached(index);
    }

    public final void releaseItem(int index) {
        this.mContainer.releaseItem(index);
    }

    public final void moveItem(int from, int to) {
        this.mContainer.moveTile(from, to);
    }

    public final void reserveSlot(DraggableTilesView$TileView tile, int index) {
        this.mContainer.reserveSlot(tile, index);
    }

    public void setIsEditMode(boolean edit) {
        if (mEditMode != edit) {
            mEditMode = edit;
            if (edit) {
                // The drag handler is created on the first switch into edit mode, and
                // dispatchTouchEvent relies on it existing whenever mEditMode is true.
                if (mDragGestureHandler == null) {
                    mDragGestureHandler = new TileDragGestureHandler(this,
                            getContext());
                }
                // A synthetic cancel sent through ScrollView's own dispatch ends any gesture the
                // scroll view or its children were tracking.
                MotionEvent cancelEvent = MotionEvent.obtain(0, 0,
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                super.dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
            } else {
                if (mDragGestureHandler != null) {
                    mDragGestureHandler.cancel();
                }
            }

            // Rebinds visible tiles so the adapter can supply views for the new mode.
            this.mContainer.reflowVisible();
        }
    }

    public final boolean isEditMode() {
        return mEditMode;
    }

    public void setEnterAnimation(Transition animation) {
        this.mContainer.setEnterTransition(animation);
    }

    public void setScrollEdgeDrawable(Drawable edgeUp, Drawable edgeDown) {
        // mutate() gives each drawable its own state before its bounds are set.
        mScrollUpDrawable = edgeUp != null ? edgeUp.mutate() : null;
        mScrollDownDrawable = edgeDown != null ? edgeDown.mutate() : null;
        this.updateEdgeBounds();
    }

    public final void computeTileSize(int viewWidth) {
        this.mContainer.computeTileSize(viewWidth);
    }

    private void updateEdgeBounds() {
        // Both drawables get their origin at 0, 0 and the full width; dispatchDraw moves them into
        // place.
        if (mScrollUpDrawable != null) {
            mScrollUpDrawable.setBounds(0, 0, 
            		getWidth(), mScrollUpDrawable.getIntrinsicHeight());
        }
        if (mScrollDownDrawable != null) {
            mScrollDownDrawable.setBounds(0, 0, 
            		getWidth(), mScrollDownDrawable.getIntrinsicHeight());
        }
    }

    private void updateScrollEdges() {
        mScrollUp = this.canScrollVertically(-1);
        mScrollDown = this.canScrollVertically(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mScrollUp || mScrollDown) {
            canvas.save();
            // Translating by the scroll offset pins the drawables to the visible area rather than
            // to the content.
            canvas.translate(0f, this.getScrollY());
            if (mScrollUp && mScrollUpDrawable != null) {
            	mScrollUpDrawable.draw(canvas);
            }
            if (mScrollDown && mScrollDownDrawable != null) {
            	// The bottom drawable moves down so its lower edge meets the viewport's bottom.
            	canvas.translate(0f, this.getHeight()
                        - mScrollDownDrawable.getIntrinsicHeight());
                mScrollDownDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.updateEdgeBounds();
        this.updateScrollEdges();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The viewport height reaches the container before ScrollView measures it, since the
        // container's measure uses it.
        this.mContainer.setVisibleHeight(MeasureSpec
                .getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt) {
        	this.updateScrollEdges();
            this.mContainer.setVisibleY(t);
            // A scroll makes the gesture count as active, so its ACTION_UP still reaches the
            // scroll view.
            mTouchActive = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new gesture is active only if it starts over a tile slot.
            mTouchActive = false;
            mTouchActive |= this.mContainer.isInTileArea(x, y);
            break;
        case MotionEvent.ACTION_UP:
        	// An ACTION_UP of an inactive gesture is dropped here and false is returned.
        	if (!mTouchActive) {
				return result;
			}
            break;
        }

        boolean handled = false;
        
        // In edit mode the drag handler sees each event; otherwise the long-press handler does.
        if (mEditMode) {
        	handled = mDragGestureHandler.onTouchEvent(ev);
        } else {
        	handled = mLongPressHandler.onTouchEvent(ev);
        }

        if (handled) {
			mTouchActive = true;
			// The gesture handler consumed the event, so cancel it for the scroll view and children
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}

		try {
			super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}

		// Every event that gets this far is reported as handled.
		result = true;

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	boolean result = false;
    	
        try {
			result = super.onTouchEvent(ev);
		} catch (Exception e) {
		}
        
        return result;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // When a child claims the gesture in edit mode, both handlers are cancelled so no press or
        // drag continues underneath.
        if (disallowIntercept && mEditMode) {
        	mDragGestureHandler.cancel();
        	mLongPressHandler.cancel();
        }
    }
}
