/*
 * Handles taps on a search result row. It takes the keyword from the row's visible text or from
 * its stored title, depending on the source type. It then sends one per-source message (786 to
 * 791) to the owning SearchResultListAdapter's messageHost. Finally it sends message 440, with the
 * keyword under key 37 and the value 1 under key 113.
 */
package com.ucweb.model.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.source.SourceType;

final class SuggestionClickListener implements View.OnClickListener {

	final SuggestionItemView itemView;

	SuggestionClickListener(SuggestionItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View view) {

		CharSequence keyword;

		// Search history, auto-complete and search-self rows use the shown text as the keyword;
		// every other source uses the stored item title.
		if ((itemView.sourceType == SourceType.SOURCE_TYPE_SEARCH_HISTORY)
				|| (itemView.sourceType == SourceType.SOURCE_TYPE_AUTO_COMPLETE)
				|| (itemView.sourceType == SourceType.SOURCE_TYPE_SEARCH_SELF)) {

			keyword = this.itemView.primaryText.getText();
		} else {

			keyword = this.itemView.suggestionText;
		}

		// A null or empty keyword sends no message at all.
		if (!TextUtils.isEmpty(keyword)) {

			// Search-self rows match no branch here, so they get only message 440.
			if (this.itemView.sourceType == SourceType.SOURCE_TYPE_AUTO_COMPLETE) {

				this.itemView.owner.messageHost
						.handleMessage(786, null, null);
			} else if (this.itemView.sourceType == SourceType.SOURCE_TYPE_SEARCH_HISTORY) {

				this.itemView.owner.messageHost
						.handleMessage(787, null, null);
			} else if (this.itemView.sourceType == SourceType.SOURCE_TYPE_HISTORY) {

				this.itemView.owner.messageHost
						.handleMessage(788, null, null);
			} else if (this.itemView.sourceType == SourceType.SOURCE_TYPE_BOOKMARK) {

				this.itemView.owner.messageHost
						.handleMessage(791, null, null);
			} else if (this.itemView.sourceType == SourceType.SOURCE_TYPE_PRESET_URL) {

				this.itemView.owner.messageHost
						.handleMessage(789, null, null);
			} else if (this.itemView.sourceType == SourceType.SOURCE_TYPE_INPUT_HISTORY) {

				this.itemView.owner.messageHost
						.handleMessage(790, null, null);
			}

			Message2 params = Message2.obtain();
			params.putString(37, keyword.toString());
			params.putObject(
					113,
					Integer.valueOf(1));
			this.itemView.owner.messageHost
					.handleMessage(440, params, null);
			params.recycle();
		}
	}
}
