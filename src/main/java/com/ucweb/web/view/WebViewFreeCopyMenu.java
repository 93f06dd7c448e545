/*
 * Builds a horizontal popup of three localized text items separated by thin dividers, themes it,
 * and works out where it should sit relative to a text selection. The constructor adds the items,
 * themes them and measures the natural size. processCommand refreshes the text and re-measures on
 * command 400, and re-themes on command 406. updatePosition uses the measured size and the
 * selection points to set offsetX and offsetY, which callers read through the getters. It also
 * slides the center segment of both ThreeSegmentDrawable backgrounds under the selection and picks
 * which background is shown.
 */
package com.ucweb.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;
import com.ucweb.web.u3.theme.ThemeHolder;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class WebViewFreeCopyMenu extends LinearLayout implements CommandHandler {

    private static final int horizontalPadding = ScreenUtil.scaleToPixels(13.0F);
    private static final int verticalPadding = ScreenUtil.scaleToPixels(7.0F);
    private static final int itemTextSize = ScreenUtil.scaleToPixels(17.0F);

    /**
     * Two backgrounds: applyBackground shows the primary for type 0 and the secondary for any
     * other type.
     */
    private ThreeSegmentDrawable primaryBackground = null;
    private ThreeSegmentDrawable secondaryBackground = null;
    private int backgroundType = 0;

    private ArrayList<LocalizedTextView> menuItems = new ArrayList<LocalizedTextView>();
    private ArrayList<ImageView> dividers = new ArrayList<ImageView>();

    MessageHandler messageHandler = null;

    private final View.OnClickListener clickListener = new FreeCopyMenuClickListener(this);

    /**
     * Results of updatePosition; both stay 0 until it is first called.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Natural size from measureSize, used by updatePosition; it must be refreshed whenever the
     * item text changes.
     */
    private int menuHeight;
    private int menuWidth;

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public WebViewFreeCopyMenu(Context context, MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;

        setOrientation(HORIZONTAL);

        this.primaryBackground = new ThreeSegmentDrawable();
        this.secondaryBackground = new ThreeSegmentDrawable();

        this
                .addItem(0, "freecopy_menu_copy")
                .addDivider()
                .addItem(1, "freecopy_menu_search")
                .addDivider()
                .addItem(2, "freecopy_menu_share");
        
        // Sets backgroundType to 1 before applyTheme, which reapplies that type; the segments are
        // not set yet, so the padding applied here is zero until applyTheme sets them.
        applyBackground(1);
        
        applyTheme();
        refreshItems();
        // Measured last so the size includes the themed padding and the current item text.
        measureSize();
    }

    private void measureSize() {
        // An UNSPECIFIED spec lets the layout report its natural size without a limit from a
        // parent.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        this.menuHeight = getMeasuredHeight();
        this.menuWidth = getMeasuredWidth();

    }

    /**
     * Returns true for the two handled commands and false for any other; command 406 re-themes
     * without re-measuring.
     */
    @Override
    public boolean processCommand(int cmd, Message2 message, Message2 returnValue) {
        switch (cmd) {
        case 400:
            refreshItems();
            measureSize();
            break;
        case 406:
            applyTheme();
            break;
        default:
            return false;
        }
        return true;
    }

    private void refreshItems() {
        for (LocalizedTextView item : menuItems) {
            item.refresh();
        }
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        for (ImageView divider : dividers) {
            divider.setBackgroundColor(ThemeHolder.getTheme().getColor(-319471227));
        }

        for (LocalizedTextView item : menuItems) {

            // Each item gets a fresh drawable with only a pressed state, so the item shows no
            // background when it is not pressed.
            StateListDrawable bg = new StateListDrawable();
            int statePressed = android.R.attr.state_pressed;
            bg.addState(new int[] {statePressed}, theme.getDrawable(1340877661));
            item.setBackgroundDrawable(bg);

            item.setTextColor(ThemeHolder.getTheme().getColor(777607641));
        }

        {
            Drawable left = theme.getDrawable(306559785);
            Drawable center = theme.getDrawable(367124491);
            Drawable right = theme.getDrawable(327843750);
            // setSegments ignores a set that contains any null drawable and keeps the previous
            // segments.
            primaryBackground.setSegments(left, center, right);
        }

        {
            Drawable left = theme.getDrawable(471692400);
            Drawable center = theme.getDrawable(334821514);
            Drawable right = theme.getDrawable(485379835);
            secondaryBackground.setSegments(left, center, right);
        }
        
        // Reapplied so the padding follows the new segments.
        applyBackground(backgroundType);
    }

    private WebViewFreeCopyMenu addDivider() {
        ImageView divider = new ImageView(getContext());
        // Dividers are 2 pixels wide and as tall as the menu.
        LayoutParams params = new LayoutParams(2, LayoutParams.MATCH_PARENT);
        this.addView(divider, params);
        dividers.add(divider);
        return this;
    }

    private WebViewFreeCopyMenu addItem(int itemId, String stringKey) {

        LocalizedTextView item = new LocalizedTextView(getContext(), itemId, stringKey);
        item.setClickable(true);
        item.setSingleLine();

        item.setTextColor(ThemeHolder.getTheme().getColor(777607641));

        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        item.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // All items share one click listener, which receives the clicked view.
        item.setOnClickListener(clickListener);

        menuItems.add(item);

        this.addView(item, ViewLayoutUtils.WRAP_PARAMS);
        return this;
    }

    private void applyBackground(int type) {
        this.backgroundType = type;
        Drawable background = this.secondaryBackground;
        if (this.backgroundType == 0)
            background = this.primaryBackground;
        if (background != null) {
            this.setBackgroundDrawable(background);
            Rect paddingRect = new Rect();
            background.getPadding(paddingRect);
            // Padding comes from the drawable; when its getPadding leaves the rect untouched, the
            // padding is zero.
            this.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        }
    }

    public final void updatePosition(Point leftSelectedPoint, Point rightSelectedPoint, Rect leftHandleRect, Rect rightHandleRect) {
        // Vertical limit used both for visibility and for the space below the selection.
        int screenHeight = ScreenUtil.getPadding();
        int topHeightRange;
        // topHeightRange is the height of the handle rect whose top is lower on screen, and
        // bottomHeightRange is that of the higher one; equal tops pick the right handle for both.
        if (leftHandleRect.top > rightHandleRect.top)
            topHeightRange = leftHandleRect.height();
        else
            topHeightRange = rightHandleRect.height();

        int bottomHeightRange;
        if (leftHandleRect.top < rightHandleRect.top)
            bottomHeightRange = leftHandleRect.height();
        else
            bottomHeightRange = rightHandleRect.height();

        // separate menu visibility of top and bottom
        int topYVisibilty;
        if (leftSelectedPoint.y < rightSelectedPoint.y)
            topYVisibilty = leftSelectedPoint.y;
        else
            topYVisibilty = rightSelectedPoint.y;
        int bottomYVisibility;
        if (leftSelectedPoint.y > rightSelectedPoint.y)
            bottomYVisibility = leftSelectedPoint.y;
        else
            bottomYVisibility = rightSelectedPoint.y;
        // A selection end counts as visible when its y lies between 0 and the screen limit,
        // inclusive.
        boolean isTopVisibility = (topYVisibilty >= 0 && topYVisibilty <= screenHeight);
        boolean isBottomVisibility = (bottomYVisibility >= 0 && bottomYVisibility <= screenHeight);

        boolean isFreeMenuLeftToEdge = false;
        boolean isFreeMenuRightToEdge = false;
        // With menu width 300 and device width 1080, a center of 100 pins the menu at 0 with
        // fraction 1/3, and a center of 1000 pins it at 780 with fraction 1 - 80/300, about 0.73.
        // A center of 540 gives offsetX 390 and fraction 0.5. If both edges are hit, the left case
        // wins.
        int selBorderCenterX = leftSelectedPoint.x + (rightSelectedPoint.x - leftSelectedPoint.x) / 2;
        int deviceWidthSize = ScreenUtil.getMaxWidth();
        if (selBorderCenterX < this.menuWidth / 2) {
            isFreeMenuLeftToEdge = true;
        }
        if (selBorderCenterX + this.menuWidth / 2 > deviceWidthSize) {
            isFreeMenuRightToEdge = true;
        }
        
        float fraction = 0.5f;

        if (isFreeMenuLeftToEdge || isFreeMenuRightToEdge) {
            if (isFreeMenuLeftToEdge == true) {
                offsetX = 0;
                fraction = ((float) selBorderCenterX / (float) this.menuWidth);
            } else {
                offsetX = deviceWidthSize - this.menuWidth;
                fraction = 1 - ((float) (deviceWidthSize - selBorderCenterX) / (float) this.menuWidth);
            }
            
        } else {
            offsetX = selBorderCenterX - this.menuWidth / 2;
        }
        
        // Both backgrounds get the fraction, since either one may be applied below.
        primaryBackground.setFraction(fraction);
        secondaryBackground.setFraction(fraction);

        // The secondary background is the default, swapped for the primary only when the menu goes
        // below the selection.
        applyBackground(1);
        // With topY 500, top handle height 40 and menu height 100, topSpace is 460, so the menu
        // sits at 360.
        int topSpace = topYVisibilty - topHeightRange;
        int bottomSpace = screenHeight - bottomYVisibility - bottomHeightRange;
        if (isTopVisibility && isBottomVisibility) {
            if (topSpace > this.menuHeight) {
                // room above the selection
                offsetY = topYVisibilty - topHeightRange - this.menuHeight;
            } else if (bottomSpace > this.menuHeight) {
                // room below the selection
                offsetY = bottomYVisibility + bottomHeightRange;

                applyBackground(0); // plug arrow point top
            } else {
                // centered over the selection
                offsetY = (bottomYVisibility - topYVisibilty - this.menuHeight) / 2 + topYVisibilty;
            }
        } else if (isTopVisibility) {
            if (topSpace > this.menuHeight) {
                offsetY = topYVisibilty - topHeightRange - this.menuHeight;
            } else {
                // Centered between the top selection point and the screen limit.
                offsetY = (screenHeight - topYVisibilty - this.menuHeight) / 2 + topYVisibilty;
            }
        } else if (isBottomVisibility) {
            if (bottomSpace > this.menuHeight) {
                offsetY = bottomYVisibility + bottomHeightRange;

                applyBackground(0); // plug arrow point top
            } else {
                // Centered between the top of the screen and the bottom selection point.
                offsetY = (bottomYVisibility - this.menuHeight) / 2;
            }
        } else {
            // selection not visible: move the menu out of sight
            offsetY = ((this.menuHeight) * -2);
        }
    }

}
