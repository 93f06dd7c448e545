/*
 * Builds the shelf's header row: an icon, a title label that takes the spare width, an offline
 * tab, a divider and a hot-search tab, with click listeners taken from the shelf. setTab switches
 * which parts are shown, and their texts, between three states. refreshTexts reloads the label
 * strings for the current state, and applyTheme sets icons, colours and the background. The state
 * starts at -1, so the constructor's setTab(1) always takes effect.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;

final class NovelShelfTabView extends LinearLayout {
    final NovelBookShelf shelf;
    
    private ImageView iconView;
    private TextView labelView;
    private LinearLayout offlineTab;
    private ImageView offlineIcon;

    private TextView offlineLabel;
    private View divider;
    private LinearLayout hotSearchTab;
    private TextView hotSearchLabel;
    private ImageView hotSearchIcon;
    /**
     * Current state: -1 until the constructor calls setTab(1), then the last value passed to
     * setTab.
     */
    private int tab = -1;

    private LinearLayout.LayoutParams iconParams;
    private LinearLayout.LayoutParams labelParams;
    private LinearLayout.LayoutParams offlineTabParams;
    private LinearLayout.LayoutParams hotTabParams;
    private LinearLayout.LayoutParams dividerParams;
    private LinearLayout.LayoutParams offlineIconParams;
    private LinearLayout.LayoutParams offlineLabelParams;
    private LinearLayout.LayoutParams hotLabelParams;
    private LinearLayout.LayoutParams hotIconParams;
    
    public NovelShelfTabView(final NovelBookShelf shelf, final Context context) {
        super(context);
        this.shelf = shelf;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        
        this.iconView = new ImageView(context);
        this.labelView = new TextView(context);
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.bottomMargin);
        
        this.offlineTab = new LinearLayout(context);
        this.offlineTab.setOrientation(LinearLayout.HORIZONTAL);
        this.offlineTab.setGravity(Gravity.CENTER_VERTICAL);
        this.offlineIcon = new ImageView(context);
        this.offlineLabel = new TextView(context);
        this.offlineLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.labelGap);
        this.divider = new View(context);
        this.hotSearchTab = new LinearLayout(context);
        
        this.hotSearchTab.setGravity(Gravity.CENTER_VERTICAL);
        this.hotSearchLabel = new TextView(context);
        this.hotSearchLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.shelf.labelGap);
        this.hotSearchIcon = new ImageView(context);
        
        this.iconParams = new LinearLayout.LayoutParams(this.shelf.coverWidth, this.shelf.coverHeight);
        // Width 0 with weight 1 makes the title label take whatever width is left after the
        // fixed-size icon and the wrap-content tabs.
        this.labelParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        this.offlineTabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        this.hotTabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        // The divider is dividerHeight wide by cornerInset tall, with tabMargin on each side to
        // separate it from the two tabs.
        this.dividerParams = new LinearLayout.LayoutParams(this.shelf.dividerHeight, this.shelf.cornerInset);
        this.dividerParams.leftMargin = this.shelf.tabMargin;
        this.dividerParams.rightMargin = this.shelf.tabMargin;
        
        this.offlineIconParams = new LinearLayout.LayoutParams(this.shelf.edgeMargin, this.shelf.innerMargin, 16.0f);
        this.offlineIconParams.rightMargin = this.shelf.sectionGap;
        this.offlineLabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 16.0f);
        this.hotLabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The hot-search icon follows its label with a bottom margin of tinyInset and a right
        // margin of smallInset.
        this.hotIconParams = new LinearLayout.LayoutParams(this.shelf.sideInset, this.shelf.topInset);

        this.hotIconParams.bottomMargin = this.shelf.tinyInset;
        this.hotIconParams.rightMargin = this.shelf.smallInset;
        this.offlineTab.addView(offlineIcon, this.offlineIconParams);
        this.offlineTab.addView(offlineLabel, this.offlineLabelParams);
        this.hotSearchTab.addView(hotSearchLabel, this.hotLabelParams);
        this.hotSearchTab.addView(hotSearchIcon, this.hotIconParams);
        this.addView(iconView, this.iconParams);
        this.addView(labelView, this.labelParams);
        this.addView(this.offlineTab, this.offlineTabParams);
        this.addView(this.divider, this.dividerParams);
        this.addView(this.hotSearchTab, this.hotTabParams);
        
        // tab is -1 here, so this call passes the change check and applies state 1. The hot-search
        // label gets its text only from refreshTexts, never from setTab.
        this.setTab(1);
        // Each tab forwards its taps to a listener owned by the shelf, so this view holds no click
        // logic of its own.
        this.hotSearchTab.setOnClickListener(shelf.onTopClickListener);
        this.offlineTab.setOnClickListener(shelf.onEmptyClickListener);
        this.iconView.setOnClickListener(shelf.onTabClickListener);
    }
    
    public int getTab() {
        return this.tab;
    }
    
    // tab: 1 bookshelf home, 2 title only, 3 offline selection
    public void setTab(final int tab) {
        // Repeating the current state does nothing, so calling setTab again does not restore texts
        // changed elsewhere. Values other than 1 to 3 are stored but change no view.
        if (tab != this.tab) {
            this.tab = tab;
            switch (tab) {
                case 1: {
                    this.offlineTab.setVisibility(View.VISIBLE);
                    this.divider.setVisibility(View.VISIBLE);
                    this.hotSearchTab.setVisibility(View.VISIBLE);
                    this.offlineLabel.setText(ResourceManager.getInstance().getString("novel_offline", "offline"));
                    this.labelView.setText(ResourceManager.getInstance().getString("novel_bookshelf", "bookshelf"));
                    this.labelView.setGravity(Gravity.LEFT);
                    break;
                }
                // State 2 keeps the title text from the previous state and only centres it; going
                // from 1 to 2 still shows the bookshelf string.
                case 2: {
                    this.hotSearchTab.setVisibility(View.VISIBLE);
                    this.offlineTab.setVisibility(View.GONE);
                    this.divider.setVisibility(View.GONE);
                    this.labelView.setGravity(Gravity.CENTER);
                    break;
                }
                case 3: {
                    // State 3 hides the divider and the hot-search tab, relabels the offline tab
                    // with the start string, and turns the title into the cancel label.
                    this.offlineTab.setVisibility(View.VISIBLE);
                    this.divider.setVisibility(View.GONE);
                    this.hotSearchTab.setVisibility(View.GONE);
                    this.offlineLabel.setText(ResourceManager.getInstance().getString("novel_start_offline", "offline"));
                    this.labelView.setText(ResourceManager.getInstance().getString("cancel", "cancel"));
                    this.labelView.setGravity(Gravity.LEFT);
                    break;
                }
            }
        }
    }
    
    public void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        // Each icon drawable is requested at the same size as its layout params so the image
        // matches its slot. The three labels share one colour.
        this.iconView.setBackgroundDrawable(theme.getDrawable(79058542, this.shelf.coverWidth, this.shelf.coverHeight));
        this.offlineIcon.setBackgroundDrawable(theme.getDrawable(568236803, this.shelf.edgeMargin, this.shelf.innerMargin));
        this.hotSearchIcon.setBackgroundDrawable(theme.getDrawable(795758032, this.shelf.sideInset, this.shelf.topInset));
        this.divider.setBackgroundColor(theme.getColor(-501158655));
        this.offlineLabel.setTextColor(theme.getColor(-1789581090));
        this.labelView.setTextColor(theme.getColor(-1789581090));
        this.hotSearchLabel.setTextColor(theme.getColor(-1789581090));
        this.setBackgroundDrawable(theme.getDrawable(278452501));
    }
    
    /**
     * The offline label and the title label follow the tab: tab 3 gets the start-offline and cancel strings.
     */
    public void refreshTexts() {
        final ResourceManager res = ResourceManager.getInstance();
        // The title is set to the bookshelf string first and replaced by the cancel string only in
        // state 3, so after this call state 2 also shows the bookshelf string.
        this.labelView.setText(res.getString("novel_bookshelf", "bookshelf"));
        this.hotSearchLabel.setText(res.getString("novel_hotsearch", "hotsearch"));
        if (this.tab == 3) {
            this.labelView.setText(res.getString("cancel", "cancel"));
            this.offlineLabel.setText(res.getString("novel_start_offline", "offline"));
        } else {
            this.offlineLabel.setText(res.getString("novel_offline", "offline"));
        }
    }
}
