/*
 * Handles a tap on a suggestion row. It sends the row's text under key 84 to the adapter's
 * listener and picks the message id from the icon's visibility.
 */
package com.ucweb.plugin.novel.view;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;

final class ItemTextClickListener
  implements View.OnClickListener
{
  final NovelSuggestionItemView itemView;
  
  ItemTextClickListener(NovelSuggestionItemView novelSuggestionItemView)
  {
    this.itemView = novelSuggestionItemView;
  }
  
  @Override
  public final void onClick(View v)
  {
    CharSequence localCharSequence = this.itemView.textView.getText();
    // Empty rows send nothing. The message is recycled as soon as handleMessage returns, so the
    // listener must read it before it returns.
    if (!TextUtils.isEmpty(localCharSequence))
    {
      Message2 localMessage2 = Message2.obtain();
      localMessage2.put(84, localCharSequence.toString());
      // A visible icon marks a history row, which sends 204. Other rows send 217.
      int i = 217;
      if (this.itemView.iconView.getVisibility() == View.VISIBLE) {
        i = 204;
      }
      this.itemView.adapter.listener.handleMessage(i, localMessage2, null);
      localMessage2.recycle();
    }
  }
}
