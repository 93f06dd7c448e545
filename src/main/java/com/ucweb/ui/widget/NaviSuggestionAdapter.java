package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.SuggestionItem;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.ui.view.WebsiteItemView;

import java.util.List;

/**
 * Suggestion adapter for the edit view. It rebinds all rows when the theme changes.
 */
final class NaviSuggestionAdapter extends SafeBaseAdapter
  implements ThemeChangeListener
{
  private List<SuggestionItem> items;
  final MyNaviEditSuggestionView view;

  NaviSuggestionAdapter(MyNaviEditSuggestionView paramMyNaviEditSuggestionView)
  {
    this.view = paramMyNaviEditSuggestionView;
  }

  public final void setItems(List<SuggestionItem> paramList)
  {
    this.items = paramList;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items != null ? this.items.get(paramInt) : null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // convertView is cast directly, so the list must recycle only WebsiteItemView rows.
    WebsiteItemView localWebsiteItemView = (WebsiteItemView)paramView;
    // items must be non-null whenever rows are requested. getCount returns 0 otherwise.
    SuggestionItem localSuggestionItem = this.items.get(paramInt);
    if (localWebsiteItemView == null)
    {
      localWebsiteItemView = new WebsiteItemView(this.view.context);
      localWebsiteItemView.setHighlightData(localSuggestionItem);
    }
    else
    {
      // Only recycled rows can carry an older theme. Newly built rows skip the check.
      if (ThemeHolder.getTheme().needsRefresh(localWebsiteItemView))
        localWebsiteItemView.applyTheme();
      localWebsiteItemView.setHighlightData(localSuggestionItem);
    }
    return localWebsiteItemView;
  }

  @Override
  public final void onThemeChanged()
  {
    // Rebinding sends every visible recycled row through needsRefresh.
    notifyDataSetChanged();
  }
}
