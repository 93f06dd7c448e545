/*
 * Shows one saved reading position as a row with a themed icon, a chapter title and a one-line
 * summary. The title is looked up from the repository for the owner's current book, and the
 * summary comes from the entry's own title. The constructor builds all three children inside one
 * FrameLayout and positions them only by margins, then applies theme colors, asks the owning
 * widget to refresh, and installs a click listener built from this row and the owner. bindItem
 * fills both texts and stores the entry's chapter id and offset in package-visible fields.
 * applyTheme can be called again whenever colors change.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.plugin.novel.data.ChapterInfo;
import com.ucweb.plugin.novel.data.FavoriteEntry;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.theme.skin.ThemeHolder;

final class NovelContentItemView
        extends LinearLayout {

    private FrameLayout container = null;
    private ImageView icon = null;
    private TextView titleView = null;
    private TextView summaryView = null;
    /**
     * Stays -1 until bindItem runs, then holds the entry's chapter id.
     */
    int chapterIndex = -1;
    /**
     * Stays 0 until bindItem runs, then holds the entry's offset.
     */
    int pageCount = 0;
    final NovelContentWidget owner;

    public NovelContentItemView(NovelContentWidget novelBookmarkWeight, Context context) {
        super(context);
        owner = novelBookmarkWeight;
        setOrientation(HORIZONTAL);
        container = new FrameLayout(getContext());
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NovelContentWidget.TAB_TEXT_SIZE);
        // The title gets a fixed height of 1.5 times the tab text size, so a 20 px size gives a 30
        // px box; the summary below is wrap-content.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        (int) (1.5F * NovelContentWidget.TAB_TEXT_SIZE));
        // Title and summary share the same left and right margins so their text columns line up;
        // the icon has its own left margin in the same frame.
        params.leftMargin = NovelContentWidget.BOOKMARK_ROW_HEIGHT;
        params.topMargin = NovelContentWidget.BOOKMARK_NO_OFFSET;
        params.rightMargin = NovelContentWidget.BOOKMARK_TEXT_TOP;
        titleView.setLayoutParams(params);
        // Centers the text inside the fixed title height.
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        icon.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams iconParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = NovelContentWidget.BOOKMARK_TEXT_OFFSET;
        iconParams.topMargin = NovelContentWidget.BOOKMARK_ICON_TOP;
        icon.setLayoutParams(iconParams);
        summaryView = new TextView(getContext());
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NovelContentWidget.SMALL_ICON_SIZE);
        // Long summaries are cut to one line ending in an ellipsis instead of wrapping over the
        // next row.
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();
        FrameLayout.LayoutParams summaryParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        summaryParams.leftMargin = NovelContentWidget.BOOKMARK_ROW_HEIGHT;
        summaryParams.topMargin = NovelContentWidget.BOOKMARK_ICON_BOTTOM;
        summaryParams.rightMargin = NovelContentWidget.BOOKMARK_TEXT_TOP;
        summaryView.setLayoutParams(summaryParams);
        // The three children overlap in one FrameLayout, so their vertical positions come only
        // from the top margins set above.
        container.addView(icon);
        container.addView(titleView);
        container.addView(summaryView);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        // Equal top and bottom padding of ITEM_MARGIN spaces the rows apart.
        setPadding(0, NovelContentWidget.ITEM_MARGIN, 0, NovelContentWidget.ITEM_MARGIN);
        // Must run after all three children exist, because applyTheme dereferences each of them.
        applyTheme();
        // The owner is refreshed from inside the constructor, so creating each row triggers a
        // refresh of the widget.
        novelBookmarkWeight.refresh();
        setOnClickListener(new ContentReloadListener(this, owner));
    }

    public final void bindItem(FavoriteEntry favoriteentry) {
        // If the repository returns null for this chapter, the title is shown empty.
        ChapterInfo chapterInfo =
                NovelRepository.getInstance().getChapter(owner.currentBookId, favoriteentry.chapterId);
        String s = chapterInfo != null ? chapterInfo.title : "";
        titleView.setText(s);
        // Every ideographic space (U+3000) is removed from the summary, and a null title becomes
        // an empty string.
        String s1 = favoriteentry.title != null ? favoriteentry.title.replaceAll("\u3000", "") : "";
        summaryView.setText(s1);
        chapterIndex = favoriteentry.chapterId;
        pageCount = favoriteentry.offset;
    }

    /**
     * Reads the colors and the icon from the current global theme on each call, so calling it
     * after a theme switch repaints this row.
     */
    public final void applyTheme() {
        titleView.setTextColor(ThemeHolder.getTheme().getColor(-201915406));
        summaryView.setTextColor(ThemeHolder.getTheme().getColor(992825143));
        icon.setImageDrawable(ThemeHolder.getTheme().getDrawable(759285491,
                NovelContentWidget.BUTTON_PADDING, NovelContentWidget.BUTTON_TEXT_SIZE));
    }
}
