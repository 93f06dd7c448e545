/*
 * Builds a dialog body from an inflated layout: a title with a divider under it, a frame holding
 * caller content, and a row of equal-width buttons separated by divider views. Construction
 * creates as many buttons as the ButtonType asks for, or two without one, then applies theme
 * colors and, when a ButtonType exists, its button setup. All buttons share one click listener,
 * and the ButtonClickCallback is only stored here. Commands 400 and 406 re-run the config and
 * theme steps and are then passed on to the content view.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class UcDialogView extends LinearLayout implements CommandHandler {

    /**
     * Static values are computed once, when the class is loaded, from the screen scale at that
     * moment.
     */
    public static final int dialogWidth = (int) ScreenUtil.scaleValue(372);

    private static final int titleTextSize = ScreenUtil.scaleToPixels(18);
    private static final int buttonTextSize = ScreenUtil.scaleToPixels(18);

    private static final FrameLayout.LayoutParams fullWidthParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    /**
     * Width 0 with weight 1 splits the row evenly among the visible buttons, since dividers carry
     * no weight; this one params object is shared by every button.
     */
    private static final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    0, LayoutParams.MATCH_PARENT, 1);
    private static final LinearLayout.LayoutParams dividerParams;
    static {
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        // Never below 2 pixels, even when scaleToPixels(2) comes out smaller.
        int dividerWidth = Math.max(2, ScreenUtil.scaleToPixels(2));
        dividerParams = new LinearLayout.LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
        dividerParams.bottomMargin = 0;
        dividerParams.topMargin = 0;
    }

    /**
     * Null when built by the context-only constructor; applyConfig then does nothing.
     */
    private final ButtonType config;
    private TextView titleView;
    private View topDivider;
    private View bottomDivider;
    private FrameLayout contentContainer;
    private LinearLayout buttonContainer;
    ArrayList<Button> buttons;
    ButtonClickCallback bottomButtonListener;
    private CommandHandler contentView;
    View.OnClickListener clickListener = new ButtonClickListener(this);

    public UcDialogView(Context context, ButtonType buttonType) {
        super(context);
        this.config = buttonType;
        initViews(context, ButtonType.getButtonCount(buttonType));
    }

    public UcDialogView(Context context) {
        super(context);
        config = null;
        // Without a ButtonType, two buttons are built and no button config is ever applied.
        initViews(context, 2);
    }

    private void initViews(Context context, int buttonCount) {
        setOrientation(VERTICAL);
        // Inflated into this layout itself, so the lookups below find the parts among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.uc_dialog_view, this);
        titleView = (TextView) findViewById(R.id.dialog_title_test);
        topDivider = findViewById(R.id.dialog_title_bottom_divider);
        bottomDivider = findViewById(R.id.dialog_button_top_divider);
        contentContainer = (FrameLayout) findViewById(R.id.dialog_view_content);
        buttonContainer = (LinearLayout) findViewById(R.id.dialog_button_layout);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        if (buttonCount > 0) {
            buttons = new ArrayList<Button>(buttonCount);
            LayoutInflater inflater = LayoutInflater.from(context);
            // A divider goes before every button but the first, so in add order button i lands at
            // child position 2*i and dividers at odd positions. applyTheme and setButtonVisibility
            // rely on this order.
            for (int i = 0; i < buttonCount; i++) {
                if (i > 0) {
                    buttonContainer.addView(createDivider(context));
                }
                Button button = (Button) inflater.inflate(R.layout.popup_dialog_list_item2, null, false);
                button.setLayoutParams(buttonParams);
                button.setOnClickListener(clickListener);
                buttonContainer.addView(button);
                buttons.add(button);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            }
        } else {
            // With no buttons, the row and the divider above it are hidden and buttons stays null,
            // so the button setters do nothing.
            buttonContainer.setVisibility(GONE);
            bottomDivider.setVisibility(GONE);
        }

        applyTheme();
        applyConfig();
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
        topDivider.setVisibility(visibility);
    }

    public void setButtonText(int which, String text) {
        if (buttons != null) {
            // which is a button index, not a child index; a value outside the built count makes
            // the list throw IndexOutOfBoundsException.
            buttons.get(which).setText(text);
        }
    }

    public void setButtonEnabled(int which, boolean isEnabled) {
        if (buttons != null) {
            buttons.get(which).setEnabled(isEnabled);
        }
    }

    public void setButtonVisibility(int which, boolean isVisible) {
        if (buttons != null) {
            if (buttons.size() > 1) {
                // 按钮之间夹着分隔线：最后一个按钮取其前面的分隔线，其余取后面的
                int index = which == buttons.size() - 1 ? which * 2 - 1 : which
                                * 2 + 1;
                // For example, with three buttons (children B0 D B1 D B2), which 0 toggles child
                // 1, while which 1 and which 2 both toggle child 3. A single button has no
                // divider, so only the button itself changes.
                buttonContainer.getChildAt(index).setVisibility(
                                isVisible ? View.VISIBLE : View.GONE);
            }
            buttons.get(which).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setContentView(CommandHandler view) {
        setContentView(view, null);
    }

    public void setContentView(CommandHandler view, FrameLayout.LayoutParams params) {
        contentView = view;
        if (params == null) {
            params = fullWidthParams;
        }
        // The handler is cast to View, so it must be one. Each call adds another child, while
        // contentView keeps only the latest for command forwarding.
        contentContainer.addView((View) view, params);
    }

    public void setBottomHorizontalDividerMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomDivider
                        .getLayoutParams();
        // Edits the params in place without a layout request, so the margin shows at the next
        // layout pass.
        layoutParams.leftMargin = layoutParams.rightMargin = margin;
    }

    public void setTopHorizontalDividerMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topDivider
                        .getLayoutParams();
        layoutParams.leftMargin = layoutParams.rightMargin = margin;
    }

    public void setWidth(int width) {
        // Needs layout params already present, for example from being added to a parent;
        // setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void setBottomButtonListener(ButtonClickCallback callback) {
        this.bottomButtonListener = callback;
    }

    public final ButtonType getConfig() {
        return config;
    }

    public final CommandHandler getContentView() {
        return contentView;
    }

    private void applyConfig() {
        if (config != null) {
            ButtonType.applyButtons(this, config);
        }
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        setBackgroundDrawable(theme.getDrawable(290468484));
        titleView.setTextColor(theme.getColor(1484770003));
        topDivider.setBackgroundColor(theme.getColor(-1579487238));
        bottomDivider.setBackgroundColor(theme.getColor(-1579487238));

        int count = buttonContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = buttonContainer.getChildAt(i);
            // Even children are styled as buttons and odd ones as dividers, matching the order
            // built in initViews.
            if ((i % 2) == 0) {
                view.setBackgroundDrawable(theme
                                .getDrawable(62271476));
                ((Button) view).setTextColor(theme
                                .getColorStateList(-1171526684));
            } else {
                view.setBackgroundColor(theme.getColor(-1579487238));
            }
        }
    }

    private static View createDivider(Context context) {
        View divider = new View(context);
        divider.setLayoutParams(dividerParams);
        return divider;
    }

    @Override
    public boolean processCommand(final int id, final Message2 v1, final Message2 v2) {
        boolean handled = true;
        switch (id) {
        case 400:
            applyConfig();
            break;
        case 406:
            applyTheme();
            break;
        default:
            handled = false;
            break;
        }
        // The command reaches the content view even when this view did not handle it, with null as
        // the third argument; the result is true if either side handled it.
        if (contentView != null) {
            handled |= contentView.processCommand(id, v1, null);
        }
        return handled;
    }
}
