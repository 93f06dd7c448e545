/*
 * A full-screen URL entry row: an inflated layout holding a weighted EditText and a Go button,
 * sized with ScreenScale and styled from the current theme. Helper listener objects that receive
 * this view handle editor actions, text changes, and the Go button's focus and clicks. openUrl
 * hands a URL to the MessageHandler given to the constructor. Theme backgrounds are applied while
 * the view is attached and dropped while it is detached. Command 9 recolors the background,
 * command 18 focuses the input, and messages are never handled.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

@SuppressLint({"ViewConstructor"})
public class UrlInputView extends LinearLayout implements CommandHandler, MessageHandler {
    private final int goButtonWidthMin = ScreenScale.scaleForScreen(120, 2);
    private Button goButton;
    private final int goLeftMargin = ScreenScale.scaleForScreen(25, 1);
    private final int goRightMargin = ScreenScale.scaleForScreen(300, 1);
    private final int goTextSize = ScreenScale.scaleForScreen(32, 2);
    private final int goWidth = ScreenScale.scaleForScreen(155, 1);
    private LinearLayout background = null;
    private Context context = null;
    // These helper listeners are built with this view and attached to the input field and the Go
    // button in the constructor.
    private TextView.OnEditorActionListener editorActionListener = new UrlInputEditorListener(this);
    private final int inputLeftMargin = ScreenScale.scaleForScreen(300, 1);
    private final int inputPadding = ScreenScale.scaleForScreen(30, 1);
    private final int inputTextSize = ScreenScale.scaleForScreen(30, 2);
    EditText inputView = null;
    // Receives openUrl's message 10. It is set once in the constructor, and openUrl calls it
    // without a null check.
    MessageHandler listener = null;
    View.OnClickListener goClickListener = new UrlInputClickListener(this);
    // The scaled 60 has a floor of 40 pixels: a scaled value of 36 becomes 40, and one of 90 stays
    // 90. The input and the Go button both use this height.
    private final int rowHeight = (ScreenScale.scaleForScreen(60, 2) > 40 ? ScreenScale.scaleForScreen(60, 2) : 40);
    private TextWatcher textWatcher = new UrlInputTextWatcher(this);

    // Passes the given url to the listener as message 10.
    void openUrl(String url) {
        // The URL travels under key 37. The message is recycled as soon as handleMessage returns,
        // so the listener must not keep it.
        Message2 message = Message2.obtain().put(37, url);
        this.listener.handleMessage(10, message, null);
        message.recycle();
    }

    void hideSoftInput() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is hidden only
        // while the manager reports itself active.
        InputMethodManager inputMethodManager = (InputMethodManager) this.inputView.getContext().getSystemService("input_method");
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.inputView.getApplicationWindowToken(), 0);
        }
    }

    public UrlInputView(Context pContext, MessageHandler pListener) {
        super(pContext);
        this.context = pContext;
        this.listener = pListener;
        LayoutInflater.from(this.context).inflate(R.layout.tv_inputting_view, this, true);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.background = (LinearLayout) findViewById(R.id.tv_inputting_bg);
        this.inputView = (EditText) findViewById(R.id.tv_inputting_text);
        this.inputView.setFocusableInTouchMode(true);
        this.inputView.setImeOptions(268435458);
        this.inputView.setOnEditorActionListener(this.editorActionListener);
        this.inputView.addTextChangedListener(this.textWatcher);
        // Width 0 with weight 1 lets the input take whatever width the Go button and the margins
        // leave in the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, this.rowHeight);
        params.leftMargin = this.inputLeftMargin;
        params.weight = 1.0f;
        this.inputView.setLayoutParams(params);
        this.goButton = (Button) findViewById(R.id.tv_go_btn);
        // The Go button keeps its inflated params object, and only its size and margins are
        // changed.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.goButton.getLayoutParams();
        params2.width = this.goWidth;
        params2.height = this.rowHeight;
        params2.rightMargin = this.goRightMargin;
        params2.leftMargin = this.goLeftMargin;
        this.goButton.setOnFocusChangeListener(new UrlInputFocusListener(this));
        this.goButton.setOnClickListener(this.goClickListener);
        // The Go button starts dimmed and unfocusable unless the inflated field already holds
        // text.
        setGoEnabled(!TextUtils.isEmpty(this.inputView.getText().toString()));
        Theme theme = ThemeManager.getTheme();
        this.background.setBackgroundDrawable(theme.getDrawable(417679955));
        // Setting a background drawable can replace a view's padding with the drawable's own, so
        // each padding is set after its background.
        this.background.setPadding(0, 0, 0, 0);
        this.background.setGravity(Gravity.CENTER);
        FluxViewAnimator.getOrCreate(this.background).setHeight(this.goButtonWidthMin);
        this.inputView.setBackgroundDrawable(theme.getDrawable(137149835));
        this.inputView.setPadding(this.inputPadding, 0, this.inputPadding, 0);
        this.inputView.setTextColor(theme.getColor(-61566538));
        this.inputView.setTextSize(0, this.inputTextSize);
        this.inputView.setHint(ResourceManager.getInstance().getString("enter_url_or_search_video", "enter_url_or_search_video"));
        this.goButton.setBackgroundDrawable(theme.getDrawable(139438211));
        this.goButton.setPadding(0, 0, 0, 0);
        this.goButton.setGravity(Gravity.CENTER);
        this.goButton.setTextColor(theme.getColor(-61566538));
        this.goButton.setTextSize(0, this.goTextSize);
        this.goButton.setText(ResourceManager.getInstance().getString("go", "go"));
    }

    // Enabling makes the button opaque and focusable, because setFocusableInTouchMode(true) also
    // sets focusable. Disabling halves the alpha and removes focusability, because
    // setFocusable(false) also clears focusable-in-touch-mode. The click listener stays attached
    // in both cases.
    @SuppressLint({"NewApi"})
    final void setGoEnabled(boolean enabled) {
        if (enabled) {
            FluxViewAnimator.getOrCreate(this.goButton).setAlpha(1.0f);
            this.goButton.setFocusableInTouchMode(true);
            return;
        }
        FluxViewAnimator.getOrCreate(this.goButton).setAlpha(0.5f);
        this.goButton.setFocusable(false);
    }

    // Always returns false, so this view handles no messages.
    @Override
    public boolean handleMessage(int i, Message2 args, Message2 reply) {
        return false;
    }

    @Override
    public boolean processCommand(int id, Message2 args, Message2 reply) {
        // Only commands 9 and 18 report true. Any other id returns false and changes nothing.
        boolean result = false;
        switch (id) {
            case 9:
                // Opaque black is used while TabManager reports flag 8. Otherwise the
                // theme color is used.
                setBackgroundColor(TabManager.getInstance().getBool(8) ? Color.BLACK : ThemeManager.getTheme().getColor(-460857217));
                result = true;
                break;
            case 18:
                this.inputView.requestFocus();
                return true;
        }
        return result;
    }

    // Fetches the same three theme drawables as the constructor, replacing those that
    // onDetachedFromWindow removed. It then resets the padding that the new backgrounds may have
    // replaced.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Theme theme = ThemeManager.getTheme();
        this.background.setBackgroundDrawable(theme.getDrawable(417679955));
        this.inputView.setBackgroundDrawable(theme.getDrawable(137149835));
        this.goButton.setBackgroundDrawable(theme.getDrawable(139438211));
        this.goButton.setPadding(0, 0, 0, 0);
        this.background.setPadding(0, 0, 0, 0);
        this.inputView.setPadding(this.inputPadding, 0, this.inputPadding, 0);
    }

    // Drops all three background drawables while the view is detached. onAttachedToWindow fetches
    // them again from the current theme.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.background.setBackgroundDrawable(null);
        this.inputView.setBackgroundDrawable(null);
        this.goButton.setBackgroundDrawable(null);
    }
}
