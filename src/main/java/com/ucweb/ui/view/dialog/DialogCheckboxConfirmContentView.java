/*
 * Dialog body built from an inflated layout: a message text above a container filled with a
 * requested number of checkboxes. setup inflates and themes the views; callers then fill in the
 * message and checkbox labels, and getCheckedStates reads the choices back in child order. Command
 * 829 adjusts the layout for an empty message and command 406 reapplies theme colors. Sizes are
 * scaled once for the class and shared by all instances.
 */
package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

@SuppressLint({ "ViewConstructor" })
public class DialogCheckboxConfirmContentView extends LinearLayout implements CommandHandler
{
    // Side length in pixels for the themed checkbox drawable.
    private static final int checkboxSize;
    private static final int checkboxLeftPadding;
    private static final int topPadding;
    private static final LinearLayout.LayoutParams checkboxParams;
    private LinearLayout checkboxContainer;
    private TextView messageView;
    
    static {
        checkboxSize = ScreenUtil.scaleToPixels(22.0f);
        checkboxLeftPadding = ScreenUtil.scaleToPixels(40.0f);
        topPadding = ScreenUtil.scaleToPixels(20.0f);
        // One LayoutParams object is shared by every checkbox this class creates, so changing it
        // changes them all.
        checkboxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int scaleToPixels = ScreenUtil.scaleToPixels(20.0f);
        // Same scaled 40 as checkboxLeftPadding; the right and bottom margins share the scaled 20.
        DialogCheckboxConfirmContentView.checkboxParams.leftMargin = ScreenUtil.scaleToPixels(40.0f);
        DialogCheckboxConfirmContentView.checkboxParams.rightMargin = scaleToPixels;
        DialogCheckboxConfirmContentView.checkboxParams.bottomMargin = scaleToPixels;
    }
    
    public DialogCheckboxConfirmContentView(final Context context, final int n) {
        super(context);
        this.setup(context, n);
    }
    
    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        this.messageView.setTextColor(theme.getColor(1484770003));
        final int color = theme.getColor(1484770003);
        // Assumes every child of the container is a CheckBox, as setup creates them.
        for (int childCount = this.checkboxContainer.getChildCount(), i = 0; i < childCount; ++i) {
            final CheckBox checkBox = (CheckBox)this.checkboxContainer.getChildAt(i);
            checkBox.setTextColor(color);
            checkBox.setButtonDrawable(theme.getDrawable(139996315, DialogCheckboxConfirmContentView.checkboxSize, DialogCheckboxConfirmContentView.checkboxSize));
        }
    }
    
    private void setup(final Context context, final int n) {
        final LayoutInflater from = LayoutInflater.from(context);
        // Attaches the layout's views to this view, so the findViewById calls below can find them.
        from.inflate(R.layout.uc_toast, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, DialogCheckboxConfirmContentView.topPadding, 0, 0);
        this.messageView = (TextView)this.findViewById(2131558501);
        this.checkboxContainer = (LinearLayout)this.findViewById(2131558502);
        // one checkbox per requested option
        for (int i = 0; i < n; ++i) {
            final LinearLayout checkboxContainer = this.checkboxContainer;
            // Inflating without a parent skips the root's layout attributes, so the shared params
            // are set explicitly below.
            final CheckBox checkbox = (CheckBox)from.inflate(2130903125, null, false);
            checkbox.setPadding(DialogCheckboxConfirmContentView.checkboxLeftPadding, 0, 0, 0);
            checkbox.setLayoutParams(DialogCheckboxConfirmContentView.checkboxParams);
            checkboxContainer.addView(checkbox);
        }
        // Runs after the checkboxes exist so they also receive their colors and drawables.
        this.applyTheme();
    }
    
    // Length equals the checkbox count; zero checkboxes give an empty array.
    public final boolean[] getCheckedStates() {
        final boolean[] array = new boolean[this.checkboxContainer.getChildCount()];
        for (int childCount = this.checkboxContainer.getChildCount(), i = 0; i < childCount; ++i) {
            array[i] = ((CheckBox)this.checkboxContainer.getChildAt(i)).isChecked();
        }
        return array;
    }
    
    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        switch (n) {
            default: {
                return false;
            }
            case 829: {
                // hide an empty message and left-align the checkboxes instead
                final int n2 = (this.messageView.getText().length() == 0) ? 1 : 0;
                final TextView messageView = this.messageView;
                int visibility;
                if (n2 != 0) {
                    visibility = View.GONE;
                }
                else {
                    visibility = View.VISIBLE;
                }
                messageView.setVisibility(visibility);
                // Left gravity is set only for an empty message; a non-empty message leaves the
                // current gravity as it is.
                if (n2 != 0) {
                    this.checkboxContainer.setGravity(Gravity.LEFT);
                }
                return true;
            }
            // Reapplies theme colors and checkbox drawables.
            case 406: {
                this.applyTheme();
                return true;
            }
        }
    }
    
    public void setCheckboxHints(final String... array) {
        this.checkboxContainer.getChildCount();
        // Hints map to checkboxes by position; extra hints are ignored and extra checkboxes keep
        // their current text.
        for (int min = Math.min(array.length, this.checkboxContainer.getChildCount()), i = 0; i < min; ++i) {
            ((CheckBox)this.checkboxContainer.getChildAt(i)).setText((CharSequence)array[i]);
        }
    }
    
    public void setText(final String text) {
        this.messageView.setText((CharSequence)text);
    }
}
