/*
 * Reports every edit of the search input to the widget's receiver as message 206, with the text
 * under key 84.
 */
package com.ucweb.plugin.novel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ucweb.core.Message2;

final class SearchTextWatcher
  implements TextWatcher
{
  final NovelSearchWidget widget;
  
  SearchTextWatcher(NovelSearchWidget novelSearchWidget)
  {
    this.widget = novelSearchWidget;
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    // Null or empty input is sent as an empty string, so the receiver never gets null. The message
    // is recycled after the call.
    String str1 = "";
    if ((s != null) && (!TextUtils.isEmpty(s.toString()))) {
      str1 = s.toString();
    }
    Message2 localMessage2 = Message2.obtain().put(84, str1);
    this.widget.receiver.handleMessage(206, localMessage2, null);
    localMessage2.recycle();
  }
}
