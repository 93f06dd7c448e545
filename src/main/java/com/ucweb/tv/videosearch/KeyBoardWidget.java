package com.ucweb.tv.videosearch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.TilePanel;

/**
 * The on-screen keyboard of the video search: a grid of keys built by KeyBoardBuilder. A pressed
 * key comes back through handleMessage as its key code (38 with the label under 14 for a
 * character, 39 delete, 40 clear), which goes on to the search widget.
 */
public class KeyBoardWidget extends FrameLayout implements MessageHandler {
    /** Six keys a row; the 42 keys of FullQwerty fill seven rows. */
    private static final int COLUMNS = 6;
    private static final int ROWS = 7;

    private final MessageHandler callback;
    private final KeyBoardBuilder builder;
    private final TilePanel keyPanel;

    public KeyBoardWidget(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;
        this.builder = new KeyBoardBuilder(context);
        this.keyPanel = new TilePanel(context);
        this.keyPanel.setNumUnitColumns(COLUMNS);
        this.keyPanel.setNumUnitRows(ROWS);
        this.keyPanel.setHorizontalSpacing(0);
        this.keyPanel.setVerticalSpacing(0);
        this.keyPanel.setOnItemClickListener(new KeyClickListener(this));
        addView(this.keyPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setKeyBoardType(KeyBoardType type) {
        this.keyPanel.setAdapter(this.builder.buildKeyList(type));
    }

    /**
     * Focuses the first key, at the left of the top row.
     */
    public void requestLeftFocus() {
        View firstKey = this.keyPanel.getViewAt(0);
        if (firstKey != null) {
            firstKey.requestFocus();
        }
    }

    @Override
    public boolean handleMessage(int keyCode, Message2 args, Message2 result) {
        return this.callback.handleMessage(keyCode, args, result);
    }
}
