/*
 * Handles taps on a result row's fill button by sending message 441, with the keyword under key
 * 37, to the owning adapter's messageHost; an empty keyword sends nothing.
 */
package com.ucweb.model.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.source.SourceType;

final class SuggestionFillClickListener implements View.OnClickListener {

	final SuggestionItemView itemView;

	SuggestionFillClickListener(SuggestionItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View view) {

		CharSequence keyword;

		// Unlike a row tap, a search-self row takes the stored title here, because only search
		// history and auto-complete use the visible text.
		if ((this.itemView.sourceType == SourceType.SOURCE_TYPE_SEARCH_HISTORY)
				|| (this.itemView.sourceType == SourceType.SOURCE_TYPE_AUTO_COMPLETE)) {

			keyword = this.itemView.primaryText.getText();
		} else {

			keyword = this.itemView.suggestionText;
		}

		if (!TextUtils.isEmpty(keyword)) {

			Message2 messages = Message2.obtain();
			messages.putString(37, keyword.toString());
			this.itemView.owner.messageHost
					.handleMessage(441, messages, null);
			messages.recycle();
		}
	}
}
