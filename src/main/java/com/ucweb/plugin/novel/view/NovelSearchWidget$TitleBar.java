/*
 * Builds the search title row: a back image, a single-line input with a search IME action, and a
 * text button. All of its click and text listeners are owned by the NovelSearchWidget passed in,
 * so this class only lays out and themes views and hands events back. setText changes the input
 * without firing the widget's text watcher. Releasing Enter submits the current text through
 * NovelSearchWidget.submitSearch.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * 搜索组件标题栏: 返回按钮 + 输入框 + 搜索按钮
 */
public class NovelSearchWidget$TitleBar extends LinearLayout {

    /**
     * Used only as one dimension of the back drawable in applyTheme, not as the height of this
     * row.
     */
    private final int titleBarHeight = ScreenUtil.scaleToPixels(35 * 2);
    private final int backIconSize = ScreenUtil.scaleToPixels(60);
    private final int buttonMargin = ScreenUtil.scaleToPixels(46 / 2.0F);
    private final int buttonTextSize = ScreenUtil.scaleToPixels(46 / 2.0F);
    private final int inputPadding = ScreenUtil.scaleToPixels(5);
    private final int inputHeight = ScreenUtil.scaleToPixels(43);
    private ImageView backButton = null;
    private EditText input = null;
    private TextView searchButton = null;
    final NovelSearchWidget searchWidget;

    public NovelSearchWidget$TitleBar(NovelSearchWidget searchWidget, Context ctx) {
        super(ctx);
        this.searchWidget = searchWidget;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(ctx);
        input = new EditText(ctx);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        searchButton = new TextView(ctx);
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Weight 1 lets the input take all the width left between the back image and the search
        // button.
        addView(input, new LayoutParams(LayoutParams.WRAP_CONTENT, inputHeight, 1.0F));
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = buttonMargin;
        lp.rightMargin = buttonMargin;
        addView(searchButton, lp);
        // The search button gets the widget's clearClickListener, the back image backClickListener
        // and the input searchClickListener; each listener object is shared with the widget.
        searchButton.setOnClickListener(searchWidget.clearClickListener);
        backButton.setOnClickListener(searchWidget.backClickListener);
        input.setOnClickListener(searchWidget.searchClickListener);
        input.addTextChangedListener(searchWidget.textWatcher);
    }

    public final EditText getInput() {
        return input;
    }

    public final String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        // The watcher is removed while the text is set, so setting it from code, for example
        // clearing it after a search, does not look like user typing; null becomes "" and the
        // cursor goes to the end.
        input.removeTextChangedListener(searchWidget.textWatcher);
        String displayText = TextUtils.isEmpty(text) ? "" : text;
        input.setText(displayText);
        input.setSelection(displayText.length());
        input.addTextChangedListener(searchWidget.textWatcher);
    }

    public final void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        backButton.setBackgroundDrawable(theme.getDrawable(79058542, titleBarHeight, backIconSize));
        input.setBackgroundDrawable(theme.getDrawable(448700649));
        searchButton.setTextColor(theme.getColor(342834350));
        setBackgroundDrawable(theme.getDrawable(278452501));
        input.setPadding(inputPadding, 0, inputPadding, 0);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Falls back to "search" when no localized string is found; called again whenever labels need
     * refreshing.
     */
    public final void refreshLabels() {
        searchButton.setText(ResourceManager.getInstance().getString("search", "search"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Enter is intercepted; the press and all other keys go through normal
        // dispatch.
        if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        // 执行搜索
        NovelSearchWidget.submitSearch(searchWidget);
        return true;
    }
}
