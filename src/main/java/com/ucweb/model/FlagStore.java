/*
 * Stores an x and y pair per URL in table 32, one row per URL, through static methods. The
 * singleton instance carries no data these methods use.
 */
package com.ucweb.model;

public final class FlagStore {
    private boolean initialized;
    private FlagStore() {
        this.initialized = false;
    }

    public static FlagStore getInstance() {
        if (instance == null) {
            instance = new FlagStore();
        }

        return instance;
    }

    public static boolean isEnabled() {
        return TabDataManager.getInstance().save(32);
    }

    /**
     * Returns the id of the row whose column 144 matches url, or -1 when none does.
     */
    private static int findRowId(String url) {
        return TabQuery.create(32).setColumn(3)
                .whereText(144, 9, url)
                .execute().getIntValue();
    }

    public static void removeEntry(String url) {
        int rowId = findRowId(url);
        if (-1 != rowId) {
            TabDataManager.getInstance().deleteItem(32, rowId);
        }
    }

    /**
     * A known URL keeps its row and only x and y are rewritten; an unknown URL gets a new row
     * holding the url, x and y.
     */
    public static void saveEntry(String url, int x, int y) {
        int rowId = findRowId(url);
        if (-1 == rowId) {
            rowId = TabDataManager.getInstance().createDefaultItem(32);
            TabDataManager.getInstance().updateItemString(32, 144, url, rowId);
            TabDataManager.getInstance().updateItemInt(32, 145, x, rowId);
            TabDataManager.getInstance().updateItemInt(32, 146, y, rowId);
        }
        else {
            TabDataManager.getInstance().updateItemInt(32, 145, x, rowId);
            TabDataManager.getInstance().updateItemInt(32, 146, y, rowId);
        }
    }

    private static FlagStore instance = null;
}
