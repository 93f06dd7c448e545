/*
 * Runs the TV video search screen. An on-screen keyboard edits a query box, each edit schedules a
 * search through SearchHandler, and the outer listener answers through processCommand. Those
 * answers swap the result area between hot keywords, hits and recommendations. Messages 37 to 40
 * are handled here, and every other message goes to the outer listener. Answers are shown only
 * while their query still equals the box text, so stale ones are dropped.
 */
package com.ucweb.tv.videosearch;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;

import java.util.List;

public class VideoSearchWidget extends LinearLayout implements CommandHandler, MessageHandler {
	/**
	 * Scaled once for the screen at class load and shared by every instance.
	 */
	private static final int searchBoxWidth;
	private static final int keyBoardWidth;
	private static final int searchHorizontalPadding;
	private static final int searchTextSize;
	private static final int resultTopPadding;
	private static final int backButtonTopMargin;
	private static final int searchPaddingBottom;
	private static final int searchBottomMargin;
	
	/**
	 * A key is refused if it would take the query past this length.
	 */
	private final int maxQueryLength = 20;
	private LinearLayout keyBoardContainer = null;
	private LinearLayout dialPad = null;
	private EditText searchInput = null;
	private KeyBoardWidget keyBoard = null;
	private LinearLayout resultContainer = null;
	private VideoSearchResultWidget searchResultView = null;
	private HotVideoSearchResultWidget hotResultView = null;
	private VideoNoSearchResultWidget noResultView = null;
	private ImageView backButton = null;
	/**
	 * Starts null, so the first setResultState call always switches views.
	 */
	private ResultState currentResultState;
	private SearchHandler searchHandler = null;
	private Context context = null;
	/**
	 * Set when a search is queued; read when its hits arrive, to decide whether the hit list takes
	 * focus.
	 */
	private boolean pendingResultFocus = false;
	MessageHandler listener = null;
	
	static {
		searchBoxWidth = ScreenScale.scaleForScreen(478, 1);
		keyBoardWidth = ScreenScale.scaleForScreen(732, 1);
		resultTopPadding = ScreenScale.scaleForScreen(50, 2);
		backButtonTopMargin = ScreenScale.scaleForScreen(50, 2);
		searchPaddingBottom = ScreenScale.scaleForScreen(7, 2);
		searchBottomMargin = ScreenScale.scaleForScreen(25, 2);
		searchHorizontalPadding = ScreenScale.scaleForScreen(48, 1);
		searchTextSize = ScreenScale.scaleForScreen(60, 2);
	}
	
	public VideoSearchWidget(Context context, MessageHandler l) {
		super(context);
		listener = l;
		this.context = context;
		searchHandler = new SearchHandler(this);
		// The layout must be inflated before any of the findViewById lookups below.
		LayoutInflater.from(getContext()).inflate(R.layout.tv_video_search_panel, this, true);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		keyBoardContainer = (LinearLayout) findViewById(R.id.qwerty_dial);
		keyBoardContainer.setLayoutParams(new LinearLayout.LayoutParams(keyBoardWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		backButton = (ImageView) findViewById(R.id.video_search_back);
		LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) backButton.getLayoutParams();
		backParams.topMargin = backButtonTopMargin;
		backButton.setScaleType(ImageView.ScaleType.CENTER);
		backButton.setFocusableInTouchMode(true);

		searchInput = (EditText) findViewById(R.id.tv_search_content);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchInput.getLayoutParams();
		params.width = searchBoxWidth;
		params.bottomMargin = searchBottomMargin;
		searchInput.setLayoutParams(params);
		searchInput.setTextSize(0, searchTextSize);
		searchInput.setPadding(searchHorizontalPadding, 0, searchHorizontalPadding, searchPaddingBottom);

		dialPad = (LinearLayout) findViewById(R.id.dialpad);
		dialPad.setGravity(Gravity.CENTER);

		resultContainer = (LinearLayout) findViewById(R.id.tv_search_result_content);
		resultContainer.setPadding(0, resultTopPadding, 0, 0);

		keyBoard = new KeyBoardWidget(this.context, this);
		keyBoard.setKeyBoardType(KeyBoardType.FullQwerty);
		
		searchResultView = new VideoSearchResultWidget(this.context, this);
		hotResultView = new HotVideoSearchResultWidget(this.context, this);
		noResultView = new VideoNoSearchResultWidget(this.context, this);

		dialPad.addView(keyBoard);
		// Must run after the result views exist, since it adds the hot view and sends message 42.
		setResultState(ResultState.HotSearchResult);

		ThemeManager manager = ThemeProvider.getTheme();
		searchInput.setBackgroundDrawable(manager.getDrawable(291333799));
		searchInput.setTextColor(manager.getColor(-155223497));
		backButton.setBackgroundDrawable(manager.getDrawable(93618214, -1, -1));
		((LinearLayout) findViewById(R.id.tv_search_panel)).setBackgroundDrawable(manager.getDrawable(550961566, -1, -1));
		((LinearLayout) findViewById(R.id.qwerty_dial)).setBackgroundDrawable(manager.getDrawable(399101958, -1, -1));
		backButton.setOnClickListener(new SearchButtonClickListener(this));
		backButton.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		backButton.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * Empties the box and the hit list, then resets the result view; no search is scheduled.
	 */
	private void clearSearch() {
		this.searchInput.setText("");
		this.searchResultView.setResults(null);
		hideResultsIfEmpty();
	}

	/**
	 * Acts only on an empty box, so a deletion that leaves text keeps the shown results.
	 */
	private void hideResultsIfEmpty() {
		if (TextUtils.isEmpty(this.searchInput.getText())) {
			this.searchResultView.resetNotify();
		}
	}

	private void setResultState(ResultState state) {
		// Null or the state already shown is ignored, so repeated calls neither rebuild the area
		// nor resend message 42.
		if ((state != null) && (state != this.currentResultState)) {
			// Hands focus to the keyboard before the focused result view is removed.
			if (this.resultContainer.hasFocus()) {
				this.keyBoard.requestLeftFocus();
			}
			this.resultContainer.removeAllViews();
			this.currentResultState = state;
			switch (state) {
				case HotSearchResult:
					this.resultContainer.addView(this.hotResultView);
					this.listener.handleMessage(42, null, null);
					break;
				case SearchResult:
					this.resultContainer.addView(this.searchResultView);
					break;
				case NoSearchResult:
					// Only the no-result view is given params that fill the whole area.
					this.resultContainer.addView(this.noResultView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					break;
				default: break;
			}
		}
	}

	// Posts the query to the handler after the delay, replacing any pending one; an empty query is reported at once.
	private void scheduleSearch(String query, long delay, Boolean pendingFocus) {
		// A negative delay does nothing, not even cancel a pending search.
		if (delay >= 0) {
			// Only one search is ever pending; fast typing sends just the last query.
			this.searchHandler.removeMessages(1);
			if (TextUtils.isEmpty(query)) {
				this.listener.handleMessage(52, null, null);
			} else {
				Message message = new Message();
				message.what = 1;
				message.obj = query;
				this.searchHandler.sendMessageDelayed(message, delay);
				// Set only when a query is queued; an empty query leaves the previous value.
				this.pendingResultFocus = pendingFocus;
			}
		}
	}

	private void requestSearch(String query) {
		// Keyboard edits search after 10 ms and never move focus to the results.
		scheduleSearch(query, 10, false);
	}

	@Override
	public boolean handleMessage(int what, Message2 args, Message2 result) {
		boolean result1 = true;
		switch (what) {
			// Replaces the box text and searches at once, with focus passing to the hits; null
			// args or empty text do nothing.
			case 37: {
				if (args != null) {
					String text = (String) args.get(13);
					if (!TextUtils.isEmpty(text)) {
						searchInput.setText(text);
						scheduleSearch(text, 0, true);
					}
				}
				break;
			}
			case 38: {
				String text = (String) args.get(14);
				// With 18 characters in the box, a 2-character label makes 20 and is taken; with
				// 19 it makes 21 and is refused.
				if (text != null && searchInput.getText().length() + text.length() <= maxQueryLength) {
					searchInput.append(text);
					requestSearch(searchInput.getText().toString());
				}
				break;
			}
			// Searches again for what remains; deleting the final character queues an empty query,
			// which is reported at once as message 52.
			case 39: {
				int length = searchInput.getText().length();
				if (!searchInput.getText().toString().equals("") && length > 0) {
					searchInput.getText().delete(length - 1, length);
					requestSearch(searchInput.getText().toString());
				}
				// Runs even when nothing was deleted, so an empty box always resets the result
				// view.
				hideResultsIfEmpty();
				break;
			}
			case 40: {
				// The empty search cancels any pending one and sends message 52.
				searchInput.setText("");
				requestSearch(searchInput.getText().toString());
				hideResultsIfEmpty();
				break;
			}
			default: {
				// This method returns true for every message, including those passed on.
				listener.handleMessage(what, args, result);
				break;
			}
		}
		return result1;
	}

	@Override
	public boolean processCommand(int cmd, Message2 args, Message2 result) {
		// Returns false whichever command is handled.
		boolean result1 = false;
		switch (cmd) {
			case 89: {
				if (args != null) {
					List<SearchItem> results = (List) args.get(15);
					String query = (String) args.get(13);
					// An answer for an older query, such as "ab" after the box became "abc", is
					// ignored, as is an empty hit list.
					if (query != null && results != null && results.size() > 0 && query.equals(searchInput.getText().toString())) {
						setResultState(ResultState.SearchResult);
						searchResultView.setResults(results);
						// Focus moves to the hits only for a search started by message 37.
						if (pendingResultFocus) {
							searchResultView.requestFocus();
						}
					}
				}
				break;
			}
			case 90: {
				if (args != null) {
					List recommends = (List) args.get(15);
					String query = (String) args.get(13);
					// Uses the same query check as for hits, but an empty or null recommendation
					// list is still passed on.
					if (query != null && query.equals(searchInput.getText().toString())) {
						setResultState(ResultState.NoSearchResult);
						noResultView.setItems(recommends);
					}
				}
				break;
			}
			case 91: {
				// Hot keywords reload only while that view is shown.
				if (currentResultState == ResultState.HotSearchResult) {
					hotResultView.loadHotKeywords();
				}
				break;
			}
			case 92: {
				setResultState(ResultState.HotSearchResult);
				break;
			} 
			case 93: {
				clearSearch();
				break;
			}
			case 94: {
				keyBoard.requestLeftFocus();
				clearSearch();
				break;
			}
			case 95: {
				if (currentResultState == ResultState.SearchResult) {
					float amount = (Float) args.get(8);
					// The scroll is a negated fraction of this widget's height: with an amount of
					// 0.5 and a height of 1000, the list scrolls by -500. args must hold a Float
					// under key 8.
					searchResultView.scrollListBy((int)(-amount * getHeight()));
				}
				break;
			}
			case 127: {
				// Passed to the no-result view as is; its return value is dropped.
				noResultView.processCommand(cmd, args, result);
				break;
			}
		}
		return result1;
	}
}
