/*
 * Builds a dialog body that lists the options of a SelectableOptions model as a vertical,
 * scrollable column of focusable text entries under a title. The constructor lays everything out
 * once. Each entry's click listener is a SingleSelectOptionClickListener holding the shared
 * SingleSelectListHolder and that entry's index. Theme changes arrive through onThemeChanged,
 * which recolors the title and the background.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.DialogCommandTarget;
public class SingleSelectListWidget extends LinearLayout implements
        DialogCommandTarget {
    private static final int topPadding = ScreenScale.scaleForScreen(48, 0);
    private static final int optionTextSize = ScreenScale.scaleForScreen(40, 0);
    public static final int titleLeftPadding = ScreenScale.scaleForScreen(125, 2);
    public static final int leftPadding = ScreenScale.scaleForScreen(100, 1);
    public static final int rightPadding = ScreenScale.scaleForScreen(100, 1);
    public static final int bottomPadding = ScreenScale.scaleForScreen(100, 2);
    public static final int titlePaddingTop = ScreenScale.scaleForScreen(90, 2);
    public static final int optionMinWidth = ScreenScale.scaleForScreen(290, 1);
    public static final int optionMinHeight = ScreenScale.scaleForScreen(96, 2);
    public static final int titleBottomMargin = ScreenScale.scaleForScreen(40, 2);
    private TextView titleView;
    private ScrollView scrollView;
    private LinearLayout optionContainer;
    private SingleSelectListHolder adapter;
    final SelectableOptions model;
    private final Context context;

    /**
     * buildLayout must run before applyTheme, because applyTheme uses titleView, which buildLayout
     * creates.
     */
    public SingleSelectListWidget(Context context, SelectableOptions model) {
        super(context);
        this.context = context;
        this.model = model;
        buildLayout();
        applyTheme();
    }

    private void buildLayout() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(leftPadding, titlePaddingTop, rightPadding, bottomPadding);
        // FrameLayout params with CENTER gravity, so in a FrameLayout parent the widget is
        // centered at its wrapped size.
        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParameters.gravity = Gravity.CENTER;
        setLayoutParams(layoutParameters);
        LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.gravity = Gravity.CENTER_HORIZONTAL;
        titleLayout.bottomMargin = titleBottomMargin;
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, topPadding);
        // The title text is the model's default value, read once here.
        titleView.setText(model.getDefaultValue());
        addView(titleView, titleLayout);
        FrameLayout.LayoutParams optionLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        optionLayout.gravity = Gravity.CENTER_HORIZONTAL;
        optionContainer = new LinearLayout(context);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        // One holder is shared by every option listener; it holds this widget, and the loop
        // reaches the model and context through that reference.
        adapter = new SingleSelectListHolder(this, (byte) 0);
        // One focusable text entry per option; the selected one gets focus
        for (int index = 0; index < adapter.widget.model.getItemCount(); index++) {
            SingleSelectListHolder holder = adapter;
            TextView optionView = new TextView(holder.widget.context);
            optionView.setFocusableInTouchMode(true);
            optionView.setGravity(Gravity.CENTER_HORIZONTAL);
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
            optionView.setTextColor(ThemeManager.getTheme().getColor(-2112627241));
            optionView.setText(holder.widget.model.getItemText(index));
            optionView.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(140927850, -1, -1));
            optionView.setMinWidth(optionMinWidth);
            optionView.setMinHeight(optionMinHeight);
            // The index is passed by value, so each entry's listener keeps its own position.
            optionView.setOnClickListener(new SingleSelectOptionClickListener(holder, index));
            // Only the entry whose index equals getSelectedIndex asks for focus. With three items
            // and a selected index of 1, the middle entry is focused; an index outside 0..2
            // focuses none.
            if (index == model.getSelectedIndex()) {
                optionView.requestFocus();
            }
            optionContainer.addView(optionView);
        }
        scrollView = new ScrollView(context);
        // Fading edges are turned off, so the list shows no fade at its top and bottom while
        // scrolling.
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.addView(optionContainer, optionLayout);
        LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(containerLayout);
        addView(scrollView);
    }

    public final void release() {
    }

    /**
     * Option entries take their colors and backgrounds in buildLayout, so this refresh updates
     * only the title color and the widget background.
     */
    public final void applyTheme() {
        Theme theme = ThemeManager.getTheme();
        titleView.setTextColor(theme.getColor(-2112627241));
        setBackgroundDrawable(theme.getDrawable(290468484));
    }

    @Override
    public boolean processCommand(int event, Message2 params, Message2 results) {
        return false;
    }

    /**
     * The theme refresh of DialogEventListener is this class's applyTheme.
     */
    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * The text refresh of DialogEventListener is this class's release.
     */
    @Override
    public void refresh() {
        release();
    }
}
