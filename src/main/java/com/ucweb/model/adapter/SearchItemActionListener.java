/*
 * Handles taps on a suggestion row's delete area by sending message 578, with the row's text under
 * key 84, to the owning SuggestionListAdapter's handler.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.core.Message2;

final class SearchItemActionListener implements View.OnClickListener {
	final SearchItemView owner;

	SearchItemActionListener(SearchItemView owner) {

		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {

		Message2 messages = Message2.obtain();
		// Null text becomes an empty string, so the message always carries a string.
		String strKeyword = this.owner.textView.getText() != null ? this.owner.textView
				.getText().toString()
				: "";
		messages.putString(84, strKeyword);
		this.owner.owner.historyManager.handleMessage(
				578, messages, null);
		messages.recycle();

	}
}
