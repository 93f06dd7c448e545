package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.ScreenUtil;

import java.util.List;

/**
 * List adapter over suggestion items. Refresh and theme change both just rebind every row.
 */
public final class NovelSuggestionAdapter
  extends SafeBaseAdapter
  implements DialogEventListener
{
  /**
   * iconSize also serves as the row text size in pixels.
   */
  static final int iconSize = ScreenUtil.scaleToPixels(20.0F);
  private static final int textPadding = ScreenUtil.scaleToPixels(17.0F);
  static final int leftPadding = ScreenUtil.scaleToPixels(16.0F);
  static final int rightPadding = ScreenUtil.scaleToPixels(6.0F);
  private Context context = null;
  MessageHandler listener = null;
  List<NovelSuggestionItem> items = null;
  
  public NovelSuggestionAdapter(Context paramContext, MessageHandler paramMessageHandler)
  {
    this.context = paramContext;
    this.listener = paramMessageHandler;
  }
  
  @Override
  public final int getCount()
  {
    // A null list counts as empty, so setItems(null) shows no rows.
    int i = 0;
    if (this.items != null) {
      i = this.items.size();
    }
    return i;
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // Ids are positions, so they are not stable across setItems.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Recycled rows are cast to NovelSuggestionItemView, the only row type this adapter creates.
    NovelSuggestionItemView localNovelSuggestionItemView = (NovelSuggestionItemView)paramView;
    if (localNovelSuggestionItemView == null) {
      localNovelSuggestionItemView = new NovelSuggestionItemView(this, this.context);
    }
    NovelSuggestionItemView localNovelSuggestionItemView1 = localNovelSuggestionItemView;
    localNovelSuggestionItemView1.bind(this.items.get(paramInt));
    // The theme is re-applied only to rows that are stale for the current theme, so a normal
    // rebind skips that work.
    if (ThemeHolder.getTheme().needsRefresh(localNovelSuggestionItemView)) {
      localNovelSuggestionItemView1.onThemeChanged();
    }
    return localNovelSuggestionItemView;
  }
  
  /**
   * The list is kept by reference. After changing it, call notifyDataSetChanged.
   */
  public final void setItems(List<NovelSuggestionItem> paramList)
  {
    this.items = paramList;
    notifyDataSetChanged();
  }
  
  @Override
  public final void refresh()
  {
    notifyDataSetChanged();
  }
  
  @Override
  public final void onThemeChanged()
  {
    notifyDataSetChanged();
  }
}
