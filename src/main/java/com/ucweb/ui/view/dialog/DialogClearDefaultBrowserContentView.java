/*
 * Builds, entirely in code, a dialog body of three overlaid regions inside one padded root frame.
 * A top block holds a bold title, a divider and an info text; a right-hand column holds a
 * button-styled text in a wrapper with a caption below; a bottom block mirrors the top one. The
 * constructor lays out the tree, then refresh fills all six texts from ResourceManager and
 * onThemeChanged applies colors and backgrounds. processCommand reruns those two on commands 400
 * and 406, so text and theme can change after construction.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

public class DialogClearDefaultBrowserContentView extends FrameLayout implements DialogCommandTarget
{
    /**
     * Pixel sizes computed once per class from scaled design values and shared by all instances.
     */
    private static final int bottomMargin;
    private static final int buttonHeight;
    private static final int buttonRightMargin;
    private static final int buttonTextSize;
    private static final int buttonTopMargin;
    private static final int buttonWidth;
    private static final int clickHereTextSize;
    private static final int dialogWidth;
    private static final int dividerHeight;
    private static final int gapMargin;
    private static final int horizontalPadding;
    private static final int iconHeight;
    private static final int iconWidth;
    private static final int infoTextSize;
    private static final int leftMargin;
    private static final int paddingSide;
    private static final int paddingTop;
    private static final int smallMargin;
    private static final int tinyMargin;
    private static final int titleTextSize;
    private static final int topMargin;
    private static final int topMarginSmall;
    private TextView clearButton;
    private FrameLayout clearButtonWrapper;
    private TextView clickHereText;
    private TextView defaultLaunchInfo;
    private TextView defaultLaunchTitle;
    private View divider;
    private LinearLayout leftColumn;
    private View permissionDivider;
    private TextView permissionInfo;
    private TextView permissionTitle;
    private FrameLayout root;
    private LinearLayout rightColumn;
    private LinearLayout bottomColumn;
    
    static {
        // Each value goes through ScreenUtil.scaleToPixels, so the layout in the constructor works
        // in raw pixels.
        dialogWidth = ScreenUtil.scaleToPixels(271.0f);
        horizontalPadding = ScreenUtil.scaleToPixels(28.0f);
        titleTextSize = ScreenUtil.scaleToPixels(15.0f);
        infoTextSize = ScreenUtil.scaleToPixels(15.0f);
        smallMargin = ScreenUtil.scaleToPixels(8.0f);
        leftMargin = ScreenUtil.scaleToPixels(10.5f);
        bottomMargin = ScreenUtil.scaleToPixels(9.5f);
        topMarginSmall = ScreenUtil.scaleToPixels(12.5f);
        topMargin = ScreenUtil.scaleToPixels(12.0f);
        tinyMargin = ScreenUtil.scaleToPixels(4.0f);
        buttonTopMargin = ScreenUtil.scaleToPixels(100.0f);
        buttonRightMargin = ScreenUtil.scaleToPixels(16.0f);
        buttonTextSize = ScreenUtil.scaleToPixels(17.5f);
        gapMargin = ScreenUtil.scaleToPixels(7.0f);
        clickHereTextSize = ScreenUtil.scaleToPixels(20.0f);
        paddingSide = ScreenUtil.scaleToPixels(9.0f);
        paddingTop = ScreenUtil.scaleToPixels(9.0f);
        buttonWidth = ScreenUtil.scaleToPixels(144.0f);
        buttonHeight = ScreenUtil.scaleToPixels(46.0f);
        iconWidth = ScreenUtil.scaleToPixels(161.0f);
        iconHeight = ScreenUtil.scaleToPixels(60.0f);
        // Clamped to at least 1 pixel: a scaled result of 0 would make both dividers invisible.
        dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1.0f));
    }
    
    /**
     * Creates every child view in code, so only a Context is needed. The three columns are built
     * first and added to root in the order top, right, bottom.
     */
    public DialogClearDefaultBrowserContentView(final Context context) {
        super(context);
        this.defaultLaunchTitle = new TextView(context);
        // Text size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already scaled sizes are not
        // scaled again.
        this.defaultLaunchTitle.setTextSize(0, (float)DialogClearDefaultBrowserContentView.titleTextSize);
        // Bold is drawn by the paint rather than by a bold typeface.
        this.defaultLaunchTitle.getPaint().setFakeBoldText(true);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DialogClearDefaultBrowserContentView.leftMargin;
        layoutParams.bottomMargin = DialogClearDefaultBrowserContentView.bottomMargin;
        this.defaultLaunchTitle.setLayoutParams(layoutParams);
        (this.divider = new View(context)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DialogClearDefaultBrowserContentView.dividerHeight));
        (this.defaultLaunchInfo = new TextView(context)).setTextSize(0, (float)DialogClearDefaultBrowserContentView.infoTextSize);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DialogClearDefaultBrowserContentView.topMarginSmall;
        layoutParams2.leftMargin = DialogClearDefaultBrowserContentView.leftMargin;
        this.defaultLaunchInfo.setLayoutParams(layoutParams2);
        (this.leftColumn = new LinearLayout(context)).setOrientation(LinearLayout.VERTICAL);
        // The column runs full width along the top, inset by the
        // small side margins.
        final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.FILL_HORIZONTAL);
        layoutParams3.topMargin = DialogClearDefaultBrowserContentView.topMargin;
        layoutParams3.leftMargin = DialogClearDefaultBrowserContentView.smallMargin;
        layoutParams3.rightMargin = DialogClearDefaultBrowserContentView.smallMargin;
        this.leftColumn.setLayoutParams(layoutParams3);
        // Adding order sets the vertical order: title, divider, info.
        this.leftColumn.addView((View)this.defaultLaunchTitle);
        this.leftColumn.addView(this.divider);
        this.leftColumn.addView((View)this.defaultLaunchInfo);
        (this.clearButton = new TextView(context)).setGravity(Gravity.CENTER);
        this.clearButton.setTextSize(0, (float)DialogClearDefaultBrowserContentView.buttonTextSize);
        // Gravity.CENTER places the button in the middle of its wrapper.
        this.clearButton.setLayoutParams(new FrameLayout.LayoutParams(DialogClearDefaultBrowserContentView.buttonWidth, DialogClearDefaultBrowserContentView.buttonHeight, Gravity.CENTER));
        (this.clearButtonWrapper = new FrameLayout(context)).setLayoutParams(new LinearLayout.LayoutParams(DialogClearDefaultBrowserContentView.iconWidth, DialogClearDefaultBrowserContentView.iconHeight));
        this.clearButtonWrapper.addView((View)this.clearButton);
        (this.clickHereText = new TextView(context)).setPadding(DialogClearDefaultBrowserContentView.paddingSide, DialogClearDefaultBrowserContentView.paddingTop, DialogClearDefaultBrowserContentView.paddingSide, 0);
        this.clickHereText.setTextSize(0, (float)DialogClearDefaultBrowserContentView.clickHereTextSize);
        final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = DialogClearDefaultBrowserContentView.gapMargin;
        this.clickHereText.setLayoutParams(layoutParams4);
        (this.rightColumn = new LinearLayout(context)).setOrientation(LinearLayout.VERTICAL);
        // Centers the wrapper and the caption on a common vertical axis within the column.
        this.rightColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        // The scaled 100 top margin pushes the column down from the top
        // edge.
        final FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        layoutParams5.topMargin = DialogClearDefaultBrowserContentView.buttonTopMargin;
        // A 16 scaled right margin, on top of root's 28 scaled padding.
        layoutParams5.rightMargin = DialogClearDefaultBrowserContentView.buttonRightMargin;
        this.rightColumn.setLayoutParams(layoutParams5);
        this.rightColumn.addView((View)this.clearButtonWrapper);
        this.rightColumn.addView((View)this.clickHereText);
        this.permissionTitle = new TextView(context);
        this.permissionTitle.getPaint().setFakeBoldText(true);
        this.permissionTitle.setTextSize(0, (float)DialogClearDefaultBrowserContentView.titleTextSize);
        // Unlike the top block, the title and info here span the column's full width.
        final LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.bottomMargin = DialogClearDefaultBrowserContentView.bottomMargin;
        layoutParams6.leftMargin = DialogClearDefaultBrowserContentView.leftMargin;
        this.permissionTitle.setLayoutParams(layoutParams6);
        (this.permissionDivider = new View(context)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DialogClearDefaultBrowserContentView.dividerHeight));
        (this.permissionInfo = new TextView(context)).setTextSize(0, (float)DialogClearDefaultBrowserContentView.infoTextSize);
        final LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams7.topMargin = DialogClearDefaultBrowserContentView.topMarginSmall;
        layoutParams7.leftMargin = DialogClearDefaultBrowserContentView.leftMargin;
        this.permissionInfo.setLayoutParams(layoutParams7);
        (this.bottomColumn = new LinearLayout(context)).setOrientation(LinearLayout.VERTICAL);
        // Pins the permission block to the bottom edge at
        // full width.
        final FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        layoutParams8.leftMargin = DialogClearDefaultBrowserContentView.smallMargin;
        layoutParams8.rightMargin = DialogClearDefaultBrowserContentView.smallMargin;
        // A 4 scaled gap is left below the block.
        layoutParams8.bottomMargin = DialogClearDefaultBrowserContentView.tinyMargin;
        this.bottomColumn.setLayoutParams(layoutParams8);
        this.bottomColumn.addView((View)this.permissionTitle);
        this.bottomColumn.addView(this.permissionDivider);
        this.bottomColumn.addView((View)this.permissionInfo);
        (this.root = new FrameLayout(context)).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DialogClearDefaultBrowserContentView.dialogWidth, Gravity.CENTER_HORIZONTAL));
        // Horizontal padding of 28 scaled keeps all three columns off the left and right edges;
        // there is no vertical padding.
        this.root.setPadding(DialogClearDefaultBrowserContentView.horizontalPadding, 0, DialogClearDefaultBrowserContentView.horizontalPadding, 0);
        // In a FrameLayout, children overlap and draw in the order they were added. Where they
        // meet, the right column draws over the top block and the bottom block over both; their
        // separation comes only from gravity and margins.
        this.root.addView((View)this.leftColumn);
        this.root.addView((View)this.rightColumn);
        this.root.addView((View)this.bottomColumn);
        this.addView((View)this.root);
        // Texts and colors are set before first display; both methods can also be reached later
        // through processCommand.
        this.refresh();
        this.onThemeChanged();
    }
    
    @Override
    public final void onThemeChanged() {
        // Both titles share one color key, both info texts another and both dividers a third, so
        // the two blocks look alike.
        final ThemeManager theme = ThemeHolder.getTheme();
        this.defaultLaunchTitle.setTextColor(theme.getColor(-1582378080));
        this.defaultLaunchInfo.setTextColor(theme.getColor(651781958));
        this.permissionTitle.setTextColor(theme.getColor(-1582378080));
        this.permissionInfo.setTextColor(theme.getColor(651781958));
        this.clickHereText.setTextColor(theme.getColor(-364844813));
        this.divider.setBackgroundColor(theme.getColor(-982408018));
        this.permissionDivider.setBackgroundColor(theme.getColor(-982408018));
        // Backgrounds for the caption, the button, its wrapper and the root come from four
        // separate drawable keys.
        ViewUtil.setBackgroundKeepPadding(this.clickHereText, theme.getDrawable(403279484));
        ViewUtil.setBackgroundKeepPadding(this.clearButton, theme.getDrawable(493787148));
        ViewUtil.setBackgroundKeepPadding(this.clearButtonWrapper, theme.getDrawable(459826396));
        ViewUtil.setBackgroundKeepPadding(this.root, theme.getDrawable(475916444));
    }
    
    @Override
    public final void refresh() {
        // Every label is read by key from ResourceManager, with a plain-text second argument
        // passed along; a second call re-reads all six.
        final ResourceManager instance = ResourceManager.getInstance();
        this.defaultLaunchTitle.setText(instance.getString("default_launch", "default launch"));
        this.defaultLaunchInfo.setText(instance.getString("default_launch_info", "default launch info"));
        this.clearButton.setText(instance.getString("clear_defaults", "clear defaults"));
        this.clickHereText.setText(instance.getString("click_here", "click here"));
        this.permissionTitle.setText(instance.getString("permission", "permission"));
        this.permissionInfo.setText(instance.getString("permission_info", "permission info"));
    }
    
    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        // Starts true so handled commands return true; only the default branch clears it.
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            // 400 re-reads the label texts, 406 reapplies theme colors and backgrounds, and
            // anything else goes unhandled and returns false.
            case 400: {
                this.refresh();
                break;
            }
            case 406: {
                this.onThemeChanged();
                break;
            }
        }
        return b;
    }
}
