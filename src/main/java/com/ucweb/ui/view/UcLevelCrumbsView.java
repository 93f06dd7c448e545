/*
 * Shows a path as a horizontally scrolling row of clickable segments. setPath rebuilds the row
 * inside one LinearLayout: an optional root label, then one TextView per path segment, with
 * separator images between them. Each segment is tagged with the path up to and including it.
 * After each rebuild, every TextView shares one click listener, the last TextView is styled as the
 * current level and made unclickable, and theme colours are reapplied; command 406 repeats the
 * theme step.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ScreenUtil;

public class UcLevelCrumbsView extends HorizontalScrollView implements CommandHandler {

    /**
     * Stored by setOnLevelItemClickListener and not read by the code in this class.
     */
    CrumbSelectCallback levelItemClickListener;

    private LinearLayout          container;
    private Context               context;
    /**
     * Never changed in this class, so separators are always added between segments.
     */
    private boolean               showSeparator = true;

    /**
     * One listener instance is shared by every segment; each segment carries its own path in its
     * tag.
     */
    private OnClickListener       itemClickListener = new CrumbClickListener(this);

    public UcLevelCrumbsView(Context context) {
        super(context);
        this.context = context;

        this.init();
    }

    public UcLevelCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.init();
    }

    /**
     * All segments live in one LinearLayout, the scroll view's single child. It gets 10 scaled
     * margins on each side, on top of the scroll view's own 10 scaled padding.
     */
    private void init() {
        container = new LinearLayout(context);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = ScreenUtil.scaleToPixels(10f);
        layoutParams.rightMargin = layoutParams.leftMargin;
        addView(container, layoutParams);
        setPadding((int) ScreenUtil.scaleValue(10f), 0, (int) ScreenUtil.scaleValue(10f), 0);
    }

    /**
     * Segments fill the row height and stay on one line with 10 scaled horizontal padding.
     * applyTheme sets the same padding again after replacing the background, since setting a
     * background drawable can replace a view's padding.
     */
    private static TextView createTextView(Context context) {
        final TextView textView = new TextView(context);

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleValue(21f));
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) ScreenUtil.scaleValue(10f), 0, (int) ScreenUtil.scaleValue(10f), 0);

        return textView;
    }

    private static ImageView createSeparatorView(Context context) {
        final ImageView imageView = new ImageView(context);

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    /**
     * Rebinds at once, so segments already built by setPath pick up the click handling.
     */
    public void setOnLevelItemClickListener(CrumbSelectCallback listener) {
        this.levelItemClickListener = listener;
        bindClickListeners();
    }

    private void bindClickListeners() {
        final int childCount = container.getChildCount();
        TextView lastTextView = null;
        // Separators are skipped; only TextViews get the listener.
        for (int i = 0; i < childCount; i++) {
            final View tmpView = container.getChildAt(i);
            if (tmpView instanceof TextView) {
                ((TextView) tmpView).setOnClickListener(itemClickListener);
                lastTextView = (TextView) tmpView;
            }
        }
        // The last crumb is the current level and takes no clicks.
        if (lastTextView != null) {
            // setOnClickListener makes a view clickable again, so this must run after the loop.
            lastTextView.setClickable(false);
        }
    }

    /**
     * A null path leaves the current row untouched. For example, if the split yields [a, b] and a
     * label is given, the row becomes label (tag "/"), separator, a (tag "/a"), separator, b (tag
     * "/a/b").
     */
    public final void setPath(String path, String pathLabel) {
        if (path != null) {
            container.removeAllViews();

            String[] crumbs = FileNameUtils.splitString(path, "/", false, false);

            if (pathLabel != null) {
                TextView root = createTextView(context);
                root.setText(pathLabel);
                container.addView(root);
                root.setTag("/");
                // The label's separator is added only when at least one segment follows it.
                if ((crumbs.length > 0) && showSeparator) {
                    ImageView separator = createSeparatorView(context);
                    container.addView(separator);
                }
            }

            String tagPrefix = "";
            int crumbCount = crumbs.length;
            for (int i = 0; i < crumbCount; i++) {
                TextView item = createTextView(context);
                item.setText(crumbs[i]);
                container.addView(item);
                tagPrefix = tagPrefix + "/" + crumbs[i];
                item.setTag(tagPrefix);
                // No separator follows the last segment, so the row never ends with one.
                if (i != (crumbs.length - 1) && showSeparator) {
                    ImageView separator = createSeparatorView(context);
                    container.addView(separator);
                }
            }

            // Listeners are bound before theming, and applyTheme also marks the last segment
            // unclickable.
            bindClickListeners();
            applyTheme();
        }
    }

    /**
     * Expects only TextViews and ImageViews in the container, which is what setPath builds; any
     * other child type would fail the ImageView cast below.
     */
    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();

        TextView lastTextView = null;

        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = container.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getColor(1469480269));
                ((TextView) view).setBackgroundDrawable(theme.getDrawable(62271476));
                ((TextView) view).setPadding((int) ScreenUtil.scaleValue(10f), 0, (int) ScreenUtil.scaleValue(10f), 0);
                lastTextView = (TextView) view;
            } else {
                ((ImageView) view).setBackgroundDrawable(theme.getDrawable(618155291,
                    (int) ScreenUtil.scaleValue(23f), (int) ScreenUtil.scaleValue(23f)));
                ((ImageView) view).setPadding(0, 0, 0, 0);
            }
        }

        if (lastTextView != null) {
            // The last segment gets a distinct colour as the current level.
            lastTextView.setTextColor(theme.getColor(-950363738));
            lastTextView.setClickable(false);
        }

        setBackgroundColor(theme.getColor(1853860688));
    }

    @Override
    public boolean processCommand(int id, Message2 message1, Message2 message2) {
        boolean consumed = true;

        switch (id) {
        // Command 406 reapplies the theme; other ids return false.
        case 406:
            applyTheme();
            break;

        default:
            consumed = false;
            break;
        }
        return consumed;
    }

}
