/*
 * Backs the novel search suggestion list. Each entry in items becomes a NovelSuggestionItemView
 * that is bound to it and re-themed when the theme asks for it. The listener receives the clicks
 * that the item views forward. Replacing the list, refresh and theme changes all just call
 * notifyDataSetChanged, so the list view rebinds its rows.
 */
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

public final class NovelSuggestionAdapter
  extends SafeBaseAdapter
  implements DialogEventListener
{
  /**
   * The item view also uses this as its text size in pixels.
   */
  static final int iconSize = ScreenUtil.scaleToPixels(20.0F);
  private static final int textPadding = ScreenUtil.scaleToPixels(17.0F);
  static final int leftPadding = ScreenUtil.scaleToPixels(16.0F);
  static final int rightPadding = ScreenUtil.scaleToPixels(6.0F);
  private Context context = null;
  MessageHandler listener = null;
  List<NovelSuggestionItem> items = null;
  
  public NovelSuggestionAdapter(Context ctx, MessageHandler messageHandler)
  {
    this.context = ctx;
    this.listener = messageHandler;
  }
  
  @Override
  public final int getCount()
  {
    // A null list counts as empty, so no rows show before setItems is called.
    int i = 0;
    if (this.items != null) {
      i = this.items.size();
    }
    return i;
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Requires items to be set; getView indexes the list the same way.
    return this.items.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView must be a recycled row from this adapter, because it is cast without a check.
    NovelSuggestionItemView localNovelSuggestionItemView = (NovelSuggestionItemView)convertView;
    if (localNovelSuggestionItemView == null) {
      localNovelSuggestionItemView = new NovelSuggestionItemView(this, this.context);
    }
    NovelSuggestionItemView localNovelSuggestionItemView1 = localNovelSuggestionItemView;
    localNovelSuggestionItemView1.bind(this.items.get(position));
    if (ThemeHolder.getTheme().needsRefresh(localNovelSuggestionItemView)) {
      localNovelSuggestionItemView1.onThemeChanged();
    }
    return localNovelSuggestionItemView;
  }
  
  public final void setItems(List<NovelSuggestionItem> newItems)
  {
    this.items = newItems;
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
