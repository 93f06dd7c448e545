package com.ucweb.tv.videosearch;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.service.ActionService;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot keywords shown while nothing has been typed. Clicking one sends message 37 with its title
 * (key 13), which the search widget searches at once.
 */
public class HotVideoSearchResultWidget extends FrameLayout {
    final MessageHandler callback;
    private final ListView listView;
    private final TVVideoSearchResultAdapter adapter;
    private final SelectionTracker selectionTracker = new SelectionTracker();

    public HotVideoSearchResultWidget(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;
        this.adapter = new TVVideoSearchResultAdapter(context);
        this.listView = new ListView(context);
        this.listView.setAdapter(this.adapter);
        this.listView.setFocusableInTouchMode(true);
        this.listView.setOnItemClickListener(new HotResultClickListener(this));
        this.selectionTracker.bind(this.listView);
        addView(this.listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads the hot list that the server answer to request 264 (command 97) left in the search
     * service (action 37, attribute 241): records split by three newlines, fields by "###", the
     * keyword first. A record without a keyword is skipped.
     */
    public void loadHotKeywords() {
        List<SearchItem> keywords = new ArrayList<SearchItem>();
        String data = ActionService.getStringAttribute(37, 241, "", 0);
        if (!TextUtils.isEmpty(data)) {
            for (String record : data.split("\n\n\n")) {
                String[] fields = record.split("###");
                if (fields.length > 0 && !TextUtils.isEmpty(fields[0])) {
                    keywords.add(new SearchItem(fields[0], fields.length >= 3 ? fields[2] : null));
                }
            }
        }
        this.adapter.setItems(keywords);
    }
}
