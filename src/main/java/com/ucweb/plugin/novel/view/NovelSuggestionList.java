/*
 * Shows search suggestions in a list inside a padded frame. Each showSuggestions call decides from
 * the data whether a hot-word header and a clear-history footer are attached. A touch anywhere on
 * it first sends message 216 to its receiver, which NovelSearchWidget handles by hiding the
 * keyboard. Theme and text are reapplied through onThemeChanged and refresh, which the constructor
 * also calls once.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.ScreenUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 搜索建议列表: 顶部带热词区, 有历史记录时底部带"清空历史"按钮
 */
@SuppressLint("ViewConstructor")
public class NovelSuggestionList extends FrameLayout implements DialogCommandTarget {

    private static final int listPaddingLeft = ScreenUtil.scaleToPixels(5 + 1);
    private static final int listPaddingRight = ScreenUtil.scaleToPixels(5 + 1);
    private static final int listPaddingBottom = ScreenUtil.scaleToPixels(7.5F);
    /**
     * At least 1 px, so the divider never vanishes on low-density screens.
     */
    private static final int dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1.0F));
    private static final int labelTextSize = ScreenUtil.scaleToPixels(20);
    private static final int clearIconWidth = ScreenUtil.scaleToPixels(30);
    private static final int clearIconHeight = ScreenUtil.scaleToPixels(30);
    private static final int clearFooterHeight = ScreenUtil.scaleToPixels(50);
    /** item 数据适配器 */
    private NovelSuggestionAdapter adapter = null;
    /** 搜索建议列表 */
    private UcListView listView = null;
    private Context context = null;
    /** 消息接收者 */
    MessageHandler receiver = null;
    /** 热词列表 */
    private HotWordList hotWordList = null;
    /** 搜索建议列表底部"清空历史"按钮 */
    private LinearLayout clearFooter = null;
    private ImageView clearIcon = null;
    private TextView clearLabel = null;

    public NovelSuggestionList(Context ctx, MessageHandler receiver) {
        super(ctx);
        this.context = ctx;
        this.receiver = receiver;
        listView = new UcListView(this.context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new NovelSuggestionAdapter(this.context, this.receiver);
        hotWordList = new HotWordList(this.context, this.receiver);
        // The hot-word view and the footer use AbsListView layout params because they are placed
        // in the list as header and footer views.
        hotWordList.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        hotWordList.setHorizontalScrollBarEnabled(false);
        hotWordList.setOverScrollMode(2);
        listView.setPadding(0, 0, 0, 0);
        listView.setAdapter(adapter);
        clearFooter = new LinearLayout(this.context);
        clearFooter.setOrientation(LinearLayout.HORIZONTAL);
        clearFooter.setGravity(Gravity.CENTER);
        clearFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, clearFooterHeight));
        clearIcon = new ImageView(this.context);
        clearIcon.setLayoutParams(new FrameLayout.LayoutParams(clearIconWidth, clearIconHeight));
        clearLabel = new TextView(this.context);
        clearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        clearFooter.addView(clearIcon);
        clearFooter.addView(clearLabel);
        // Clicking anywhere on the footer row, icon or label, triggers the same listener.
        clearFooter.setOnClickListener(new SuggestionRetryClickListener(this));
        addView(listView);
        refresh();
        onThemeChanged();
    }

    /**
     * 更新搜索建议列表数据, 包括热词和是否有历史记录
     */
    public final void showSuggestions(List<String> hotWords, List<NovelSuggestionItem> suggestions) {
        boolean hasHistory = false;
        // The suggestions list must not be null; the first History item found is enough to show
        // the footer.
        Iterator<NovelSuggestionItem> iter = suggestions.iterator();
        while (iter.hasNext()) {
            if (iter.next().kind == SuggestionKind.History) {
                hasHistory = true;
                break;
            }
        }
        // 根据是否有历史记录处理列表底部布局
        if (hasHistory) {
            // The parent check stops the same footer from being added twice when several updates
            // in a row contain history.
            if (clearFooter.getParent() == null) {
                listView.addFooterView(clearFooter);
            }
        } else {
            listView.removeFooterView(clearFooter);
        }

        // 如果有热词数据就加载热词
        if (hotWords != null && hotWords.size() > 0) {
            // Words are cleared before adding, so each update replaces the previous hot words
            // instead of appending to them.
            hotWordList.clearWords();
            hotWordList.addWords(hotWords);
            if (hotWordList.getParent() == null) {
                listView.addHeaderView(hotWordList);
            }
        } else {
            listView.removeHeaderView(hotWordList);
        }
        adapter.setItems(suggestions);
        // Setting the adapter again after the header and footer changes makes the list rebuild its
        // rows with the current header and footer views.
        listView.setAdapter(adapter);
    }

    public boolean processCommand(int command, Message2 msg1, Message2 msg2) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter is set again on each attach, so the list is rebuilt when the view returns to
        // a window.
        listView.setAdapter(adapter);
    }

    @Override
    public final void refresh() {
        adapter.refresh();
        // Shows "Clear History" when no localized string is found.
        clearLabel.setText(ResourceManager.getInstance().getString("clear_search_history", "Clear History"));
    }

    @Override
    public final void onThemeChanged() {
        // The background is cleared and the padding set on every theme change, leaving side and
        // bottom gaps around the list.
        setBackgroundDrawable(null);
        setPadding(listPaddingLeft, 0, listPaddingRight, listPaddingBottom);
        listView.setDivider(new ColorDrawable(
                ThemeHolder.getTheme().getColor(-1579487238)));
        listView.setDividerHeight(dividerHeight);
        listView.setSelector(new ColorDrawable(
                ThemeHolder.getTheme().getColor(-1487148750)));
        listView.setCacheColorHint(Color.TRANSPARENT);
        clearIcon.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(
                753419016, clearIconWidth, clearIconHeight));
        clearLabel.setTextColor(ThemeHolder.getTheme().getColor(
                -1842833417));
        // Hot words and adapter items restyle themselves from the current theme as well.
        hotWordList.updateItemStyles();
        adapter.onThemeChanged();
    }

    @Override
    // 消除软键盘
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the start of a touch sends the keyboard-hide message; the event is still
            // dispatched normally, so list taps keep working.
            receiver.handleMessage(216, null, null);
        }
        return super.dispatchTouchEvent(event);
    }
}
