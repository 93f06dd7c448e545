/*
 * Maps the visible part of the content onto the cache bitmap as a buffer that wraps in both
 * directions, so scrolling needs only newly exposed strips repainted. The bitmap is treated as
 * four copies laid out two by two. bufferBounds is where the visible area sits in that space, and
 * lastRect is the same area in scaled content coordinates. updateBounds moves both as the view
 * scrolls and adds exposed area to the owner's dirtyRegion. getTiles then lazily turns them into
 * four pairs of bitmap rect and content rect.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;
import android.graphics.Region;
import android.util.Pair;

import java.util.ArrayList;

final class TileGrid {

    final TileCache owner;

    Rect bufferBounds;

    Rect lastRect;

    int gridWidth;

    int gridHeight;

    boolean layoutValid;

    private Rect[] tileRects;

    /**
     * Reused on every layout; TileCache reads these same objects, with first as the bitmap rect
     * and second as the content rect.
     */
    private ArrayList<Pair<Rect, Rect>> tilePairs;

    private Rect tmpRect;

    Rect intersectRect;
    Rect unionRect;
    Rect clipRect;
    Region tmpRegion;

    public TileGrid(TileCache owner) {
        this.owner = owner;
        this.tmpRect = new Rect();
        this.bufferBounds = new Rect();
        this.lastRect = new Rect();

        this.gridWidth = 0;
        this.gridHeight = 0;
        this.layoutValid = false;

        this.tileRects = new Rect[] {
            new Rect(), new Rect(), new Rect(), new Rect()
        };

        this.tilePairs = new ArrayList<Pair<Rect, Rect>>(4);
        this.intersectRect = new Rect();
        this.unionRect = new Rect();
        this.clipRect = new Rect();
        this.tmpRegion = new Region();

        this.tilePairs.add(new Pair<Rect, Rect>(new Rect(), new Rect()));
        this.tilePairs.add(new Pair<Rect, Rect>(new Rect(), new Rect()));
        this.tilePairs.add(new Pair<Rect, Rect>(new Rect(), new Rect()));
        this.tilePairs.add(new Pair<Rect, Rect>(new Rect(), new Rect()));
    }

    /**
     * Lays out only when marked invalid and after resize has set a nonzero grid size; otherwise it
     * returns the pairs unchanged. Layout wraps the origin of bufferBounds into the first copy
     * (e.g. left 1400 with width 755 becomes 645) and then updates each tile.
     */
    public final ArrayList<Pair<Rect, Rect>> getTiles() {
        if (!this.layoutValid) {
            if (this.gridWidth != 0 && this.gridHeight != 0) {
                int left = this.bufferBounds.left >= 0 ?
                        this.bufferBounds.left % gridWidth :
                        (this.bufferBounds.left + gridWidth * (int)(Math.ceil(Math.abs(this.bufferBounds.left - gridWidth) / gridWidth))) % gridWidth;
                int top = this.bufferBounds.top >= 0 ?
                        this.bufferBounds.top % gridHeight :
                        (this.bufferBounds.top + gridHeight * (int)(Math.ceil(Math.abs(this.bufferBounds.top - gridHeight) / gridHeight))) % gridHeight;
                int xDelta = left - this.bufferBounds.left;
                int yDelta = top - this.bufferBounds.top;

                this.bufferBounds.offset(xDelta, yDelta);
                int xOff = this.lastRect.left - this.bufferBounds.left;
                int yOff = this.lastRect.top - this.bufferBounds.top;
                updateTile(xOff, yOff, 0);
                updateTile(xOff, yOff, 1);
                updateTile(xOff, yOff, 2);
                updateTile(xOff, yOff, 3);

                // Set before the callback, since getDirtyBounds calls back into getTiles and must
                // find the layout valid.
                this.layoutValid = true;

                UCMobileWebKit.getInstance().onCacheLayoutChanged(this.owner.getDirtyBounds());
            }
        }

        return this.tilePairs;
    }

    public final void clearBounds() {
        this.bufferBounds.setEmpty();
        this.lastRect.setEmpty();
        this.layoutValid = false;
    }

    /**
     * Places the four copies. For 755x1536, copy 1 spans x 755 to 1510, and copy 2 also spans y
     * 1536 to 3072. Any size change drops the current placement.
     */
    public final void resize(int width, int height) {
        if (width != this.gridWidth || height != this.gridHeight) {
            String _msg = "resize, w: " + width + ", h: " + height;
            this.gridWidth = width;
            this.gridHeight = height;
            this.tileRects[0].set(0, 0, width, height);
            this.tileRects[1].set(width, 0, width<<1, height);
            this.tileRects[2].set(width, height, width<<1, height<<1);
            this.tileRects[3].set(0, height, width, height<<1);
            clearBounds();
        }
    }

    /**
     * Nothing happens for an empty rect or one already inside lastRect. A rect with no overlap
     * starts over: the buffer is placed at the origin and the whole rect becomes dirty.
     */
    void updateBounds(Rect rect) {
        if (rect.isEmpty() || lastRect.contains(rect)) {
            return;
        }

        if (!intersectRect.setIntersect(lastRect, rect)) {
            clearBounds();
        }

        if (lastRect.isEmpty()) {
            this.bufferBounds.set(0, 0, rect.width(), rect.height());
            this.lastRect.set(rect);
            this.layoutValid = false;
            this.owner.dirtyRegion.set(rect);
        } else {
            // unionRect is a grid-sized window. It ends at the new right or bottom edge when
            // moving that way, and otherwise starts at the smaller left or top edge.
            int xrem = rect.right - this.lastRect.right;
            int yrem = rect.bottom - this.lastRect.bottom;

            int right = xrem >= 0 ? rect.right : Math.min(rect.left, lastRect.left) + gridWidth;
            int bottom = yrem >= 0 ? rect.bottom : Math.min(rect.top, lastRect.top) + gridHeight;
            this.unionRect.set(right - gridWidth, bottom - gridHeight, right, bottom);

            this.clipRect.set(rect);
            // When an edge is shared, the kept area stretches to cover the old rect too, but never
            // past one buffer size. Example: lastRect (0,0)-(720,1000) scrolled to
            // (0,100)-(720,1100) keeps (0,0)-(720,1100), and only (0,1000)-(720,1100) becomes
            // dirty.
            if (rect.right == lastRect.right || rect.bottom == lastRect.bottom) {
                this.clipRect.union(lastRect);
                this.clipRect.intersect(unionRect);
            }

            // The buffer origin moves by as much as the kept area's origin moved in content.
            int left = this.bufferBounds.left + (this.clipRect.left - this.lastRect.left);
            int top = this.bufferBounds.top + (this.clipRect.top - this.lastRect.top);
            this.bufferBounds.set(left, top, left + this.clipRect.width(), top + this.clipRect.height());

            Rect buffer = this.bufferBounds;
            Rect previous = this.lastRect;
            Region r = tmpRegion;
            r.set(this.clipRect);
            r.op(previous, Region.Op.DIFFERENCE);
            this.owner.dirtyRegion.op(r, Region.Op.UNION);
            this.lastRect.set(this.clipRect);

            this.layoutValid = false;
        }
    }

    /**
     * Clips the placement to copy i. Shifting the piece by the content offset gives the content
     * rect, and shifting it back by the copy's origin gives the bitmap rect. When they don't meet,
     * the content rect is emptied. Example: bufferBounds (600,100)-(1355,1636) and copy 1 at x 755
     * give bitmap rect (0,100)-(600,1536).
     */
    private void updateTile(int xOff, int yOff, int i) {
        Rect drawRect = this.tilePairs.get(i).first;
        if (drawRect.setIntersect(this.bufferBounds, this.tileRects[i])) {
            this.tmpRect.set(drawRect);
            this.tmpRect.offset(xOff, yOff);
            this.tilePairs.get(i).second.set(this.tmpRect);
            drawRect.offset(-this.tileRects[i].left, -this.tileRects[i].top);
        } else {
            this.tilePairs.get(i).second.setEmpty();
        }
    }

}
