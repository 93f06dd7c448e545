/*
 * Shows search suggestions in a ListView inflated from panel_navi_suggest and backed by a
 * SearchResultListAdapter that shares the owner's handler. Command 1102 replaces the adapter's
 * items with the list under key 264, and any other command id is reported as not handled.
 * refresh() forces the adapter to reload, and onThemeChanged() re-applies the colors and then
 * tells the adapter.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.model.adapter.SearchResultListAdapter;
import com.ucweb.util.ScreenUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NaviSuggestionList extends FrameLayout implements DialogCommandTarget {

    private static final int SUGGESTION_PADDING_LEFT = ScreenUtil.scaleToPixels(6.0f);

    private static final int SUGGESTION_PADDING_RIGHT = ScreenUtil.scaleToPixels(6.0f);

    private static final int SUGGESTION_PADDING_BOTTOM = ScreenUtil.scaleToPixels(7.5f);

    /**
     * At least one pixel, so the divider stays visible even when scaling 1 unit rounds down to 0
     * on a low-density screen.
     */
    private static final int DIVIDER_HEIGHT = Math.max(1, ScreenUtil.scaleToPixels(1.0f));

    private SearchResultListAdapter suggestionAdapter = null;

    private ListView suggestionListView = null;

    private Context hostContext = null;

    MessageHandler messageHandler = null;

    /**
     * Created together with the field, so it already exists when the constructor installs it on
     * the list.
     */
    private AbsListView.OnScrollListener scrollListener = new NaviSuggestionListScrollListener(this);

    public NaviSuggestionList(final Context context, final MessageHandler handler) {
        super(context);

        this.hostContext = context;
        this.messageHandler = handler;

        // Inflating with attachToRoot set to true makes the layout's views children of this frame,
        // which is why findViewById below can find the list.
        LayoutInflater.from(this.hostContext).inflate(R.layout.panel_navi_suggest, this, true);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.suggestionListView = (ListView) this.findViewById(R.id.suggest_list);

        this.suggestionAdapter = new SearchResultListAdapter(this.hostContext, this.messageHandler);
        this.suggestionListView.setPadding(0, 0, 0, 0);
        this.suggestionListView.setAdapter(this.suggestionAdapter);
        this.suggestionListView.setOnScrollListener(scrollListener);

        this.applyTheme(false);

        // Passing false does nothing, so the adapter keeps whatever items it starts with until a
        // 1102 command or refresh().
        this.reloadSuggestions(false);
    }

    @Override
    public boolean processCommand(final int messageId, final Message2 msg, final Message2 param) {
        boolean handled = true;

        switch (messageId) {
            case 1102:
                // The raw list is handed to the adapter unchanged.
                final List sourceList = (List) msg.get(264);
                this.suggestionAdapter.setItems(sourceList);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Rebinds the same adapter every time the view is attached to a window.
        this.suggestionListView.setAdapter(suggestionAdapter);
    }

    private void reloadSuggestions(final boolean force) {
        if (force) {
            this.suggestionAdapter.refresh();
        }

    }

    private void applyTheme(final boolean force) {
        this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(443157292));
        this.setPadding(SUGGESTION_PADDING_LEFT, 0, SUGGESTION_PADDING_RIGHT, SUGGESTION_PADDING_BOTTOM);

        this.suggestionListView.setDivider(new ColorDrawable(ThemeHolder.getTheme().getColor(-1579487238)));
        this.suggestionListView.setDividerHeight(DIVIDER_HEIGHT);
        this.suggestionListView.setSelector(new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)));
        // A transparent cache hint keeps scrolling from painting a solid color over the themed
        // background.
        this.suggestionListView.setCacheColorHint(Color.TRANSPARENT);

        // The adapter is told only on real theme changes, not during construction.
        if (force) {
            this.suggestionAdapter.onThemeChanged();
        }

    }

    @Override
    public final void refresh() {
        this.reloadSuggestions(true);
    }

    @Override
    public final void onThemeChanged() {
        this.applyTheme(true);
    }

}
