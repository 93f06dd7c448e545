package com.ucweb.plugin.novel.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ucweb.plugin.novel.data.ChapterInfo;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.theme.skin.ThemeHolder;

/**
 * The catalogue tab of NovelContentWidget: one row per chapter of the book the widget shows, read
 * live from the repository. A click opens the chapter from its start.
 */
final class ContentAdapter extends BaseAdapter {
    final NovelContentWidget owner;

    ContentAdapter(final NovelContentWidget owner) {
        this.owner = owner;
    }

    /**
     * No rows until command 5 has named a book.
     */
    @Override
    public int getCount() {
        if (owner.currentBookId == -1) {
            return 0;
        }
        return NovelRepository.getInstance().countChapters(owner.currentBookId);
    }

    @Override
    public Object getItem(final int position) {
        return NovelRepository.getInstance().getChapterAt(owner.currentBookId, position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(owner.getContext());
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, NovelContentWidget.TAB_TEXT_SIZE);
            row.setSingleLine();
            row.setEllipsize(TextUtils.TruncateAt.END);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(NovelContentWidget.LIST_ITEM_HEIGHT, NovelContentWidget.NO_OFFSET,
                    NovelContentWidget.TEXT_OFFSET, NovelContentWidget.NO_OFFSET);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    NovelContentWidget.MENU_BUTTON_SIZE));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChapterInfo chapter = (ChapterInfo) view.getTag();
                    if (chapter != null) {
                        NovelContentWidget.openChapter(owner, owner.currentBookId, chapter.chapterId);
                    }
                }
            });
        }
        ChapterInfo chapter = (ChapterInfo) getItem(position);
        row.setTag(chapter);
        row.setText(chapter != null && chapter.title != null ? chapter.title : "");
        row.setTextColor(ThemeHolder.getTheme().getColor(-201915406));
        return row;
    }
}
