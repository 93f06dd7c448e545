/*
 * Draws the row of tab titles for a pager. At rest, the selected title is centered, its neighbours
 * sit at the left and right edges, and all others are parked off screen. Each title is wrapped in
 * a TabContentView whose horizontal position is set through setAnimProgress and whose text and
 * indicator colors come from theme color ids. setSelectedIndex snaps titles to rest positions
 * through refreshColors and layoutItems. During a swipe, setOffset receives a scroll fraction,
 * slides up to five titles and blends their colors between unselected and selected. A full-width
 * cursor line runs along the bottom edge.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.flux.animation.evaluator.ArgbEvaluator;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends FrameLayout implements DialogEventListener {
    static final int                 tabGap      =
                                                     ScreenUtil
                                                         .scaleToPixels(3.0F);
    private static final int         lineHeight  =
                                                     ScreenUtil
                                                         .scaleToPixels(1.0F);
    static final int                 tabPadding  =
                                                     ScreenUtil
                                                         .scaleToPixels(20.0F);
    private final List<TabContentView> tabItems;
    /**
     * Theme color ids for title text: slot 0 for unselected titles, slot 1 for the selected one.
     */
    private int[]                    textColors;
    /**
     * Theme color id for the selected title's indicator; all other titles use the fixed id
     * -1487148750.
     */
    private int                      cursorColor;
    private int                      selectedIndex;
    /**
     * Last swipe fraction passed to setOffset. It is 0 at rest, moves toward +1 when moving to the
     * next tab and toward -1 for the previous one.
     */
    private float                    offset;
    private int                      cursorBackground;
    private View                     cursor;
    private final FrameLayout.LayoutParams itemLayoutParams;
    /**
     * X position for titles that are neither selected nor adjacent, one maximum screen width to
     * the left.
     */
    final int                        offscreenX;

    public TabBar(Context ctx) {
        super(ctx);
        this.tabItems = new ArrayList<TabContentView>();

        this.textColors = new int[2];
        this.cursorColor = -950363738;
        this.selectedIndex = 0;
        this.offset = 0;

        this.cursorBackground = 1066844338;

        // WRAP_CONTENT width, MATCH_PARENT height. Titles start at the left edge and setAnimProgress moves them sideways.
        this.itemLayoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);

        this.offscreenX = -ScreenUtil.getMaxWidth();

        this.cursor = new View(ctx);
        // The cursor is a full-width line, lineHeight tall, along the
        // bottom edge.
        this.addView(this.cursor, new LayoutParams(LayoutParams.MATCH_PARENT, TabBar.lineHeight, Gravity.BOTTOM));
    }

    /**
     * Each added title triggers a full recolor and relayout, so the new item gets its rest color
     * and position right away.
     */
    public final void addTabItem(View view) {
        TabContentView item = new TabContentView(this, getContext());
        item.setContent(view);
        this.addView(item, this.itemLayoutParams);
        this.tabItems.add(item);

        refreshColors();
    }

    /**
     * Applies rest colors to every title and then positions them; setSelectedIndex and
     * onThemeChanged rely on this also running layoutItems.
     */
    private void refreshColors() {
        int size = this.tabItems.size();

        for (int i = 0; i < size; i++) {
            /*The selected tab gets the cursor color and the highlighted text color*/
            TabContentView item = this.tabItems.get(i);
            item.setIndicatorColor(ThemeHolder.getTheme().getColor(
                i == this.selectedIndex ? this.cursorColor : -1487148750));
            item.setContentColor(ThemeHolder.getTheme().getColor(
                this.textColors[(i == this.selectedIndex ? 1 : 0)]));
        }
        layoutItems();
    }

    /**
     * Rest positions are x offsets inside the bar. Example: bar width 400 and title width 100 put
     * the selected title at 150, the one before at 0, the one after at 300, and all others at
     * offscreenX. Widths are read live, so before the first layout they are 0 and the three
     * visible slots all land at 0.
     */
    private void layoutItems() {
        int size = this.tabItems.size();

        for (int i = 0; i < size; i++) {
            TabContentView item = this.tabItems.get(i);
            if (i == this.selectedIndex) {
                item.setAnimProgress((getWidth() - item.getWidth()) / 2);/*Layout the current tab in the middle of the view*/
            }
            else if (i == this.selectedIndex - 1) {
                item.setAnimProgress(0.0F);/*left tab*/
            }
            else if (i == this.selectedIndex + 1) {
                item.setAnimProgress(getWidth() - item.getWidth());/*right tab*/
            }
            else {
                item.setAnimProgress(this.offscreenX);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Re-runs rest positions because a configuration change can change the bar width.
        super.onConfigurationChanged(newConfig);
        layoutItems();
    }

    /**
     * Both blends map fraction 0 to the unselected color and 1 to the selected color, resolving
     * theme ids on each call so the result follows the current theme.
     */
    private int blendTextColor(float fraction) {
        int start = ThemeHolder.getTheme().getColor(this.textColors[0]);
        int end = ThemeHolder.getTheme().getColor(this.textColors[1]);
        return ArgbEvaluator.INSTANCE.evaluate(start, end, fraction);
    }

    private int blendCursorColor(float fraction) {
        int start = ThemeHolder.getTheme().getColor(-1487148750);
        int end = ThemeHolder.getTheme().getColor(this.cursorColor);
        return ArgbEvaluator.INSTANCE.evaluate(start, end, fraction);
    }

    /* Moves the titles around the selected one by the pager's scroll fraction and blends their colors */
    public final void setOffset(float offset) {
        float rightThreshold = 0.5F;
        float rightFraction = 0.0F;
        this.offset = offset;
        // The title two places left rests at minus its width and slides toward the left slot only
        // for offsets below -0.8; at -1 it reaches 0.
        TabContentView outerLeftItem = getItem(this.selectedIndex - 2);
        if (outerLeftItem != null) {
            int itemWidth = outerLeftItem.getWidth();
            float position = -itemWidth;
            outerLeftItem.setAnimProgress(this.offset <= 0.0F && this.offset < -0.8F
                ? position + itemWidth * (this.offset + 0.8F) / -0.19999999F
                : position);
        }
        // The left neighbour leaves to the left on forward swipes and moves to center on backward
        // ones. With bar width 400 and title width 100, offset 0.6 gives -(0.4)*200/0.8 = -100.
        // Offset -1 gives 150*0.5/0.5 = 150, the center, with color fraction 1.
        TabContentView leftItem = getItem(this.selectedIndex - 1);
        if (leftItem != null) {
            float threshold;
            if (this.offset > 0.0F) {
                threshold = 0.2F;
            } else {
                threshold = 0.5F;
            }
            int distance;
            if (this.offset > 0.0F) {
                distance = getWidth() / 2;
            } else {
                distance = (getWidth() - leftItem.getWidth()) / 2;
            }
            float position = this.offset > threshold
                ? -(this.offset - threshold) * distance / (1.0F - threshold)
                : 0.0F;
            float fraction;
            if (this.offset < -threshold) {
                position = distance * -(this.offset + threshold) / (1.0F - threshold);
                fraction = (-this.offset - threshold) / (1.0F - threshold);
            } else {
                fraction = 0.0F;
            }
            leftItem.setAnimProgress(position);
            leftItem.setContentColor(blendTextColor(fraction));
            leftItem.setIndicatorColor(blendCursorColor(fraction));
        }
        // The selected title moves only while the offset is within plus or minus 0.5. With
        // distance 150, offset 0 keeps it at 150 fully highlighted, and 0.25 gives 75 with
        // fraction 0.5. From 0.5 on it rests at 0, and from -0.5 down at 300, fully unselected.
        TabContentView currentItem = getItem(this.selectedIndex);
        if (currentItem != null) {
            int distance = (getWidth() - currentItem.getWidth()) / 2;
            float position = this.offset > 0.0F ? 0.0F : distance * 2;
            float fraction;
            if (this.offset < 0.5F && this.offset > -0.5F) {
                position = distance * (1.0F - this.offset / 0.5F);
                fraction = 1.0F - Math.abs(this.offset) / 0.5F;
            } else {
                fraction = 0.0F;
            }
            currentItem.setAnimProgress(position);
            currentItem.setContentColor(blendTextColor(fraction));
            currentItem.setIndicatorColor(blendCursorColor(fraction));
        }
        // The right neighbour moves to center on forward swipes and leaves to the right on
        // backward ones. With bar width 400 and title width 100, offset 1 gives 300 - 0.5*300 =
        // 150 with fraction 1. Offset -1 gives 300 + 200*0.8/0.8 = 500, past the right edge.
        TabContentView rightItem = getItem(this.selectedIndex + 1);
        if (rightItem != null) {
            if (!(this.offset > 0.0F)) {
                rightThreshold = 0.2F;
            }
            int distance;
            if (this.offset > 0.0F) {
                distance = getWidth() - rightItem.getWidth();
            } else {
                distance = getWidth() / 2;
            }
            float position = getWidth() - rightItem.getWidth();
            if (this.offset > rightThreshold) {
                position = distance - (this.offset - rightThreshold) * distance
                    / (2.0F * (1.0F - rightThreshold));
                rightFraction = (this.offset - rightThreshold) / (1.0F - rightThreshold);
            }
            rightItem.setAnimProgress(this.offset < -rightThreshold
                ? getWidth() - rightItem.getWidth() - distance
                    * (this.offset + rightThreshold) / (1.0F - rightThreshold)
                : position);
            rightItem.setContentColor(blendTextColor(rightFraction));
            rightItem.setIndicatorColor(blendCursorColor(rightFraction));
        }
        // The title two places right rests at the bar's right edge and slides in only above 0.8;
        // at 1 it reaches the bar width minus its own width.
        TabContentView outerRightItem = getItem(this.selectedIndex + 2);
        if (outerRightItem != null) {
            float position = getWidth();
            outerRightItem.setAnimProgress(this.offset > 0.8F
                ? getWidth() - (this.offset - 0.8F) * outerRightItem.getWidth() / 0.19999999F
                : position);
        }
    }

    /**
     * Returns null for any index outside the list, so setOffset skips neighbours that do not
     * exist.
     */
    private TabContentView getItem(int index) {
        return index < this.tabItems.size() ? (index >= 0
            ? this.tabItems.get(index)
            : null) : null;
    }

    /**
     * Snaps to rest colors and positions for the new index, replacing whatever positions setOffset
     * last set.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        refreshColors();
    }

    public void setCursorBackgroundDrawable(int colorId) {
        // Does nothing when the id is unchanged, so passing the constructor's default id sets no
        // background; onThemeChanged applies whatever id is stored.
        if (this.cursorBackground != colorId) {
            this.cursorBackground = colorId;
            this.cursor.setBackgroundDrawable(ThemeHolder.getTheme()
                .getColorDrawable(this.cursorBackground));
        }
    }

    public void setTabItemTextColor(int index, int colorId) {
        // Only slots 0 and 1 exist; any other index is ignored.
        if ((index > 1) || (index < 0)) {
            return;
        }
        this.textColors[index] = colorId;
        refreshColors();
    }

    public void setTabItemTitle(int index, String title) {
        // Out-of-range indices are ignored.
        if ((index < 0) || (index >= this.tabItems.size())) {
            return;
        }
        this.tabItems.get(index).setTextId2(title);
    }

    public void setTabItemTextSize(float textSize) {
        for (TabContentView item : this.tabItems) {
            View contentView = item.getContent();
            if (contentView instanceof TextView) {
                ((TextView)contentView).setTextSize(0, textSize);
            }
        }
    }

    public void setCursorWidth(int cursorWidth) {
        for (TabContentView item : this.tabItems) {
            item.setIndicatorWidth(cursorWidth);
        }
    }

    public void setCursorHeight(int cursorHeight) {
        for (TabContentView iterator : this.tabItems) {
            iterator.setIndicatorHeight(cursorHeight);
        }
    }

    public void setCursorColor(int cursorColor) {
        // Updates indicator colors only; text colors and positions stay as they are.
        if (cursorColor != this.cursorColor) {
            this.cursorColor = cursorColor;
            for (TabContentView iterator : this.tabItems) {
                iterator.setIndicatorColor(ThemeHolder.getTheme().getColor(
                    iterator == getItem(this.selectedIndex) ? this.cursorColor : -1487148750));
            }
        }
    }

    @Override
    public final void onThemeChanged() {
        // The cursor background is applied from the stored id. Then every title gets rest colors
        // and positions before each item re-themes itself.
        this.cursor.setBackgroundDrawable(ThemeHolder.getTheme()
            .getColorDrawable(this.cursorBackground));
        refreshColors();
        for (TabContentView item : this.tabItems)
            item.onThemeChanged();
    }

    @Override
    public final void refresh() {
        for (TabContentView item : this.tabItems)
            item.refresh();
    }
}
