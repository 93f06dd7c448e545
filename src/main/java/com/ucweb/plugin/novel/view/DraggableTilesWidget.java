/*
 * Hosts a grid of draggable tiles inside a bottom-aligned ViewLayouter and, on demand, lays a
 * TileEditMaskView over it for edit mode. The column count is recomputed from item width, padding
 * and spacing whenever one of them changes or the configuration changes, so the setters can be
 * called in any order. Touch events go to the mask only once attachTileGrid has created it, and
 * both message 364 and refresh leave edit mode through that mask. The layouter starts with zero
 * height and gets its real height from setHeight.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.ui.view.TileDragListener;
import com.ucweb.ui.view.TilesAdapter;
import com.ucweb.ui.view.ViewLayouter;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

public class DraggableTilesWidget
  extends FrameLayout
  implements MessageHandler
{
  NovelDraggableTilesView tileContainer;
  TileEditMaskView tileGrid;
  private TilesAdapter adapter;
  DimensionListener dragHandler;
  /**
   * Scaled from 100 on medium screens and 150 otherwise; it is computed once at class load and
   * used until setItemWidth replaces it.
   */
  private static final int defaultItemWidth;
  private int itemWidth;
  private ViewLayouter layouter;
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  private int columnSpacing;
  private int rowSpacing;
  private final TileDragListener tileListener;

  static 
  {
    defaultItemWidth = ScreenUtil.scaleToPixels(DisplayHelper.isMediumScreen() ? 100.0f : 150.0f);
  }

  // Creates the edit mask on first use and attaches it over the tiles
  static void attachTileGrid(DraggableTilesWidget widget)
  {
    // The mask is built once and then reused, so later calls only re-attach it.
    if (widget.tileGrid == null)
    {
      widget.tileGrid = new TileEditMaskView(widget, widget.getContext(), widget, widget.tileContainer);
    }
    // Adding a view that already has a parent throws IllegalStateException, so it is only added
    // while detached.
    if (widget.tileGrid.getParent() == null)
    {
      widget.addView(widget.tileGrid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
  }

  public DraggableTilesWidget(Context ctx)
  {
    super(ctx);

    this.tileListener = new TilesDragListener(this);
    this.itemWidth = defaultItemWidth;
    this.paddingLeft = 0;
    this.paddingTop = 0;
    this.paddingRight = 0;
    this.paddingBottom = 0;
    this.columnSpacing = 0;

    this.rowSpacing = 0;
    Context context = getContext();
    this.tileContainer = new NovelDraggableTilesView(this, context);
    tileContainer.setTileOperationListener(tileListener);
    tileContainer.setColumnSpacing(1, this.columnSpacing);
    tileContainer.setRowSpacing(1, 100.0f);
    // Must run after tileContainer is created, because updateColumnCount writes the result into
    // it.
    updateColumnCount();

    layouter = new ViewLayouter(context);
    layouter.setTarget(this.tileContainer);
    layouter.addView(this.tileContainer, ViewLayoutUtils.FILL_PARAMS);
    // Height starts at 0; NovelBookShelf.onMeasure sets the real height through setHeight before
    // each measure pass.
    addView(this.layouter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL));

  }

  public final boolean isDragging()
  {
    // False before the mask exists, so callers can test this before touching the mask.
    return (this.tileGrid != null) && (this.tileGrid.isEditing());
  }

  public final void scrollTo(int index)
  {
    // Scrolls just enough to show the tile, at the pace the dropped tile settles.
    this.tileContainer.getTileAnchor(index, true, 400);
  }

  /**
   * Takes the tile at the index out of the grid; the later tiles move up one slot.
   */
  public final void clearSlot(int index)
  {
    this.tileContainer.releaseItem(index);
  }

  public void setAdapter(TilesAdapter adapter)
  {
    this.adapter = adapter;
    this.tileContainer.setAdapter(this.adapter);
  }

  public void setDragHandler(DimensionListener handler)
  {
    this.dragHandler = handler;
  }

  public final boolean dispatchTileTouch(MotionEvent event)
  {
    // Returns false when no mask exists, which lets NovelBookShelf fall back to normal touch
    // dispatch.
    return (this.tileGrid != null) && (this.tileGrid.dispatchTouchEvent(event));
  }

  public void setHeight(int height)
  {
    // Only the params object is changed and no relayout is requested, so the caller must do this
    // before measuring; NovelBookShelf does it ahead of super.onMeasure.
    this.layouter.getLayoutParams().height = height;
  }

  public void setContentPadding(int left, int top, int right, int bottom)
  {
    this.paddingLeft = left;
    this.paddingTop = top;
    this.paddingRight = right;
    this.paddingBottom = bottom;
    this.tileContainer.setContentPadding(left, top, right, bottom);
    updateColumnCount();
  }

  public void setColumnSpacing(int spacing)
  {
    // An unchanged value skips the column recount.
    if (this.columnSpacing != spacing)
    {
      this.columnSpacing = spacing;
      updateColumnCount();
      this.tileContainer.setColumnSpacing(1, spacing);
    }
  }

  public void setRowSpacing(int spacing)
  {
    if (this.rowSpacing != spacing)
    {
      this.rowSpacing = spacing;
      updateColumnCount();
      this.tileContainer.setRowSpacing(1, spacing);
    }
  }

  public void setItemWidth(int width)
  {
    if (this.itemWidth != width)
    {
      this.itemWidth = width;
      updateColumnCount();
    }
  }

  protected void onConfigurationChanged(Configuration newConfig)
  {
    updateColumnCount();
  }

  private void updateColumnCount()
  {
    // The platform value under key 5 (480 when absent) serves as the total width W in the formula
    // below.
    int i = PlatformInfoManager.getInstance().readInt(5, 480);
    // Fits n tiles of width w with n-1 gaps s: n*w + (n-1)*s <= W - left - right gives n = (W + s
    // - left - right) / (w + s), floored by integer division. Example: W 480, s 25, padding 90 on
    // each side, w 136 gives (480 + 25 - 180) / 161 = 2 columns.
    i = (i + this.columnSpacing - this.paddingLeft - this.paddingRight) / (this.columnSpacing + this.itemWidth);
    this.tileContainer.setColumnCount(i);
  }

  public boolean handleMessage(int msgId, Message2 param1, Message2 param2)
  {
    switch (msgId)
    {
    default:
      return false;
    // Leaves edit mode and reports the message as handled; every other id returns false so it can
    // be handled elsewhere.
    case 364:
      this.tileGrid.exitEditMode(this.layouter, this);
      return true;
    }

  }

  public final void refresh()
  {
    // Relies on tileGrid having been created by attachTileGrid; NovelBookShelf.handleBack only
    // calls this while isDragging is true.
    this.tileGrid.exitEditMode(this.layouter, this);
  }

}
