/*
 * Builds a prompt body from a tip text, hidden until setTip gives it content, followed by a list
 * of text inputs inflated from a layout and kept in inputs. Callers fill the inputs with setInputs
 * and setInputHints, mark any of them optional with setIgnoreEmpty, and read them back with
 * getInputValues and hasEmptyRequiredInput. Theme colours are applied at build time and again on
 * command 406. Command 829 posts showKeyboardRunnable to this view's message queue.
 */
package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class DialogSimplePromptContentView
        extends LinearLayout
        implements CommandHandler {

    private TextView tipView;
    final ArrayList<EditText> inputs;
    final MessageHandler listener;
    /**
     * Field initialisers run before the constructor body, so this watcher and the runnable are
     * built while listener and inputs are still unassigned.
     */
    private TextWatcher textWatcher = new PromptTextWatcher(this);
    Runnable showKeyboardRunnable = new PromptFocusRunnable(this);

    public DialogSimplePromptContentView(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        // A capacity of 1 matches the single input that init creates.
        inputs = new ArrayList<>(1);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget, DialogSimplePromptContentView.this);
        setOrientation(VERTICAL);
        setPadding(0, ScreenUtil.scaleToPixels(20), 0, 0);
        tipView = (TextView) findViewById(R.id.toolbox_wrapper);
        tipView.setVisibility(GONE);
        // The bounds make the loop run only for index 0, so exactly one input is created.
        for (int index = 0; index <= 0; index++) {
            EditText input = (EditText) inflater.inflate(R.layout.ucom_add_site, null, false);
            // Every input shares the static LayoutParams, whose margins the static block has
            // already set, because class initialisation finishes before any constructor runs.
            input.setLayoutParams(inputLayoutParams);
            input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
            input.setSingleLine();
            input.setSelectAllOnFocus(false);
            // One watcher instance is shared by every input.
            input.addTextChangedListener(textWatcher);
            input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            inputs.add(input);
            addView(input);
        }
        applyTheme();
    }


    public void setTip(String tip) {
        tipView.setText(tip);
        // A null or empty tip hides the view entirely, so it takes no space. Any other text shows
        // it.
        tipView.setVisibility(tip == null || tip.length() == 0 ? GONE : VISIBLE);
    }

    public void setInputs(String... values) {
        inputs.size();
        // Only the shorter of the two lengths is used. With one input, setInputs("a", "b") sets
        // the input to "a" and ignores "b", and an empty call leaves the input unchanged.
        int len = Math.min(values.length, inputs.size());
        for (int index = 0; index < len; index++) {
            inputs.get(index).setText(values[index]);
        }
    }

    public void setInputHints(String... values) {
        inputs.size();
        int len = Math.min(values.length, inputs.size());
        for (int index = 0; index < len; index++) {
            inputs.get(index).setHint(values[index]);
        }
    }

    public void setIgnoreEmpty(int index, boolean ignoreEmpty) {
        // Any non-null tag marks the input as optional. A null tag, the default, makes it required
        // for hasEmptyRequiredInput. The index must be within inputs, or ArrayList.get throws.
        inputs.get(index).setTag(ignoreEmpty ? "" : null);
    }

    public void setSelection(int index, int start, int stop) {
        inputs.get(index).setSelection(start, stop);
    }

    public final String[] getInputValues() {
        // The array follows the order of inputs and has one entry per input, even when the text is
        // empty.
        String[] values = new String[inputs.size()];
        int len = inputs.size();
        for (int index = 0; index < len; index++) {
            values[index] = inputs.get(index).getText().toString();
        }
        return values;
    }

    public final boolean hasEmptyRequiredInput() {
        for (EditText input : inputs) {
            // Only required inputs are checked, and text is trimmed first. An input holding "   "
            // counts as empty, while an optional one never makes this return true.
            if (input.getTag() == null
                    && input.getText().toString().trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean processCommand(int commandId, Message2 p1, Message2 p2) {
        boolean r = true;
        switch (commandId) {
            case 406:
                applyTheme();
                break;
            case 829:
                // post defers the runnable until after the current message on this view's thread,
                // so it runs once pending work such as layout has been handled.
                post(showKeyboardRunnable);
                break;
            default:
                r = false;
                break;
        }
        return r;
    }

    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        final int textColor = theme.getColor(1484770003);
        final int hintColor = theme.getColor(-547666838);
        final int selectHighlight = theme.getColor(-168806726);
        final Drawable inputBackground = theme.getDrawable(114303934);
        tipView.setTextColor(textColor);
        for (EditText view : inputs) {
            view.setTextColor(textColor);
            // All inputs share the same theme drawable instance as their background.
            view.setBackgroundDrawable(inputBackground);
            view.setHintTextColor(hintColor);
            view.setHighlightColor(selectHighlight);
        }
    }

    /**
     * This initialiser comes before the static block in the source, so the object exists before
     * the block sets its margins.
     */
    private static final LayoutParams inputLayoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, ScreenUtil.scaleToPixels(43));

    static {
        final int margin = ScreenUtil.scaleToPixels(20);
        // The chained assignment sets the left, right and bottom margins to the same scaled 20.
        // The top margin stays 0, and the root's top padding spaces the first row instead.
        inputLayoutParams.leftMargin =
                inputLayoutParams.rightMargin =
                        inputLayoutParams.bottomMargin =
                                margin;
    }

}
