package com.ucweb.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ucweb.bridge.DBBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules of the native table store (its stand-in in stubs/) as the jobs reach them: items
 * written through TabDataManager, read back through TabQuery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabQueryTest {
    private static final int TABLE = 63;
    private static final int TITLE = 335;
    private static final int RANK = 343;

    private static int add(int parent, String title, int rank) {
        TabDataManager data = TabDataManager.getInstance();
        int id = data.createItem(TABLE, parent);
        data.updateItemString(TABLE, TITLE, title, id);
        data.updateItemInt(TABLE, RANK, rank, id);
        return id;
    }

    private static List<String> titles(TabCursor cursor) {
        List<String> titles = new ArrayList<>();
        for (TabRow row : cursor) {
            titles.add(row.getString(TITLE));
        }
        return titles;
    }

    @Test
    public void whereAndOrderByPickAndSortItems() {
        int root = DBBridge.getRootId(TABLE);
        int b = add(-1, "b", 2);
        add(-1, "a", 1);
        add(-1, "c", 3);
        add(b, "b child", 9);

        // No condition: the root's children, in creation order.
        assertEquals(List.of("b", "a", "c"), titles(TabQuery.create(TABLE).execute()));
        // Column 4 is the parent.
        assertEquals(List.of("b child"), titles(TabQuery.create(TABLE).whereInt(4, 3, b).execute()));
        // Text 9 is equal, 13 equal ignoring case; int 6 is not equal.
        assertEquals(List.of("a"), titles(TabQuery.create(TABLE).whereText(TITLE, 9, "a").execute()));
        assertEquals(0, TabQuery.create(TABLE).whereText(TITLE, 9, "A").execute().getCount());
        assertEquals(List.of("a"), titles(TabQuery.create(TABLE).whereText(TITLE, 13, "A").execute()));
        assertEquals(List.of("a", "c"),
                titles(TabQuery.create(TABLE).whereInt(4, 3, root).whereInt(RANK, 6, 2).execute()));
        // Odd order types sort ascending, even ones descending; ints as numbers, texts as text.
        assertEquals(List.of("c", "b", "a"), titles(TabQuery.create(TABLE).addFilter(RANK, 4).execute()));
        assertEquals(List.of("a", "b", "c"), titles(TabQuery.create(TABLE).addFilter(TITLE, 1).execute()));
        // One column asked: the scalar read; none found gives -1.
        assertEquals(b, TabQuery.create(TABLE).setColumn(3).whereText(TITLE, 9, "b").execute().getIntValue());
        assertEquals(-1, TabQuery.create(TABLE).setColumn(3).whereText(TITLE, 9, "z").execute().getIntValue());

        // Deleting an item takes its children; deleting the root empties the table.
        TabDataManager.getInstance().deleteItem(TABLE, b);
        assertEquals(0, TabQuery.create(TABLE).whereText(TITLE, 9, "b child").execute().getCount());
        assertEquals(2, TabDataManager.getInstance().countItems(TABLE));
        TabDataManager.getInstance().deleteItem(TABLE, root);
        assertEquals(0, TabQuery.create(TABLE).execute().getCount());
        assertEquals(root, DBBridge.getRootId(TABLE));
    }
}
