/*
 * Shows hot words as a horizontally scrolling row of HotWordItem views inside a single
 * LinearLayout. addWords appends items with a fixed gap between neighbours, clearWords empties the
 * row, and updateItemStyles reapplies the theme to every item. All items share one click listener
 * built around this list, and the list also keeps the MessageHandler passed to the constructor.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public class HotWordList extends HorizontalScrollView
{
  Context context;

    MessageHandler listener;
  final int textSize;
  private LinearLayout itemContainer;
  private final int itemSpacing;
  private final int paddingLeft;
  private final int paddingRight;
  private final int paddingTop;
  private final int paddingBottom;

    private OnClickListener clickListener;//点击事件

  public HotWordList(Context ctx, MessageHandler listener)
  {
    super(ctx);

    this.context = null;

    this.listener = null;
    this.textSize = ScreenUtil.scaleToPixels(20.0F);

    this.itemSpacing = ScreenUtil.scaleToPixels(40.0F);

    this.paddingLeft = ScreenUtil.scaleToPixels(8.0F);

    this.paddingRight = ScreenUtil.scaleToPixels(8.0F);

    this.paddingTop = ScreenUtil.scaleToPixels(8.0F);

    this.paddingBottom = ScreenUtil.scaleToPixels(8.0F);

    this.clickListener = new HotWordClickListener(this);

    // Items read owner.context when they are built, so this assignment has to come before any call
    // to addWords.
    this.context = ctx;
    this.listener = listener;

    this.itemContainer = new LinearLayout(this.context);
    itemContainer.setOrientation(LinearLayout.HORIZONTAL);
      // Keeps items vertically centred in the row.
      itemContainer.setGravity(Gravity.CENTER_VERTICAL);
    itemContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    addView(itemContainer);
    updateItemStyles();
  }

  public final void addWords(List<String> hotWords)
  {
    // An empty list leaves the row unchanged.
    if (!hotWords.isEmpty())
    {
      for (int i = 0; i<hotWords.size(); i++ )
      {
        String str=hotWords.get(i);
        HotWordList$HotWordItem localHotWordItem = null;

        int j = this.itemContainer.getChildCount();
        // The gap goes on the right side of the item that is currently last, so there is space
        // only between items and never after the final one. Example: when the second word is
        // added, the first word gets a right margin of itemSpacing; across batches, the last item
        // of the earlier batch gets its margin when the next batch arrives.
        if (j != 0)
        {
          ((LinearLayout.LayoutParams)((HotWordList$HotWordItem)itemContainer.getChildAt(j - 1)).getLayoutParams()).setMargins(0, 0, itemSpacing, 0);
        }

        localHotWordItem = new HotWordList$HotWordItem(this, getContext(), str);
        // Each item is as wide as its text plus padding.
        localHotWordItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // All items share the one listener created in the constructor.
        localHotWordItem.setOnClickListener(clickListener);
        itemContainer.addView(localHotWordItem);
      }
    }
  }

  public final void clearWords()
  {
    // After clearing, the next word added starts without a leading margin.
    this.itemContainer.removeAllViews();
  }

  public final void updateItemStyles()
  {
    int i = this.itemContainer.getChildCount();

    for (int j = 0; j < i; j++)
    {
      // The cast holds because addWords is the only code here that adds children to the row.
      HotWordList$HotWordItem localHotWordItem = (HotWordList$HotWordItem)this.itemContainer.getChildAt(j);
      localHotWordItem.applyTheme();
    }
  }
}
