/*
 * After each edit, records in the content view whether its text is non-blank, has it update its
 * action button, and sends the trimmed text under key 84 as message 822 to its handler. The before
 * and during-change callbacks do nothing.
 */
package com.ucweb.ui.searchbox;

import android.text.Editable;
import android.text.TextWatcher;

import com.ucweb.core.Message2;

final class SearchTextWatcher implements TextWatcher {
    final SearchContentView contentView;
    
    private SearchTextWatcher(SearchContentView view) {
        contentView = view;
    }

    SearchTextWatcher(SearchContentView view, byte unused) {
        this(view);
    }

    public final void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty, so "  " sets hasText to false.
        if (editable == null 
                   || editable.toString().trim().length() == 0) {
            contentView.hasText = false;
            contentView.updateActionButton();
        } else {
            contentView.hasText = true;
            contentView.updateActionButton();
        }
        
        // Message 822 is sent for blank text too, and then it carries an empty string.
        if (editable != null) {
            Message2 arg1 = Message2.obtain();
            arg1.put(84, editable.toString().trim());
            contentView.handler.handleMessage(
                    822, arg1, null);
            arg1.recycle();
        }
    }
    
    public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
        
    }
    
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        
    }
}
