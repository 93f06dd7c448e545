/*
 * Search input row: a clickable icon area with the engine thumbnail and a search icon, a
 * single-line EditText, a clear button and an action button. enterEditMode and exitEditMode switch
 * the cursor, touch focus, keyboard, hint, text colour and button visibility. hasText, set by
 * setSearchContent, picks the action icon and whether the clear button can show. A search is
 * submitted by the enter key or by the listeners: a non-empty trimmed keyword goes out as message
 * 823, and an empty one as 837 only when asked for. processCommand answers the commands
 * SearchBoxWidget forwards.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SearchEngineManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.KeyboardUtils;
import com.ucweb.util.ScreenUtil;

public class SearchContentView extends LinearLayout implements CommandHandler {
    ImageButton actionButton;
    private final int actionButtonWidth = ScreenUtil.scaleToPixels(48.0f);
    private final int clearButtonIconHeight = ScreenUtil.scaleToPixels(21.0f);
    private final int clearButtonIconWidth = ScreenUtil.scaleToPixels(28.5f);
    private final int clearButtonRightMargin = ScreenUtil.scaleToPixels(10.0f);
    ImageButton clearButton;
    private final int clearIconHeight = ScreenUtil.scaleToPixels(22.0f);
    private final int clearIconWidth = ScreenUtil.scaleToPixels(21.5f);
    private Context context;
    private boolean editing = false;
    EditText editText;
    boolean hasText = false;
    com.ucweb.callback.MessageHandler handler;
    private LinearLayout iconContainer;
    private final int inputHeight = ScreenUtil.scaleToPixels(48.0f);
    private final int inputTopMargin = ScreenUtil.scaleToPixels(3.0f);
    private final int searchIconHeight = ScreenUtil.scaleToPixels(15.0f);
    private final int searchIconLeftMargin = ScreenUtil.scaleToPixels(6.0f);
    private final int searchIconWidth = ScreenUtil.scaleToPixels(15.0f);
    private ImageView searchIconView;
    private final int textSize = ScreenUtil.scaleToPixels(18.0f);
    private final int thumbHeight = ScreenUtil.scaleToPixels(28.0f);
    private final int thumbLeftMargin = ScreenUtil.scaleToPixels(4.0f);
    private ImageView thumbView;
    private final int thumbWidth = ScreenUtil.scaleToPixels(28.0f);
    /**
     * Kept in a field so setSearchContent can detach and reattach this same instance.
     */
    private SearchTextWatcher textWatcher = new SearchTextWatcher(this, (byte) 0);

    // Lets the listeners submit the search, reporting an empty keyword too.
    static void submitSearchOrReportEmpty(SearchContentView view) {
        view.submitSearch(true);
    }

    public SearchContentView(Context context2, com.ucweb.callback.MessageHandler handler2) {
        super(context2);
        this.handler = handler2;
        this.context = context2;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.iconContainer = new LinearLayout(this.context);
        this.iconContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.iconContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams iconContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.iconContainer.setLayoutParams(iconContainerParams);
        this.thumbView = new ImageView(this.context);
        LayoutParams thumbParams = new LayoutParams(this.thumbWidth, this.thumbHeight);
        this.thumbView.setLayoutParams(thumbParams);
        thumbParams.setMargins(this.thumbLeftMargin, 0, 0, 0);
        this.searchIconView = new ImageView(this.context);
        LayoutParams iconParams = new LayoutParams(this.searchIconWidth, this.searchIconHeight);
        this.searchIconView.setLayoutParams(iconParams);
        iconParams.setMargins(this.searchIconLeftMargin, 0, 0, 0);
        this.editText = new EditText(this.context);
        this.editText.setImeOptions(268435459);
        LayoutParams editTextParams = new LayoutParams(0, this.inputHeight, 1.0f);
        editTextParams.setMargins(0, this.inputTopMargin, 0, 0);
        this.editText.setLayoutParams(editTextParams);
        this.editText.setTextSize(0, (float) this.textSize);
        this.editText.setSingleLine(true);
        // Until enterEditMode makes the field touch-focusable, a tap on it goes to its click
        // listener instead of focusing it.
        this.editText.setFocusableInTouchMode(false);
        this.clearButton = new ImageButton(this.context);
        LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearParams.setMargins(0, 0, this.clearButtonRightMargin, 0);
        this.clearButton.setLayoutParams(clearParams);
        // Starts INVISIBLE, but applyTheme later in this constructor calls updateActionButton,
        // which sets it to GONE while hasText is false.
        this.clearButton.setVisibility(View.INVISIBLE);
        this.actionButton = new ImageButton(this.context);
        LayoutParams actionParams = new LayoutParams(this.actionButtonWidth, LayoutParams.MATCH_PARENT);
        actionParams.setMargins(0, 0, 0, 0);
        actionParams.gravity = Gravity.CENTER;
        this.actionButton.setLayoutParams(actionParams);
        // Stays hidden until enterEditMode shows it.
        this.actionButton.setVisibility(View.GONE);
        this.iconContainer.addView(this.thumbView);
        this.iconContainer.addView(this.searchIconView);
        addView(this.iconContainer);
        addView(this.editText);
        addView(this.clearButton);
        addView(this.actionButton);
        applyTheme();
        // editing starts false, so this shows the localized hint.
        updateHint();
        this.editText.setOnClickListener(new SearchSubmitListener(this));
        this.editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.clearButton.setOnClickListener(new SearchClearListener(this));
        this.iconContainer.setOnClickListener(new SearchBackListener(this));
        this.editText.addTextChangedListener(this.textWatcher);
        SearchEngineManager.getInstance().addObserver(new SearchContentCallback(this));
        this.actionButton.setOnClickListener(new SearchContentClickListener(this));
    }

    private void applyTheme() {
        // Runs again on command 406; the calls to updateActionButton and updateTextColor make the
        // icons and colours follow the new theme and the current edit and text state.
        this.searchIconView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(802777299, this.searchIconWidth, this.searchIconHeight));
        this.editText.setBackgroundDrawable(null);
        this.editText.setHighlightColor(ThemeHolder.getTheme().getColor(-168806726));
        this.editText.setImeOptions(268435459);
        this.clearButton.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(98608159, ScreenUtil.scaleToPixels(36.0f), ScreenUtil.scaleToPixels(36.0f)));
        updateActionButton();
        updateTextColor();
    }

    private void updateHint() {
        if (this.editing) {
            this.editText.setHint("");
        } else {
            this.editText.setHint(ResourceManager.getInstance().getString("search", "search"));
        }
    }

    /**
     * With text, the action button gets one icon and the clear button shows only while editing;
     * without text, it gets the other icon and the clear button is hidden. It reads hasText and
     * editing but does not change them.
     */
    final void updateActionButton() {
        this.actionButton.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(232983981));
        this.actionButton.setPadding(0, 0, 0, 0);
        if (this.hasText) {
            this.actionButton.setImageDrawable(ThemeHolder.getTheme().getDrawable(667472235, this.clearIconWidth, this.clearIconHeight));
            this.clearButton.setVisibility(this.editing ? View.VISIBLE : View.GONE);
            return;
        }
        this.actionButton.setImageDrawable(ThemeHolder.getTheme().getDrawable(725270357, this.clearButtonIconWidth, this.clearButtonIconHeight));
        this.clearButton.setVisibility(View.GONE);
    }

    private void updateTextColor() {
        if (this.editing) {
            this.editText.setTextColor(ThemeHolder.getTheme().getColor(-1219045773));
        } else {
            this.editText.setTextColor(ThemeHolder.getTheme().getColor(-1532810871));
        }
    }

    public void setSearchContent(String content) {
        // null becomes empty, so clearing and passing null end in the same state.
        if (content == null) {
            content = "";
        }
        // The watcher is detached while the text is set, so this programmatic change does not
        // reach it, then attached again.
        this.editText.removeTextChangedListener(this.textWatcher);
        this.editText.setText(content);
        if (content.length() > 0) {
            // Puts the caret after the last character; for "abc" the selection is 3.
            this.editText.setSelection(content.length());
        }
        this.editText.addTextChangedListener(this.textWatcher);
        // hasText follows the new content before the buttons refresh.
        if (content.length() > 0) {
            this.hasText = true;
        } else {
            this.hasText = false;
        }
        updateActionButton();
    }

    public final void setThumbnail(Bitmap thumbnail) {
        BitmapDrawable drawable = new BitmapDrawable(thumbnail);
        // In night mode the engine bitmap is tinted; otherwise any colour filter is cleared, so
        // switching back to day mode removes the tint.
        if (SystemInfo.getInstance().getBool("night_mode")) {
            ColorFilterUtil.applyTintFilter(drawable);
        } else {
            ColorFilterUtil.clearColorFilter(drawable);
        }
        this.thumbView.setBackgroundDrawable(drawable);
    }

    /**
     * Example: "  news " is trimmed to "news", the keyboard is hidden, and message 823 goes out
     * with the keyword under 84 and 2 under 113 before being recycled. "   " trims to empty and
     * sends 837, with no message, only when faultTolerant is true.
     */
    private void submitSearch(boolean faultTolerant) {
        String keyword = this.editText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            KeyboardUtils.hideKeyboard(getWindowToken());
            Message2 message = Message2.obtain();
            message.put(84, keyword);
            message.put(113, Integer.valueOf(2));
            this.handler.handleMessage(823, message, null);
            message.recycle();
        } else if (faultTolerant) {
            this.handler.handleMessage(837, null, null);
        }
    }

    public void setSearchHint(String hint) {
        this.editText.setHint(hint);
    }

    public final void exitEditMode() {
        this.editing = false;
        KeyboardUtils.hideKeyboard(this.editText.getWindowToken());
        this.editText.setCursorVisible(false);
        this.editText.setFocusableInTouchMode(false);
        // Same hint as updateHint gives outside edit mode.
        this.editText.setHint(ResourceManager.getInstance().getString("search", "search"));
        this.actionButton.setVisibility(View.GONE);
        // The clear button is hidden on exit whether or not there is text.
        this.clearButton.setVisibility(View.GONE);
        updateTextColor();
    }

    public final void enterEditMode() {
        this.editing = true;
        this.editText.setCursorVisible(true);
        this.editText.setFocusableInTouchMode(true);
        // Comes after setFocusableInTouchMode(true), because in touch mode a view that is not
        // focusable in touch mode does not take focus.
        this.editText.requestFocus();
        KeyboardUtils.showKeyboard(this.editText);
        this.editText.setHint("");
        this.actionButton.setVisibility(View.VISIBLE);
        updateTextColor();
        // Runs after editing is set, so the clear button shows if there is already text.
        updateActionButton();
    }

    @Override
    public boolean processCommand(int commandId, Message2 event, Message2 result) {
        boolean returnValue = true;
        switch (commandId) {
            case 400:
                updateHint();
                break;
            case 406:
                applyTheme();
                break;
            case 1317:
                result.put(72, this.thumbView);
                break;
            case 1318:
                result.put(72, this.editText);
                break;
            case 1382:
                setSearchContent("");
                break;
            case 1415:
                KeyboardUtils.hideKeyboard(this.editText.getWindowToken());
                break;
            case 1419:
                result.put(74, Integer.valueOf(getWidth() - this.actionButton.getWidth()));
                break;
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    public final String getSearchText() {
        // Trimmed the same way as the keyword in submitSearch.
        return this.editText.getText().toString().trim();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the enter key submits, and it is consumed; the press and every other
        // key go to the default dispatch. An empty keyword is dropped here without a report,
        // unlike submitSearchOrReportEmpty.
        if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        submitSearch(false);
        return true;
    }
}
