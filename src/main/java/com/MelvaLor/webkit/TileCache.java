/*
 * Keeps an offscreen ARGB bitmap of rendered web content and paints from it. TileGrid maps the
 * scrolled view into the bitmap as four wrapping tiles, each pairing a bitmap rect with a rect in
 * scaled content coordinates. Dirty areas collect in dirtyRegion from three sources: addDirtyRect
 * (under a lock), TileGrid when scrolling exposes new area, or the whole view after markDirty.
 * draw repaints them through WebView.nativeCacheDraw, then copies the tiles to the target canvas.
 * A caller must acquire the cache, which allocates the bitmap, before draw does anything, and
 * release or destroy it afterwards.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.Pair;
import android.view.Display;

import com.MelvaLor.webkit.helper.CanvasHelper;
import com.MelvaLor.webkit.helper.TraceHelper;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public final class TileCache {

    /**
     * Read only in the constructor, to size the buffer from the display's width and height.
     */
    private final Display display;

    /**
     * Uses PorterDuff SRC, so a blit replaces destination pixels, alpha included, instead of
     * blending. drawTiles and drawScaled use it only when their painting flag is set; otherwise
     * they pass a null paint.
     */
    private final Paint paint;

    /**
     * Draws into bitmap. allocateBitmap sets the two together and releaseBitmap clears them
     * together.
     */
    private Canvas canvas;

    private Bitmap bitmap;

    private final Rect clipBounds = new Rect();
    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];

    /**
     * One region per tile, in the same order as tileGrid.getTiles(), filled by distributeDirty.
     */
    private ArrayList<MergedRegion> tileRegions;

    private int bufferWidth;

    private int bufferHeight;

    /**
     * Size of the bitmap actually allocated. allocateBitmap reallocates when it differs from
     * bufferWidth and bufferHeight.
     */
    private int cachedWidth;

    private int cachedHeight;

    private boolean hasBitmap;

    /**
     * Current holder of the cache, compared by identity. Null means the next acquire can take it.
     */
    private Object owner;

    private static boolean drawAll = false;

    /**
     * Per-quadrant scratch regions for splitRegion, allocated once and overwritten on each call.
     */
    private ArrayList<MergedRegion> scratchRegions;

    private Rect[] quadrants;

    /**
     * A dirty region with this many rects or more is coalesced per tile before repainting.
     */
    private int maxRects = 30;

    private TileGrid tileGrid;

    /**
     * Obtained from CanvasHelper for the bitmap's canvas and passed to every nativeCacheDraw call.
     */
    private int nativeFlags;

    /**
     * Area still to be repainted, in scaled content coordinates. It is package-visible so TileGrid
     * can add newly exposed area, and it is used without the lock.
     */
    final Region dirtyRegion = new Region();

    /**
     * Guarded by lock. draw moves its contents into dirtyRegion.
     */
    private final Region pendingRegion = new Region();

    private final Object lock = new Object();

    private Rect dirtyBounds = new Rect();

    /**
     * Scratch rects shared by drawTiles, distributeDirty, splitRegion and updateCache, so no
     * method may keep a value in them across a call to another.
     */
    private Rect tmpRect = new Rect();

    private Rect tmpRectAlt = new Rect();

    /**
     * Stays true after a failed allocation, so acquire keeps failing until destroy resets it.
     */
    private boolean allocationFailed = false;

    private boolean hasContent = false;

    private boolean needsRedraw = false;

    private boolean isValidFlag = false;

    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    private int lastFlags = 0;

    public TileCache(Display display) {
        this.tileRegions = new ArrayList<MergedRegion>(4);
        this.scratchRegions = new ArrayList<MergedRegion>(4);
        this.quadrants = new Rect[]{ new Rect(), new Rect(), new Rect(), new Rect() };

        this.tileGrid = new TileGrid(this);

        this.display = display;
        // For a 720x1280 display the buffer is 755x1536: 720 x 1.0499999523 truncates to 755, and
        // 1280 x 1.2000000477 truncates to 1536.
        this.bufferWidth = (int) (this.display.getWidth() * 1.0499999523162842);
        this.bufferHeight = (int) (this.display.getHeight() * 1.2000000476837158);

        this.paint = new Paint();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // Four regions, matching the four tile pairs of TileGrid.
        tileRegions.add(new MergedRegion(this));
        tileRegions.add(new MergedRegion(this));
        tileRegions.add(new MergedRegion(this));
        tileRegions.add(new MergedRegion(this));

        scratchRegions.add(new MergedRegion(this));
        scratchRegions.add(new MergedRegion(this));
        scratchRegions.add(new MergedRegion(this));
        scratchRegions.add(new MergedRegion(this));
    }

    public final boolean isValid() {
        return this.isValidFlag;
    }

    public final void invalidate() {
        this.isValidFlag = false;
    }

    private void unionDirty(Region region) {
        this.dirtyRegion.op(region, Region.Op.UNION);
    }

    public final boolean isOwner(Object obj) {
        return this.owner == obj;
    }

    public final boolean hasContentFlag() {
        return this.hasContent;
    }

    public final boolean needsRedrawFlag() {
        return this.needsRedraw;
    }

    /**
     * The first caller while the cache is free becomes owner, and a different object then fails.
     * The owner also fails if its bitmap cannot be allocated, yet it stays owner until release or
     * destroy.
     */
    public final boolean acquire(Object obj, int flags) {
        boolean success = true;
        if (this.owner == null) {
            this.owner = obj;
        }
        if (this.owner != obj) {
            success = false;
        } else if (!allocateBitmap(flags)) {
            success = false;
        }
        return success;
    }

    /**
     * Notifies UCMobileWebKit only when the cache had an owner, then drops all dirty state.
     * markDirty makes the next draw repaint the whole visible rect.
     */
    private void resetState() {
        if (this.owner != null) {
            UCMobileWebKit.getInstance().onCacheReleased();
        }
        this.owner = null;
        this.dirtyRegion.setEmpty();
        this.isValidFlag = false;
        markDirty();
    }

    /**
     * Calls from anything but the current owner are ignored.
     */
    public final void release(Object obj) {
        if (obj == this.owner) {
            resetState();
        }
    }

    /**
     * Also frees the bitmap and clears the failure flag, so a later acquire tries a fresh
     * allocation.
     */
    public final void destroy() {
        resetState();
        releaseBitmap();
        this.hasBitmap = false;
        this.cachedWidth = 0;
        this.cachedHeight = 0;
        this.allocationFailed = false;
    }

    private void releaseBitmap() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.canvas = null;
    }

    /**
     * Union of the content rects of all tiles, i.e. the content area the bitmap covers. getTiles
     * may lay the tiles out first. The returned Rect is a reused field that the next call
     * overwrites.
     */
    public final Rect getDirtyBounds() {
        dirtyBounds.setEmpty();
        ArrayList<Pair<Rect, Rect>> tiles = tileGrid.getTiles();
        for (Pair<Rect, Rect> tuple : tiles) {
            if (dirtyBounds.isEmpty()) {
                dirtyBounds.set(tuple.second);
            } else {
                dirtyBounds.union(tuple.second);
            }
        }
        return dirtyBounds;
    }

    /**
     * Only records the rect under lock; it reaches dirtyRegion on the next draw.
     */
    public final void addDirtyRect(int left, int top, int right, int bottom) {
        synchronized (lock) {
            pendingRegion.op(left, top, right, bottom, Region.Op.UNION);
        }
    }

    /**
     * Clearing the grid bounds makes the next updateBounds treat the view as new and mark its
     * whole rect dirty.
     */
    public final void markDirty() {
        this.needsRedraw = true;
        tileGrid.clearBounds();
    }

    /**
     * Does nothing until a bitmap exists. The order matters: pending rects are merged first, then
     * updateBounds adds any area the scroll exposed, then dirty parts are repainted, and only then
     * are tiles copied out.
     */
    public final void draw(Canvas canvas, WebView webView, RectF viewRect, float scale,
            int flags) {
        if (!this.hasBitmap) {
            return;
        }

        TraceHelper.begin("Cache.draw");

        synchronized (lock) {
            if (!pendingRegion.isEmpty()) {
                unionDirty(pendingRegion);
                pendingRegion.setEmpty();
            }
        }

        // Visible rect in scaled content coordinates: the view origin times scale, sized like the
        // WebView.
        int left = (int) (viewRect.left * scale);
        int top = (int) (viewRect.top * scale);
        Rect rect = new Rect(left, top, left + webView.getWidth(), top + webView.getHeight());
        tileGrid.updateBounds(rect);

        if (!this.dirtyRegion.isEmpty()) {
            updateCache(webView, viewRect, scale, flags);
        }

        // Any nonzero flags, or drawAll, selects the SRC paint for the copy.
        drawTiles(canvas, rect, drawAll || flags != 0);
        this.isValidFlag = true;
        TraceHelper.end();
    }

    /**
     * For each tile overlapping position, copies the overlapping part from the bitmap to the
     * canvas, placed relative to position. Example: position (100,200)-(820,1200) and a tile with
     * content rect (0,150)-(400,600) and bitmap rect (355,0)-(755,450) overlap in
     * (100,200)-(400,600). The destination is (0,0)-(300,400), and the source moves 100 right and
     * 50 down to (455,50)-(755,450).
     */
    private void drawTiles(Canvas canvas, Rect position, boolean painting) {
        ArrayList<Pair<Rect, Rect>> tiles = tileGrid.getTiles();
        for (Pair<Rect, Rect> tuple : tiles) {
            Rect boundsRect = tuple.second;
            Rect drawRect = tuple.first;
            Rect intersection = tmpRect;
            intersection.set(position);
            if (intersection.intersect(boundsRect)) {
                dstRect.set(intersection);
                dstRect.offset(-position.left, -position.top);
                // offset of the visible part inside the tile
                int xdelta = intersection.left - boundsRect.left;
                int ydelta = intersection.top - boundsRect.top;
                srcRect.set(drawRect);
                srcRect.offset(xdelta, ydelta);
                srcRect.right = srcRect.left + intersection.width();
                srcRect.bottom = srcRect.top + intersection.height();
                canvas.drawBitmap(bitmap, srcRect, dstRect, painting ? paint : null);
            }
        }
    }

    /**
     * Fills the canvas with backgroundColor, then draws every tile scaled from content
     * coordinates. Returns false without drawing when there is no bitmap. A tile whose rect
     * truncates to zero width or height at this scale is skipped.
     */
    public final boolean drawScaled(Canvas canvas, float scale, int backgroundColor) {
        if (bitmap == null) return false;

        canvas.drawColor(backgroundColor);

        // A nonzero background or drawAll selects the SRC paint, so the tiles replace the
        // background rather than blend over it.
        boolean painting = drawAll || (backgroundColor != 0);

        Rect position = tmpRect;
        ArrayList<Pair<Rect, Rect>> tiles = tileGrid.getTiles();
        for (Pair<Rect, Rect> tuple : tiles) {
            Rect pos = tuple.second;
            position.set((int)(pos.left * scale),
                    (int)(pos.top * scale),
                    (int)(pos.right * scale),
                    (int)(pos.bottom * scale));

            Rect rect = tuple.first;
            if (position.width() == 0 || position.height() == 0
                    || rect.width() == 0 || rect.height() == 0) {
                continue;
            }

            canvas.drawBitmap(bitmap, rect, position, painting ? paint : null);
        }

        return true;
    }

    private static void clearRegions(ArrayList<MergedRegion> regions) {
        for (MergedRegion region : regions) {
            region.setEmpty();
        }
    }

    /**
     * Clips every rect of dirtyRegion to each non-empty tile and unions the pieces into that
     * tile's region, counting how many dirty rects touched it.
     */
    private void distributeDirty() {
        clearRegions(tileRegions);

        RegionIterator iterator = new RegionIterator(this.dirtyRegion);
        Rect bounds = tmpRectAlt;
        Rect tmp = tmpRect;

        ArrayList<Pair<Rect, Rect>> tiles = tileGrid.getTiles();
        while (iterator.next(bounds)) {
            for (int ti = 0; ti < tiles.size(); ++ti) {
                Pair<Rect, Rect> tuple = tiles.get(ti);

                Rect rect1 = tuple.first;
                Rect rect2 = tuple.second;
                if (rect1.isEmpty() || rect2.isEmpty()) {
                    continue;
                }

                tmp.set(rect2);
                if (tmp.intersect(bounds)) {
                    MergedRegion tileArea = tileRegions.get(ti);
                    tileArea.op(tmp, Region.Op.UNION);
                    tileArea.incrementCount();
                }
            }
        }
    }

    /**
     * Coarsens a tile's dirty region. If its bounding box exceeds a quarter of the tile's area,
     * the bounds are cut into quadrants, each keeps only the bounding box of the dirty area inside
     * it, and the region becomes the union of those boxes. Otherwise the region becomes its single
     * bounding box.
     */
    private void splitRegion(MergedRegion region, Pair<Rect, Rect> tuple) {
        Rect r = tmpRect;
        Rect rect = tmpRectAlt;
        Rect bounds = region.getBounds();

        // eliminate fragmentation
        Rect testRect = tuple.second;
        long textSize = testRect.width() * testRect.height();
        long bufArea = bounds.width() * bounds.height();

        // Example: a 400x300 tile (area 120000) with 200x200 dirty bounds gives 40000/120000 =
        // 0.33, so it is split. Bounds of 100x100 give 0.08 and collapse to one rect.
        float ratio = (1.0f * bufArea) / textSize;
        if (ratio > 0.25f) {
            clearRegions(scratchRegions);

            int xhalf = bounds.centerX();
            int yhalf = bounds.centerY();

            quadrants[0].set(bounds.left, bounds.top, xhalf, yhalf);
            quadrants[1].set(xhalf, bounds.top, bounds.right, yhalf);
            quadrants[2].set(bounds.left, yhalf, xhalf, bounds.bottom);
            quadrants[3].set(xhalf, yhalf, bounds.right, bounds.bottom);

            RegionIterator iterator = new RegionIterator(region);
            while (iterator.next(rect)) {
                for (int i = 0; i < quadrants.length; i++) {
                    r.set(quadrants[i]);
                    if (r.intersect(rect)) {
                        MergedRegion quadrant = scratchRegions.get(i);
                        quadrant.op(r, Region.Op.UNION);
                        quadrant.incrementCount();
                    }
                }
            }

            region.setEmpty();
            for (MergedRegion quadrant : scratchRegions) {
                region.op(quadrant.getBounds(), Region.Op.UNION);
                region.setCount(quadrant.getCount());
            }
        } else {
            region.setEmpty();
            region.set(bounds);
        }
    }

    /**
     * Repaints dirtyRegion into the bitmap and then empties it. Each dirty rect is drawn once per
     * tile it overlaps, with the canvas mapped to that tile's bitmap area, clipped to the overlap
     * and scaled.
     */
    private void updateCache(WebView webView, RectF viewRect, float scale, int flags) {
        this.needsRedraw = false;
        int count = 0;
        RegionIterator iterator = new RegionIterator(this.dirtyRegion);
        Rect rect = tmpRectAlt;
        while (iterator.next(rect)) {
            count++;
        }

        // With 30 or more rects the region is rebuilt per tile. A tile hit by a single rect keeps
        // its area as is, and the others are coarsened by splitRegion, giving fewer, larger rects
        // to draw.
        if (count >= this.maxRects) {
            distributeDirty();
            this.dirtyRegion.setEmpty();
            ArrayList<Pair<Rect, Rect>> tiles = tileGrid.getTiles();
            for (int i = 0; i < tileRegions.size(); i++) {
                MergedRegion tileArea = tileRegions.get(i);
                if (tileArea.isEmpty()) {
                    continue;
                }

                if (tileArea.getCount() == 1) {
                    this.dirtyRegion.op(tileArea, Region.Op.UNION);
                } else {
                    splitRegion(tileArea, tiles.get(i));
                    this.dirtyRegion.op(tileArea, Region.Op.UNION);
                }
            }
        }

        iterator = new RegionIterator(this.dirtyRegion);
        Rect bounds = tmpRect;
        rect = tmpRectAlt;
        ArrayList<Pair<Rect, Rect>> tiles = tileGrid.getTiles();
        while (iterator.next(rect)) {
            for (Pair<Rect, Rect> tuple : tiles) {
                Rect drawRect = tuple.first;
                Rect boundsRect = tuple.second;
                bounds.set(boundsRect);
                if (bounds.intersect(rect)) {
                    canvas.save();
                    // Shifts the canvas so a point in the tile's content rect lands at the
                    // matching point of its bitmap rect. The clip below is then given in content
                    // coordinates.
                    canvas.translate(drawRect.left - boundsRect.left,
                            drawRect.top - boundsRect.top);
                    canvas.clipRect(bounds);
                    // Scaling after the clip keeps the clip in scaled content units.
                    canvas.scale(scale, scale);
                    // With flags 0 the area is cleared to transparent first, so old pixels don't
                    // show through.
                    if (flags == 0) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }
                    canvas.getClipBounds(clipBounds);
                    canvas.getMatrix(matrix);
                    matrix.getValues(matrixValues);

                    // Holds only the result of the last call in the loop.
                    hasContent = webView.nativeCacheDraw(canvas, viewRect, flags,
                            0, canvas.getWidth(), canvas.getHeight(), matrixValues, false,
                            nativeFlags);

                    canvas.restore();
                }
            }
        }

        this.dirtyRegion.setEmpty();
    }

    /**
     * Four bytes per ARGB_8888 pixel, e.g. 755 x 1536 x 4 = 4638720 bytes. It is 0 when no bitmap
     * is held.
     */
    public final int getMemorySize() {
        return this.hasBitmap ? bufferWidth * bufferHeight * 4 : 0;
    }

    /**
     * Returns false at once after an earlier failure. Otherwise a missing bitmap or a size change
     * triggers reallocation, grid resize and a full redraw. With the same bitmap, a change in
     * flags since the last call also forces a full redraw.
     */
    private boolean allocateBitmap(int flags) {
        if (this.allocationFailed) {
            return false;
        }

        if (!this.hasBitmap || cachedWidth != bufferWidth || cachedHeight != bufferHeight) {
            releaseBitmap();
            this.hasBitmap = false;

            // An OutOfMemoryError is swallowed and treated like a null bitmap: partial state is
            // released and the failure is made sticky.
            try {
                this.bitmap = BitmapEx.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888);
                if (this.bitmap != null) {
                    this.canvas = new Canvas(this.bitmap);
                    nativeFlags = CanvasHelper.getNativeFlags(this.canvas);
                    if (this.canvas != null) {
                        this.hasBitmap = true;
                    }
                }
            } catch (java.lang.OutOfMemoryError e) {
            }

            if (!this.hasBitmap) {
                releaseBitmap();
                this.allocationFailed = true;
                return false;
            }

            this.cachedWidth = bufferWidth;
            this.cachedHeight = bufferHeight;
            tileGrid.resize(cachedWidth, cachedHeight);
            markDirty();

        } else if (flags != lastFlags) {
            markDirty();
        }

        lastFlags = flags;

        return true;
    }

}
