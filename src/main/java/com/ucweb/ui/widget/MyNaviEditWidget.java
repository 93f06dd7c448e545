/*
 * Edits a title and an address, with a tab picker below them that is swapped for a suggestion list
 * while the user types. showSuggestions and hideSuggestions switch which child is visible, and
 * suggestionsVisible records the current state. The suggestion pool is built on the first
 * showSuggestions call after each reset, and dataLoaded marks whether that has happened. Command
 * 829 fills the fields from a bookmark position or clears them, resets both children and marks the
 * pool stale; commands 400 and 406 update this widget and then forward to both children.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.FavoriteModel;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SuggestionBuilder;
import com.ucweb.model.SuggestionItem;
import com.ucweb.model.TabStore;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.ModelChangeListener;
import com.ucweb.util.KeyboardUtils;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class MyNaviEditWidget extends LinearLayout implements CommandHandler {
    EditText titleEdit;
    EditText urlEdit;
    private View divider;
    MyNaviEditTabView tabView;
    MyNaviEditSuggestionView suggestionView;
    /**
     * False until showSuggestions fills the pool; command 829 clears it so the next lookup
     * reloads.
     */
    boolean dataLoaded = false;
    /**
     * True while the suggestion list is shown in place of the tabs.
     */
    boolean suggestionsVisible = false;
    final MessageHandler commandHandler;
    /**
     * Pool of candidates built from favorites, bookmarks and history; the constructor caps it with
     * a limit of 20.
     */
    final SuggestionBuilder suggestionSource = new SuggestionBuilder();
    TextView.OnEditorActionListener editorActionListener = new NaviEditEditorActionListener(this);
    View.OnKeyListener keyListener = new NaviEditKeyListener(this);
    ModelChangeListener websiteListener = new NaviEditSuggestionSelectListener(this);
    TextWatcher textWatcher = new NaviEditTextWatcher(this);
    private TextView titleLabel;
    private TextView addressLabel;

    // Shows the suggestion list and fills it with matches for the typed text,
    // loading favorites, bookmarks and history on first use.
    static void showSuggestions(MyNaviEditWidget widget, String text) {
        // The visibility swap runs only on the transition, so later keystrokes skip it.
        if (!widget.suggestionsVisible) {
            widget.suggestionsVisible = true;
            widget.suggestionView.setVisibility(VISIBLE);
            widget.tabView.setVisibility(INVISIBLE);
        }
        if (!widget.dataLoaded) {
            widget.dataLoaded = true;
            // Cleared first so a reload after command 829 does not stack on old items; favorites
            // go in first, then all items from tab store 5, then history requested with 100.
            widget.suggestionSource.clear();
            widget.suggestionSource.addUnique(FavoriteModel.getInstance().getAllItems());
            widget.suggestionSource.addUnique(TabStore.getInstance(5).getAllItems(true));
            widget.suggestionSource.addUnique(HistoryModel.getInstance().getHistory(100));
        }
        // Empty text passes null, which makes the suggestion view show its empty message.
        if (text.length() > 0) {
            ArrayList<SuggestionItem> list = new ArrayList<SuggestionItem>();
            widget.suggestionSource.buildSuggestions(text, list);
            widget.suggestionView.setData(list);
        } else {
            widget.suggestionView.setData(null);
        }
    }

    // Submits when an address is entered, otherwise moves focus to the
    // address field or closes the keyboard.
    static void handleDone(MyNaviEditWidget widget) {
        String url = widget.urlEdit.getText().toString();
        if (url.length() != 0 && url.compareTo("http://") != 0) {
            if (widget.commandHandler != null) {
                widget.commandHandler.handleMessage(627, null, null);
            }
        } else if (widget.titleEdit.isFocused()) {
            widget.urlEdit.requestFocus();
        } else if (widget.urlEdit.isFocused()) {
            // Focus is cleared before the keyboard is hidden, which also hides the suggestions.
            widget.clearFocus();
            KeyboardUtils.hideKeyboard(widget.getWindowToken());
        }
    }

    public MyNaviEditWidget(Context context, MessageHandler commandHandler) {
        super(context);
        this.commandHandler = commandHandler;

        LayoutInflater.from(context).inflate(2130903097, this);
        // Making the widget focusable gives focus a place to rest on the widget itself after the
        // fields give it up.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(VERTICAL);
        titleEdit = (EditText) findViewById(R.id.navi_edit_title);
        urlEdit = (EditText) findViewById(R.id.navi_edit_address);
        divider = findViewById(R.id.navi_divider_address);
        tabView = (MyNaviEditTabView) findViewById(R.id.navi_tabs);
        suggestionView = (MyNaviEditSuggestionView) findViewById(R.id.navi_suggestion);
        titleLabel = (TextView) findViewById(R.id.navi_label_title);
        addressLabel = (TextView) findViewById(R.id.navi_label_address);

        titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        urlEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        suggestionSource.setLimit(20);
        applyTheme();
        updateHints();
        titleEdit.setOnFocusChangeListener(new NaviEditFocusListener(this));
        urlEdit.setOnFocusChangeListener(new NaviEditUrlFocusListener(this));
        setOnTouchListener(new NaviEditOutsideTouchListener(this));
        titleEdit.setOnEditorActionListener(editorActionListener);
        urlEdit.setOnEditorActionListener(editorActionListener);
        urlEdit.setOnKeyListener(keyListener);
        // The same watcher serves both fields.
        urlEdit.addTextChangedListener(textWatcher);
        titleEdit.addTextChangedListener(textWatcher);
        tabView.setOnWebsiteItemClickListener(websiteListener);
        suggestionView.setOnWebsiteItemClickListener(websiteListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Coordinates are local, so a down event with x or y below 0 or beyond the width or height
        // is outside; it clears the fields' focus but is still dispatched normally.
        if (action == MotionEvent.ACTION_DOWN) {
            if (titleEdit.isFocused() || urlEdit.isFocused()) {
                float x = ev.getX();
                float y = ev.getY();
                if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
                    clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent e) {
        switch (e.getKeyCode()) {
        // Back clears focus and hides the suggestions before the input method sees the key, and
        // the key is still passed on.
        case KeyEvent.KEYCODE_BACK:
            clearFocus();
            break;
        }
        return super.dispatchKeyEventPreIme(e);
    }

    public final void restoreTitle() {
        // Only an empty title is filled, derived from the current address by extractUrl with an
        // empty first argument.
        if (titleEdit.getText().length() == 0) {
            final String url = urlEdit.getText().toString();
            String newTitle = BookmarkManager.extractUrl("", url);
            titleEdit.setText(newTitle);
        }
    }

    final void hideSuggestions() {
        if (suggestionsVisible) {
            suggestionsVisible = false;
            suggestionView.setVisibility(INVISIBLE);
            tabView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void clearFocus() {
        // The widget's focus goes first, then each field's, then the suggestions are hidden, so
        // every path that clears focus returns the view to the tabs.
        super.clearFocus();
        titleEdit.clearFocus();
        urlEdit.clearFocus();
        hideSuggestions();
    }

    public void setContent(String title, String url) {
        titleEdit.setText(title);
        urlEdit.setText(url);
        // Places the caret at the end of whichever field has focus; title or url must be non-null
        // for that field.
        if (titleEdit.isFocused()) {
            titleEdit.setSelection(title.length());
        } else if (urlEdit.isFocused()) {
            urlEdit.setSelection(url.length());
        }
    }

    public final String getTitle() {
        return titleEdit.getText().toString();
    }

    public final String getUrl() {
        return urlEdit.getText().toString();
    }

    public final boolean isUrlEmpty() {
        final String url = urlEdit.getText().toString();
        return url.length() == 0
                || "http://".compareTo(url) == 0;
    }

    @Override
    public boolean processCommand(final int command, final Message2 msg, final Message2 result) {
        boolean ret = true;
        switch (command) {
        case 400:
            updateHints();
            tabView.processCommand(command, msg, result);
            suggestionView.processCommand(command, msg, result);
            break;
        case 406:
            applyTheme();
            tabView.processCommand(command, msg, result);
            suggestionView.processCommand(command, msg, result);
            break;
        case 829:

            // Key 65 holds the page and key 53 the position, each defaulting to -1; a negative
            // position clears both fields.
            int page = (Integer) Message2.get(msg, 65, -1);
            int position = ((Integer) Message2.get(msg, 53, -1)).intValue();
            if (position >= 0) {
                // The instance is requested, but its result is not kept; the item is then read
                // through a static call.
                BookmarkManager.getInstance();
                BookmarkItem v = BookmarkManager.getItemByIndex(page, position);
                setContent(v.title, v.getUrl());
            } else {
                titleEdit.setText("");
                urlEdit.setText("");
            }
            clearFocus();

            // clearFocus above has already reset suggestionsVisible; here the suggestions are set
            // to GONE rather than the INVISIBLE that hideSuggestions uses.
            tabView.setVisibility(VISIBLE);
            suggestionView.setVisibility(GONE);
            // setup reselects tab 1, which does nothing when tab 1 is already current.
            this.tabView.setup();
            this.suggestionView.setup();
            // The pool is marked stale, so the next showSuggestions rebuilds it from current data.
            this.dataLoaded = false;

            break;
        default:
            ret = false;
        }
        return ret;
    }

    private void updateHints() {
        ResourceManager strings = ResourceManager.getInstance();
        String title = strings.getString("title", "title");
        // Hints change only on unfocused fields, while the tags always receive the hint text.
        if (!titleEdit.isFocused())
            titleEdit.setHint(title);
        if (!urlEdit.isFocused())
            urlEdit.setHint("http://");
        titleEdit.setTag(title);
        urlEdit.setTag("http://");
        titleLabel.setText(strings.getString("name", "name"));
        addressLabel.setText(strings.getString("address", "address"));
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        // Both fields share one text, hint and highlight color and the same background drawable;
        // the labels use the text color too.
        int color = theme.getColor(1484770003);
        int hintColor = theme.getColor(-547666838);
        int highlightColor = theme.getColor(-168806726);
        titleEdit.setTextColor(color);
        titleEdit.setHintTextColor(hintColor);
        titleEdit.setHighlightColor(highlightColor);
        titleEdit.setBackgroundDrawable(theme.getDrawable(114303934));
        urlEdit.setTextColor(color);
        urlEdit.setHintTextColor(hintColor);
        urlEdit.setHighlightColor(highlightColor);
        urlEdit.setBackgroundDrawable(theme.getDrawable(114303934));
        divider.setBackgroundColor(theme.getColor(-1579487238));
        titleLabel.setTextColor(theme.getColor(1484770003));
        addressLabel.setTextColor(theme.getColor(1484770003));
    }
}
