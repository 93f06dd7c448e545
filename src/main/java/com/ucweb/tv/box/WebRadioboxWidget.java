/*
 * Vertical layout holding one capped-height list of string items. The caller's message handler
 * receives click events; setItems replaces the array the adapter reads, and selectItem moves the
 * list selection. The adapter and listeners work directly on this widget's package-private fields
 * (context, listener, items, selectedView) rather than keeping their own copies. handleMessage and
 * processCommand handle nothing and return false.
 */
package com.ucweb.tv.box;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

public class WebRadioboxWidget extends LinearLayout implements CommandHandler, MessageHandler {
    /**
     * These sizes are computed once, scaled to the screen, and shared by the rows and the list.
     */
    static final int textSize;
    static final int itemHeight;
    private static final int dividerHeight;
    static final int maxListHeight;
    Context context;
    MessageHandler listener;
    String[] items;
    private WebRadioboxWidget$ExpandListView list;
    View selectedView = null;
    private ItemAdapter adapter;

    static {
        itemHeight = ScreenScale.scaleForScreen(102, 2);
        // Math.max keeps the divider at least one pixel tall when scaling rounds it down to zero.
        dividerHeight = Math.max(1, ScreenScale.scaleForScreen(1, 2));
        textSize = ScreenScale.scaleForScreen(48, 0);
        // The list never grows taller than eight rows.
        maxListHeight = (itemHeight + dividerHeight) * 8;
    }

    public WebRadioboxWidget(Context context, MessageHandler listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.setOrientation(LinearLayout.VERTICAL);
        this.list = new WebRadioboxWidget$ExpandListView(this, this.context);
        this.list.setPadding(0, 0, 0, 0);
        this.list.setFooterDividersEnabled(false);
        this.list.setVerticalFadingEdgeEnabled(false);
        this.list.setHorizontalFadingEdgeEnabled(false);
        // A transparent cache hint stops the list from painting a solid color behind rows while
        // scrolling.
        this.list.setCacheColorHint(Color.TRANSPARENT);
        this.adapter = new ItemAdapter(this, (byte)0);
        this.list.setAdapter(this.adapter);
        this.addView(this.list);
        Theme theme = ThemeManager.getTheme();
        // setDividerHeight must come after setDivider, because setDivider resets the height from
        // the drawable.
        this.list.setDivider(theme.getColorDrawable(-249568059));
        this.list.setDividerHeight(dividerHeight);
        this.list.setSelector(theme.getColorDrawable(-1487148750));
        this.list.setOnFocusChangeListener(new FocusHandler(this));
        this.list.setOnItemClickListener(new ItemClickListener(this));
        this.list.setOnItemSelectedListener(new ItemSelectListener(this));
    }

    public final void setItems(String[] items) {
        this.items = items;
        // The adapter reads items from this field, so notifying rebuilds the rows from the new
        // array; a null array shows an empty list.
        this.adapter.notifyDataSetChanged();
    }

    public final void selectItem(int position) {
        this.list.setSelection(position);
        // Recording the selected row lets the select listener restore its background when the
        // selection next moves.
        this.selectedView = this.list.getSelectedView();
    }

    @Override
    public boolean handleMessage(int id, Message2 input, Message2 output) {
        return false;
    }

    @Override
    public boolean processCommand(int id, Message2 input, Message2 output) {
        return false;
    }
}
