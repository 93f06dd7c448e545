/*
 * Feeds a list of SuggestionItem objects to SuggestionItemView rows. highlightRange colours part
 * of a string with a themed span. setItems replaces the list and notifies observers, and until it
 * is called the count is 0. The static spacing values are computed once, when the class is
 * initialised.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.SuggestionItem;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public final class SearchResultListAdapter extends SafeBaseAdapter 
						implements DialogEventListener {

	/* Constants */
	final static int mediumSpacing = ScreenUtil.scaleToPixels(20.0f);
	final static int smallSpacing = ScreenUtil.scaleToPixels(17.0f);
	final static int largeSpacing = ScreenUtil.scaleToPixels(30.0f);

	/* Objects */
	private Context context = null;
	MessageHandler messageHost = null;
	/**
	 * Held by reference, not copied; changes made to the list outside the adapter show only after
	 * a notify call.
	 */
	List<SuggestionItem> items = null;
	
	/* Constructors */
	public SearchResultListAdapter(final Context context, final MessageHandler messageHost) {
		this.context = context;
		this.messageHost = messageHost;
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Reused views are rebound with setItem. The theme is re-applied only when the theme
		// manager reports the view as out of date.
		SuggestionItemView view = (SuggestionItemView) convertView;
		if(view == null) {
			view = new SuggestionItemView(this, this.context);
		}
		view.setItem(this.items.get(position));
		
		if(ThemeHolder.getTheme().needsRefresh(view)) {
			view.onThemeChanged();
		}
		return view;
	}

	/**
	 * Highlight characters in a piece of text.
	 * 
	 * @param text text to be edited.
	 * @param start beginning position.
	 * @param length number of characters to highlight.
	 * @return the highlighted text, or the original text when the range is empty or too long.
	 */
	static CharSequence highlightRange(CharSequence text, 
			int start, int length) {
		// The span runs from start to start + length, end excluded; e.g. "hello" with start 1 and
		// length 3 colours "ell". A zero length, or a range that runs past the end, returns the
		// text unchanged.
		if(length != 0 && start + length <= text.length()) {
			// The builder copies the text, so the caller's sequence gets no span.
			final SpannableStringBuilder resultText = new SpannableStringBuilder(text);
			final ForegroundColorSpan fgSpan = 
					new ForegroundColorSpan(ThemeHolder.getTheme().getColor(-950363738));
			resultText.setSpan(
					fgSpan, start, start + length, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return resultText;
		} else {
			return text;
		}
	}

	public final void setItems(List<SuggestionItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public final void onThemeChanged() {
		this.notifyDataSetChanged();
	}
}
