/*
 * Lists SuggestionItem rows for the navigation suggestion view as WebsiteItemView rows and redraws
 * them all when the theme changes. setItems replaces the list and notifies the view; a null list
 * reads as empty in getCount and getItem.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.model.SuggestionItem;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.ui.view.WebsiteItemView;

import java.util.List;

final class NaviSuggestionAdapter extends SafeBaseAdapter
  implements ThemeChangeListener
{
  private List<SuggestionItem> items;
  final MyNaviEditSuggestionView view;

  NaviSuggestionAdapter(MyNaviEditSuggestionView suggestionView)
  {
    this.view = suggestionView;
  }

  public final void setItems(List<SuggestionItem> newItems)
  {
    this.items = newItems;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items != null ? this.items.get(position) : null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is cast directly, so the list using this adapter must recycle only
    // WebsiteItemView rows.
    WebsiteItemView localWebsiteItemView = (WebsiteItemView)convertView;
    SuggestionItem localSuggestionItem = this.items.get(position);
    if (localWebsiteItemView == null)
    {
      localWebsiteItemView = new WebsiteItemView(this.view.context);
      localWebsiteItemView.setHighlightData(localSuggestionItem);
    }
    else
    {
      // Recycled rows get the theme reapplied only when the current theme reports them out of
      // date; new rows skip this check.
      if (ThemeHolder.getTheme().needsRefresh(localWebsiteItemView))
        localWebsiteItemView.applyTheme();
      localWebsiteItemView.setHighlightData(localSuggestionItem);
    }
    return localWebsiteItemView;
  }

  @Override
  public final void onThemeChanged()
  {
    // Notifying makes the list call getView again, so the needsRefresh check reapplies the theme
    // to each visible row.
    notifyDataSetChanged();
  }
}
