/*
 * Passes a tapped suggestion to the view's websiteListener, casting the adapter item to Source.
 * Nothing happens without a listener, and a null item is passed on as it is.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.source.Source;

final class NaviSuggestionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyNaviEditSuggestionView view;

  NaviSuggestionItemClickListener(MyNaviEditSuggestionView myNaviEditSuggestionView)
  {
    this.view = myNaviEditSuggestionView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
  {
    if (this.view.websiteListener != null)
      this.view.websiteListener.onModelChanged((Source)this.view.adapter.getItem(position));
  }
}
