package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.util.ViewLayoutUtils;

/**
 * The bookmark tab of NovelContentWidget: the bookmark list, and in its place the empty view when
 * the book has no bookmarks.
 */
@SuppressLint("ViewConstructor")
final class ChapterPanel extends FrameLayout implements CommandHandler {
    private final ListView listView;
    private final NovelBookmarkEmptyView emptyView;

    ChapterPanel(NovelContentWidget owner, Context context) {
        super(context);
        listView = new ListView(context);
        emptyView = new NovelBookmarkEmptyView(owner, context);
        addView(listView, ViewLayoutUtils.FILL_PARAMS);
        addView(emptyView, ViewLayoutUtils.FILL_PARAMS);
        showEmpty();
    }

    final ListView getListView() {
        return listView;
    }

    final void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    final void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Commands 1 (texts) and 0 (theme) go to the empty view, which is the only part with its own
     * texts and colours.
     */
    @Override
    public boolean processCommand(int command, Message2 msg1, Message2 msg2) {
        return emptyView.processCommand(command, msg1, msg2);
    }
}
