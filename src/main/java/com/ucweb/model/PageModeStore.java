package com.ucweb.model;

/**
 * The page display mode the user last picked (commands 965 and 983 of the browser controller).
 * One instance for the process; the mode starts at 0 and lives until the process ends.
 */
public final class PageModeStore {
    private static PageModeStore instance;
    private int mode = 0;

    public static PageModeStore getInstance() {
        if (instance == null) {
            instance = new PageModeStore();
        }
        return instance;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
