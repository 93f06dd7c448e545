/*
 * Fills the navigation tab view's list from one of two sources, chosen by the view's currentTab.
 * Tab 1 reads the shared FavoriteModel, and every other tab reads the list given to setItems. A
 * tag object records which theme generation each row was styled for; resetTag replaces it and
 * redraws.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.model.FavoriteModel;
import com.ucweb.model.source.Source;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.ui.view.WebsiteItemView;

import java.util.List;

final class NaviTabAdapter extends SafeBaseAdapter
{
  /**
   * Identity token compared by reference; it starts as null, and each resetTag creates a new one.
   */
  private Object tag;
  private List<Source> items;
  final MyNaviEditTabView view;

  NaviTabAdapter(MyNaviEditTabView tabView)
  {
    this.view = tabView;
  }

  public final void setItems(List<Source> newItems)
  {
    this.items = newItems;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    int j;
    // The count must follow currentTab the same way getItem and getView do, or positions would
    // index the wrong source.
    if (this.view.currentTab != 1)
    {
      j = this.items != null ? this.items.size() : 0;
    }
    else
    {
      FavoriteModel.getInstance();
      j = FavoriteModel.getCount();
    }
    return j;
  }

  @Override
  public final Object getItem(int position)
  {
    Object localObject;
    if (this.view.currentTab == 1)
      localObject = FavoriteModel.getInstance().getItem(position);
    else if (this.items == null)
      localObject = null;
    else
      localObject = this.items.get(position);
    return localObject;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    WebsiteItemView localWebsiteItemView = (WebsiteItemView)convertView;
    // New rows take the current tag at once, so the check below does not theme them again.
    if (localWebsiteItemView == null)
    {
      localWebsiteItemView = new WebsiteItemView(this.view.context);
      localWebsiteItemView.setTag(this.tag);
    }
    if (this.view.currentTab == 1)
    {
      FavoriteModel localFavoriteModel = FavoriteModel.getInstance();
      localWebsiteItemView.setTitle(localFavoriteModel.getItemTitle(position));
      localWebsiteItemView.setUrl(localFavoriteModel.getItemUrl(position));
      // Every favorites row gets the same preview bitmap from FavoriteModel, not a per-item icon.
      localWebsiteItemView.setIcon(FavoriteModel.getPreviewBitmap());
    }
    else
    {
      localWebsiteItemView.setData(this.items.get(position));
    }
    // a changed tag means the theme was reset since this view was last styled
    if (localWebsiteItemView.getTag() != this.tag)
    {
      localWebsiteItemView.applyTheme();
      localWebsiteItemView.setTag(this.tag);
    }
    return localWebsiteItemView;
  }

  public final void resetTag()
  {
    // After this, a row still carrying the old token fails the reference check in getView, gets
    // applyTheme once, and then takes the new token.
    this.tag = new Object();
    notifyDataSetChanged();
  }
}
