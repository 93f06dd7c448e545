package com.ucweb.service.clipboard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class ClipHistoryStore implements ClipHistory{

    private final int maxSize = 50;
    /**
     * Static, so every store instance shares this one list.
     */
    public static  LinkedList<ClipItem> history = new LinkedList<ClipItem>();

    @Override
    public final void add(ClipItem clipData) {
        if (TextUtils.isEmpty(clipData.getContent())) {
            return ;
        }
        // The size is checked before adding, so the list can reach 51 items: at 50 an item is
        // added with no drop, and at 51 one is dropped and one added.
        if (history.size() > maxSize) {
            history.pollFirst();
        }
        history.add(clipData);
    }

    @Override
    public final ArrayList<ClipItem> getHistory() {
        final int Maxcount = 1;
        ArrayList<ClipItem> resultList = new ArrayList<ClipItem>();
        Iterator<ClipItem> iterator = history.descendingIterator();
        // Walks from the tail, so with Maxcount 1 the result is only the newest item, or empty.
        for (int i = 0; iterator.hasNext() && i <=Maxcount - 1; i++) {
            resultList.add(iterator.next());
        }
        return resultList;
    }

    @Override
    public final void clear() {
        history.clear();
    }
}
