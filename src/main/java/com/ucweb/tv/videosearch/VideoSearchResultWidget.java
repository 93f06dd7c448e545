package com.ucweb.tv.videosearch;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.callback.MessageHandler;

import java.util.List;

/**
 * The list of videos a search found. Clicking one sends message 54 with its url (key 37) and its
 * 1-based position (key 92).
 */
public class VideoSearchResultWidget extends FrameLayout {
    final MessageHandler callback;
    final ListView listView;
    private final TVVideoSearchResultAdapter adapter;
    private final SelectionTracker selectionTracker = new SelectionTracker();

    public VideoSearchResultWidget(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;
        this.adapter = new TVVideoSearchResultAdapter(context);
        this.listView = new ListView(context);
        this.listView.setAdapter(this.adapter);
        this.listView.setFocusableInTouchMode(true);
        this.listView.setOnItemClickListener(new SearchResultClickListener(this));
        this.selectionTracker.bind(this.listView);
        addView(this.listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setResults(List<SearchItem> results) {
        this.adapter.setItems(results);
    }

    /**
     * Empties the list, for an input that was cleared.
     */
    public void resetNotify() {
        this.adapter.setItems(null);
    }

    public void scrollListBy(int y) {
        this.listView.scrollListBy(y);
    }
}
