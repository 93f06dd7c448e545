/*
 * Runs the search screen: a title bar with the input on top of a suggestion list. It is the
 * handler for both children. Keyboard-hide requests (216) are handled here, and text-set requests
 * (205) are applied to the input and then also passed on; every other message goes to the owner's
 * receiver. Submitting trims the text, sends message 6 and clears the input. Suggestions are shown
 * only if they still match the current input.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.util.KeyboardUtils;

import java.util.List;

/**
 * 小说搜索组件: 标题栏 + 搜索建议列表
 */
@SuppressLint("ViewConstructor")
public class NovelSearchWidget extends LinearLayout
        implements CommandHandler, MessageHandler {

    /** 标题栏 */
    NovelSearchWidget$TitleBar titleBar = null;
    /** 搜索建议列表 */
    private NovelSuggestionList suggestionList = null;
    /** 输入框点击 */
    View.OnClickListener searchClickListener = new SearchWidgetClickListener(this);
    /** 返回按钮点击 */
    View.OnClickListener backClickListener = new ClearSearchClickListener(this);
    /** 搜索按钮点击 */
    View.OnClickListener clearClickListener = new SearchDoneClickListener(this);
    /** 输入框文字变化 */
    TextWatcher textWatcher = new SearchTextWatcher(this);
    /**
     * Owner that receives searches, the back request and every message this widget does not
     * consume.
     */
    MessageHandler receiver;

    /** 提交输入框中的搜索词, 然后清空输入框 */
    static void submitSearch(NovelSearchWidget widget) {
        String text = widget.titleBar.getText();
        if (!TextUtils.isEmpty(text)) {
            // Trimming happens only after the empty check, so an input of only spaces becomes ""
            // and is then flagged as empty below.
            text = text.trim();
        }
        Message2 msg = Message2.obtain().put(84, text);
        if (TextUtils.isEmpty(text)) {
            // Flag 474 marks an empty query, e.g. an input of "   " is sent as "" with the flag
            // set to true.
            msg.put(474, Boolean.valueOf(true));
        }
        widget.receiver.handleMessage(6, msg, null);
        msg.recycle();
        // Clearing goes through setText, so the text watcher does not see it.
        widget.titleBar.setText("");
    }

    public NovelSearchWidget(Context ctx, MessageHandler msgHandler) {
        super(ctx);
        this.receiver = msgHandler;
        titleBar = new NovelSearchWidget$TitleBar(this, ctx);
        suggestionList = new NovelSuggestionList(ctx, this);
        setOrientation(VERTICAL);
        addView(titleBar);
        addView(suggestionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The keyboard is requested as soon as the widget is built, then theme and labels are
        // applied.
        focusInput();
        onShown();
        onHidden();
    }

    public final NovelSearchWidget$TitleBar getTitleBar() {
        return titleBar;
    }

    public final void reset() {
        focusInput();
        titleBar.setText("");
        Message2 msg = Message2.obtain().put(84, "");
        // Message 206 with an empty key 84 tells the receiver the query is now empty.
        receiver.handleMessage(206, msg, null);
        msg.recycle();
    }

    /**
     * 给搜索框获取焦点, 弹出输入法
     */
    public final void focusInput() {
        EditText editText = titleBar.getInput();
        editText.setCursorVisible(true);
        // Restores what hideInput turns off, so the two can alternate.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // 显示软键盘
        KeyboardUtils.showKeyboard(editText);
    }

    public final void hideInput() {
        EditText editText = titleBar.getInput();
        // Hiding the keyboard needs the input's window token, so it only works while the input is
        // attached.
        KeyboardUtils.hideKeyboard(editText.getWindowToken());
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        // On Back release the input is cleared before the receiver decides, and the receiver's
        // answer is the result; presses still take normal dispatch.
        titleBar.setText("");
        return receiver.handleMessage(12, null, null);
    }

    /**
     * Despite its name, this only applies the theme; it is also the handler for command 0.
     */
    private void onShown() {
        titleBar.applyTheme();
        suggestionList.onThemeChanged();
    }

    /**
     * Despite its name, this refreshes labels and suggestion data; it is also the handler for
     * command 1.
     */
    private void onHidden() {
        titleBar.refreshLabels();
        suggestionList.refresh();
    }

    public final void updateSuggestions(String query, List<String> hotWords, List<NovelSuggestionItem> suggestions) {
        // Stale results are dropped: a reply for "ab" that arrives after the input became "abc" is
        // ignored, as is a null query.
        if (query == null || !query.equals(titleBar.getText())) {
            return;
        }
        suggestionList.showSuggestions(hotWords, suggestions);
    }

    @Override
    public boolean processCommand(int command, Message2 msg1, Message2 msg2) {
        switch (command) {
            case 1:
                onHidden();
                break;
            case 0:
                onShown();
                break;
            default:
                break;
        }
        // Always reports the command as not consumed.
        return false;
    }

    @Override
    public boolean handleMessage(int what, Message2 msg1, Message2 anchor) {
        boolean consumed = false;
        switch (what) {
            case 205:
                // Case 205 falls through into default, so after the text is set the message still
                // goes to the receiver.
                String text = (String) msg1.get(84);
                titleBar.setText(text);
            default:
                break;
            case 216:
                // 隐藏软键盘
                KeyboardUtils.hideKeyboard(titleBar.getInput().getWindowToken());
                // Only 216 is consumed here; its keyboard hide is not forwarded.
                consumed = true;
                break;
        }
        return consumed ? true : receiver.handleMessage(what, msg1, anchor);
    }
}
