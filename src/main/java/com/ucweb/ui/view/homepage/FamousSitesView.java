/*
 * Shows a list of ThumbnailInfo entries as a grid of square cells. Cell size comes from the
 * measured width, the column count and a spacing ratio. setData stores the list and notifies the
 * adapter. onMeasure then rewrites the shared itemLayoutParams and the grid spacings before the
 * base measurement runs, and taps go to a FamousSitesClickListener built around this view.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.FloatMath;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ucweb.callback.MessageHandler;
import com.ucweb.service.ThumbnailInfo;

import java.util.List;

public class FamousSitesView extends UcGridView
{
  /**
   * Null until setData is called; onMeasure skips its sizing while the list is null or empty.
   */
  List<ThumbnailInfo> items;
  
  final MessageHandler messageHandler;
  
  /**
   * One params object for all items. setItemWidth, setItemHeight and onMeasure all write to it,
   * and onMeasure overwrites both sides whenever there are items.
   */
  final AbsListView.LayoutParams itemLayoutParams;
  
  private final BaseAdapter adapter;
  private final AdapterView.OnItemClickListener itemClickListener = new FamousSitesClickListener(this);
  /**
   * Horizontal gap as a fraction of cell width. It stays 0 until set, which gives cells of
   * width/columns and no gap.
   */
  private float columnSpacingRatio;
  
  public FamousSitesView(Context context, MessageHandler messageHandler)
  {
    super(context);
    this.messageHandler = messageHandler;
    setGravity(Gravity.CENTER);
    setPadding(0, 0, 0, 0);
    
    this.itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
    this.adapter = new FamousSitesAdapter(this);
    
    setAdapter(this.adapter);
    setOnItemClickListener(this.itemClickListener);
    
    refresh();
  }
  
  public void setData(List<ThumbnailInfo> sites)
  {
    this.items = sites;
    this.adapter.notifyDataSetChanged();
  }
  
  public void setItemWidth(int width)
  {
    itemLayoutParams.width = width;
    setColumnWidth(width);
  }
  
  public void setItemHeight(int height) {
    itemLayoutParams.height = height;
  }
  public void setColumnSpacingRatio(float ratio) {
    this.columnSpacingRatio = ratio;
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int columns = getColumnCount();
    if ((this.items != null) && (this.items.size() > 0) && (columns > 0)) {
      int rows = (int)FloatMath.ceil((float)this.items.size() / columns);
      // Each gap is ratio times a cell, so width = columns*itemWidth +
      // (columns-1)*ratio*itemWidth. For example, width 600 with 6 columns and ratio 1.0 gives
      // 600/11 = 54 px cells and 54 px gaps.
      int itemWidth = (int)(width / (columns + (columns > 1 ? columns - 1 : 0) * this.columnSpacingRatio));
      int vs = 0;
      // Leftover height is spread between rows. For example, 8 items in 6 columns make 2 rows, so
      // a height of 200 with 54 px cells gives (200-108)/1 = 92. A single row gets no vertical
      // spacing.
      if (rows > 1)
        vs = (height - itemWidth * rows) / (rows - 1);
      this.itemLayoutParams.width = itemWidth;
      this.itemLayoutParams.height = itemWidth;
      setHorizontalSpacing((int)(itemWidth * this.columnSpacingRatio));
      setVerticalSpacing(vs);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public final void refresh()
  {
    // A transparent selector means tapped cells show no highlight.
    setSelector(new ColorDrawable(Color.TRANSPARENT));
    this.adapter.notifyDataSetChanged();
  }
}
