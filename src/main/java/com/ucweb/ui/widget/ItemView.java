/*
 * Shows one ItemInfo as a single-line label inside a FrameLayout. The constructor sizes and places
 * the label from the static metrics of UserPersonalCenterWidget. setItem swaps the text and theme
 * colours each time a row is bound, and getItem hands the bound ItemInfo back.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;

final class ItemView extends FrameLayout
{
    final UserPersonalCenterWidget owner;
    private TextView label;
    private ItemInfo item;

    public ItemView(UserPersonalCenterWidget owner, Context context)
    {
        super(context);
        this.owner = owner;
        this.label = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so titleTextSize is taken as raw pixels.
        this.label.setTextSize(0, UserPersonalCenterWidget.titleTextSize);
        this.label.setGravity(Gravity.CENTER_VERTICAL);
        this.label.setSingleLine();
        // The width fills the parent, height is the widget's itemHeight, and the label is
        // centred vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UserPersonalCenterWidget.itemHeight, Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = UserPersonalCenterWidget.contentPaddingLeft;
        layoutParams.rightMargin = UserPersonalCenterWidget.contentPaddingRight;
        this.addView(this.label, layoutParams);
    }//end ItemView()

    public final void setItem(ItemInfo item)
    {
        this.item = item;
        // The item's text is a key passed to ResourceManager, not the string shown as is. item
        // must be non-null here, since its fields are read at once.
        this.label.setText(ResourceManager.getInstance().getString(this.item.text, ""));
        // The two sync keys always get the non-highlighted text colour, even when highlighted is
        // true.
        if (this.item.highlighted && !this.item.text.equals("sync_bookmark_doing")
                && !this.item.text.equals("sync_bookmark_done"))
        {
            this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
            this.label.setTextColor(ThemeHolder.getTheme().getColor(1484770003));
        } else
        {
            this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
            this.label.setTextColor(ThemeHolder.getTheme().getColor(-547666838));
        }
    }//end setItem()

    /**
     * Returns null until setItem has been called.
     */
    public final ItemInfo getItem()
    {
        return this.item;
    }
}
//end ItemView
