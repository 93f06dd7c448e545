package com.ucweb.plugin.novel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ucweb.core.Message2;

final class SearchTextWatcher
  implements TextWatcher
{
  final NovelSearchWidget widget;
  
  SearchTextWatcher(NovelSearchWidget paramNovelSearchWidget)
  {
    this.widget = paramNovelSearchWidget;
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Null or empty text is sent as "", so the receiver never gets null under key 84.
    String str1 = "";
    if ((paramEditable != null) && (!TextUtils.isEmpty(paramEditable.toString()))) {
      str1 = paramEditable.toString();
    }
    Message2 localMessage2 = Message2.obtain().put(84, str1);
    // The receiver must not keep the message, because it is recycled as soon as handleMessage
    // returns.
    this.widget.receiver.handleMessage(206, localMessage2, null);
    localMessage2.recycle();
  }
}
