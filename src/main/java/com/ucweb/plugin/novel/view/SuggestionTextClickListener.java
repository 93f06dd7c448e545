/*
 * Handles the delete button on a suggestion row by sending the row's text under key 84 as message
 * 205 to the adapter's listener. Nothing is sent for empty text, and the message is recycled once
 * the call returns.
 */
package com.ucweb.plugin.novel.view;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;

final class SuggestionTextClickListener
  implements View.OnClickListener
{
  final NovelSuggestionItemView itemView;
  
  SuggestionTextClickListener(NovelSuggestionItemView novelSuggestionItemView)
  {
    this.itemView = novelSuggestionItemView;
  }
  
  @Override
  public final void onClick(View v)
  {
    CharSequence localCharSequence = this.itemView.textView.getText();
    if (!TextUtils.isEmpty(localCharSequence))
    {
      Message2 localMessage2 = Message2.obtain();
      localMessage2.put(84, localCharSequence.toString());
      this.itemView.adapter.listener.handleMessage(205, localMessage2, null);
      localMessage2.recycle();
    }
  }
}
