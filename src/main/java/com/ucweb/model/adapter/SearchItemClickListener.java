/*
 * Handles taps on the main area of a suggestion row. It packs the row text under key 84, the fixed
 * value 2 under key 113 and the current search engine index under key 374. It then sends message
 * 576 or 577 to the owning adapter's handler, depending on the bound item's code.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.SearchEngineManager;

final class SearchItemClickListener implements View.OnClickListener {
	final SearchItemView owner;

	SearchItemClickListener(SearchItemView owner) {

		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {

		if (this.owner.item != null) {

			Message2 messages = Message2.obtain();

			String strKeyword = this.owner.textView
					.getText() != null ? this.owner.textView
					.getText().toString() : "";
			messages.putString(84, strKeyword);
			messages.putObject(
					113,
					Integer.valueOf(2));
			messages.putObject(
					374,
					Integer.valueOf(SearchEngineManager
							.getInstance()
							.getCurrentIndex()));

			// Code 1 sends 576 and code 0 sends 577. Any other code sends nothing, though the
			// message is still recycled.
			if (this.owner.item.code == 1) {

				this.owner.owner.historyManager
						.handleMessage(576, messages, null);
			} else if (this.owner.item.code == 0) {

				this.owner.owner.historyManager
						.handleMessage(577, messages, null);
			}

			messages.recycle();
		}
	}
}
