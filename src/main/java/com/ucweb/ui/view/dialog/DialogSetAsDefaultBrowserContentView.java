/*
 * Builds a dialog body entirely in code: a fixed-width column with an icon-and-label row, a
 * centred large icon with a caption, and a second icon-and-label row, then a thin horizontal
 * divider and a button bar holding two labels separated by a vertical divider. The constructor
 * assembles the view tree and then calls onThemeChanged and refresh. processCommand calls them
 * again when command 406 or 400 arrives. onThemeChanged only sets drawables, colours and
 * backgrounds from the current theme, and refresh only sets label texts from ResourceManager.
 * Because they touch separate properties, their order does not matter, but both need every field
 * the constructor creates.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

public class DialogSetAsDefaultBrowserContentView
        extends LinearLayout
        implements DialogCommandTarget {
    /**
     * Every dimension is converted by ScreenUtil.scaleToPixels once, when the class is
     * initialised. A later change in screen scale does not reach these constants.
     */
    private static final int sidePadding = ScreenUtil.scaleToPixels(7);
    private static final int bottomPadding = ScreenUtil.scaleToPixels(8);
    /**
     * Math.max keeps the divider at least one pixel thick. A scaled result of 0 on a small screen
     * becomes 1, so the line never disappears. The same value is used as the vertical divider's
     * width.
     */
    private static final int dividerHeight = Math.max(1, ScreenUtil.scaleToPixels(1));
    private static final int contentWidth = ScreenUtil.scaleToPixels(317);
    private static final int contentLeftMargin = ScreenUtil.scaleToPixels(13.5f);
    private static final int iconSize = ScreenUtil.scaleToPixels(16.5f);
    private static final int textLeftMargin = ScreenUtil.scaleToPixels(7);
    private static final int rowPadding = ScreenUtil.scaleToPixels(9);
    private static final int rowBottomPadding = ScreenUtil.scaleToPixels(10);
    private static final int rowBottomMargin = ScreenUtil.scaleToPixels(5.5f);
    private static final int centerWidth = ScreenUtil.scaleToPixels(135);
    private static final int centerHeight = ScreenUtil.scaleToPixels(118.5f);
    private static final int centerBottomMargin = ScreenUtil.scaleToPixels(12);
    private static final int centerLeftMargin = ScreenUtil.scaleToPixels(18);
    private static final int largeIconSize = ScreenUtil.scaleToPixels(60);
    private static final int centerIconTopMargin = ScreenUtil.scaleToPixels(17);
    private static final int centerIconBottomMargin = ScreenUtil.scaleToPixels(12);
    private static final int footerHeight = ScreenUtil.scaleToPixels(50.5f);
    private static final int buttonWidth = ScreenUtil.scaleToPixels(168);
    private static final int buttonTextWidth = ScreenUtil.scaleToPixels(134.5f);
    private static final int buttonTextHeight = ScreenUtil.scaleToPixels(42.5f);
    /**
     * These text sizes are already pixels and are applied with COMPLEX_UNIT_PX, so setTextSize
     * does not scale them a second time.
     */
    private static final int textSize = ScreenUtil.scaleToPixels(16.5f);
    private static final int smallTextSize = ScreenUtil.scaleToPixels(15);
    private static final int buttonTextSize = ScreenUtil.scaleToPixels(19);
    private ImageView topIcon;
    private TextView topLabel;
    private ImageView centerIcon;
    private TextView centerLabel;
    private ImageView bottomIcon;
    private TextView bottomLabel;
    private TextView leftButtonLabel;
    private TextView rightButtonLabel;
    private LinearLayout topRow;
    private LinearLayout centerColumn;
    private LinearLayout bottomRow;
    private LinearLayout leftColumn;
    private LinearLayout buttonBar;
    private View firstDivider;
    private View secondDivider;
    private FrameLayout leftButton;
    private FrameLayout rightButton;

    public DialogSetAsDefaultBrowserContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The root has no top padding. The bottom padding leaves room under the button bar.
        setPadding(sidePadding, 0, sidePadding, bottomPadding);

        topIcon = new ImageView(context);
        topLabel = new TextView(context);
        {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The left margin puts a gap between the icon and its label inside the row.
            lp.leftMargin = textLeftMargin;
            topLabel.setLayoutParams(lp);
            topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        topRow = new LinearLayout(context);
        // Rows get inner padding because onThemeChanged gives them a background drawable, and the
        // padding keeps the icon and text away from its edges. The top row has no top padding.
        topRow.setPadding(rowPadding, 0, rowPadding, rowBottomPadding);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = rowBottomMargin;
            topRow.setLayoutParams(lp);
            topRow.addView(topIcon);
            topRow.addView(topLabel);
        }

        centerIcon = new ImageView(context);
        {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.topMargin = centerIconTopMargin;
            lp.bottomMargin = centerIconBottomMargin;
            centerIcon.setLayoutParams(lp);
        }

        centerLabel = new TextView(context);
        centerLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        centerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        centerColumn = new LinearLayout(context);
        centerColumn.setOrientation(LinearLayout.VERTICAL);
        centerColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        {
            // The centre column has a fixed size, centerWidth by centerHeight, so a long caption
            // cannot enlarge it. Its left margin offsets it within the fixed-width outer column.
            LayoutParams lp = new LayoutParams(centerWidth, centerHeight);
            lp.leftMargin = centerLeftMargin;
            lp.bottomMargin = centerBottomMargin;
            centerColumn.setLayoutParams(lp);
        }
        // Adding the icon before the label stacks it above the caption. The icon's top and bottom
        // margins set the spacing.
        centerColumn.addView(centerIcon);
        centerColumn.addView(centerLabel);

        bottomIcon = new ImageView(context);
        bottomLabel = new TextView(context);
        {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.leftMargin = textLeftMargin;
            bottomLabel.setLayoutParams(lp);
            bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        bottomRow = new LinearLayout(context);
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomRow.setPadding(rowPadding, 0, rowPadding, rowBottomPadding);
        {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = rowBottomMargin;
            bottomRow.setLayoutParams(lp);
            bottomRow.addView(bottomIcon);
            bottomRow.addView(bottomLabel);
        }

        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        {
            // The outer column has a fixed width of contentWidth and stacks the top row, the
            // centre block and the bottom row in that order.
            LayoutParams lp = new LayoutParams(
                    contentWidth,
                    LayoutParams.WRAP_CONTENT);
            lp.leftMargin = contentLeftMargin;
            leftColumn.setLayoutParams(lp);
        }
        leftColumn.addView(topRow);
        leftColumn.addView(centerColumn);
        leftColumn.addView(bottomRow);

        firstDivider = new View(context);
        {
            // MATCH_PARENT width with dividerHeight as height gives a full-width horizontal line
            // between the content and the buttons.
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    dividerHeight);
            firstDivider.setLayoutParams(lp);
        }

        leftButton = new FrameLayout(context);
        {
            // Both buttons have the same fixed width and fill the height of the bar, which is
            // footerHeight.
            LayoutParams lp = new LayoutParams(
                    buttonWidth,
                    LayoutParams.MATCH_PARENT);
            leftButton.setLayoutParams(lp);
        }

        leftButtonLabel = new TextView(context);
        leftButtonLabel.setGravity(Gravity.CENTER);
        leftButtonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        // The left label gets a fixed centred box because onThemeChanged gives it its own
        // background drawable, and the box decides how large that background is drawn. The right
        // label wraps its text and has no background.
        leftButton.addView(leftButtonLabel, new FrameLayout.LayoutParams(
                        buttonTextWidth,
                        buttonTextHeight,
                        Gravity.CENTER)
        );

        secondDivider = new View(context);
        {
            // Swapping the dimensions of the horizontal divider gives a vertical line of the same
            // thickness between the two buttons.
            LayoutParams lp = new LayoutParams(
                    dividerHeight,
                    LayoutParams.MATCH_PARENT);
            secondDivider.setLayoutParams(lp);
        }

        rightButton = new FrameLayout(context);
        {
            LayoutParams lp = new LayoutParams(
                    buttonWidth,
                    LayoutParams.MATCH_PARENT);
            rightButton.setLayoutParams(lp);
        }

        rightButtonLabel = new TextView(context);
        rightButtonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        rightButton.addView(rightButtonLabel, new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER)
        );

        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    footerHeight);
            buttonBar.setLayoutParams(lp);
        }
        // Child order sets the left-to-right order: left button, vertical divider, right button.
        buttonBar.addView(leftButton);
        buttonBar.addView(secondDivider);
        buttonBar.addView(rightButton);

        addView(leftColumn);
        addView(firstDivider);
        addView(buttonBar);

        // Both methods run once here so the dialog is fully styled and labelled before it is first
        // shown.
        onThemeChanged();
        refresh();
    }

    @Override
    public boolean processCommand(int commandId, Message2 p1, Message2 p2) {
        // Returns true only for the two commands handled, so the caller can tell that any other id
        // was not consumed.
        boolean r = true;
        switch (commandId) {
            case 400:
                refresh();
                break;
            case 406:
                onThemeChanged();
                break;
            default:
                r = false;
                break;
        }
        return r;
    }

    @Override
    public final void refresh() {
        final ResourceManager rm = ResourceManager.getInstance();

        // Each call passes a resource key together with an English text for it.
        topLabel.setText(rm.getString("choose_uc_hd", "choose uc browser hd"));
        centerLabel.setText(rm.getString("app_name", "app name"));
        bottomLabel.setText(rm.getString("choose_always", "choose always"));
        leftButtonLabel.setText(rm.getString("always", "always"));
        rightButtonLabel.setText(rm.getString("just_once", "just once"));
    }

    @Override
    public final void onThemeChanged() {
        // The theme is looked up on every call, so a theme switch followed by command 406 picks up
        // the new one.
        final ThemeManager theme = ThemeHolder.getTheme();

        // icons and colors
        topIcon.setImageDrawable(theme.getDrawable(626197708, iconSize, -1));
        // The top and bottom labels use the same colour id, and the small icons are drawn at
        // iconSize.
        topLabel.setTextColor(theme.getColor(-364844813));

        // The centre icon is requested at largeIconSize, which is larger than the row icons.
        centerIcon.setImageDrawable(theme.getDrawable(659920835, largeIconSize, -1));
        centerLabel.setTextColor(theme.getColor(2031563228));

        bottomIcon.setImageDrawable(theme.getDrawable(667038242, iconSize, -1));
        bottomLabel.setTextColor(theme.getColor(-364844813));

        // Both button labels share one colour, and both dividers share another.
        leftButtonLabel.setTextColor(theme.getColor(716023031));
        rightButtonLabel.setTextColor(theme.getColor(716023031));

        firstDivider.setBackgroundColor(theme.getColor(-1780748515));
        secondDivider.setBackgroundColor(theme.getColor(-1780748515));


        // drawables
        ViewUtil.setBackgroundKeepPadding(topRow, theme.getDrawable(460788408));
        // The top and bottom rows share one background drawable, and the centre block has its own.
        ViewUtil.setBackgroundKeepPadding(centerColumn, theme.getDrawable(487172069));
        ViewUtil.setBackgroundKeepPadding(bottomRow, theme.getDrawable(460788408));
        // Only the left button label gets a background, which is why the constructor gives it a
        // fixed size.
        ViewUtil.setBackgroundKeepPadding(leftButtonLabel, theme.getDrawable(459826396));

        // The dialog's own background is set last, through the same helper.
        ViewUtil.setBackgroundKeepPadding(this, theme.getDrawable(359073912));
    }
}
