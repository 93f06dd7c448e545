/*
 * Holds one tab's state for TabManager. The state is a number where 0 means not started and any
 * other value means started, alongside priority, progress, an origin tab id, several flags and a
 * TabPageInfo with title and url. Most setters return whether something changed, which TabManager
 * uses to decide whether to notify listeners. Leaving state 0 empties the page info and resets
 * priority to 3, which in turn sets progress to 100.
 */
package com.ucweb.model;

final class TabManagerEntry {
    public final boolean inForwardStack;
    /**
     * Holds the core argument of the constructor, not a position in a stack.
     */
    public final int stackIndex;
    private final TabPageInfo pageInfo = new TabPageInfo((byte) 0);
    boolean selected = false;
    String title = null;
    private int progress;
    private int priority = 3;
    private int state = 1;
    private int tabId = -1;
    private boolean pinned;
    private boolean suspended = false;
    private boolean active = false;
    private boolean locked = false;
    private boolean dirty = false;

    public TabManagerEntry(boolean inForwardStack2, boolean isPreload, int core, int originId) {
        this.inForwardStack = inForwardStack2;
        this.stackIndex = core;
        this.tabId = originId;
        // A non-preloaded tab moves to state 0, which leaves the page info as it is.
        if (!isPreload) {
            setState(0);
        }
    }

    public final boolean shouldLoad() {
        boolean isNoExist;
        boolean needLoad = false;
        boolean isDirty = false;
        TabManager mgr = TabManager.getInstance();
        // state 2 always qualifies; state 0 when suspended, without an origin tab, or when the origin tab is gone
        switch (this.state) {
            case 0:
                // Example: state 0, origin 7 and no tab 7 left makes isNoExist true, so the result
                // is true. An origin of 0 or -2 skips the existence check and qualifies only when
                // suspended.
                if (this.tabId <= 0 || mgr.getBool(22, this.tabId)) {
                    isNoExist = false;
                } else {
                    isNoExist = true;
                }
                if (this.suspended || -1 == this.tabId || isNoExist) {
                    needLoad = true;
                }
                isDirty = needLoad;
                break;
            case 2:
                isDirty = true;
                break;
        }
        return isDirty;
    }

    public final boolean isSuspended() {
        return this.suspended;
    }

    public final void setTitle(String title2) {
        this.title = title2;
    }

    public final void setSelected(boolean selected2) {
        this.selected = selected2;
    }

    public final boolean isActive() {
        // A started entry counts as active only in state 3; before that, the active flag set by
        // setSuspended or setDirty decides.
        return isStarted() ? this.state == 3 : this.active;
    }

    public final int getTabId() {
        return this.tabId;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setTabId(int tabId2) {
        this.tabId = tabId2;
    }

    public final void setLocked(boolean locked2) {
        this.locked = locked2;
    }

    public final boolean setState(int state2) {
        boolean is_new;
        // Example: going from state 0 to 2 clears title and url and sets priority 3 and progress
        // 100, yet the result reports only the state change.
        if (this.state != state2) {
            is_new = true;
            this.state = state2;
            if (state2 != 0) {
                this.pageInfo.setTitle("");
                this.pageInfo.setUrl("");
                setPriority(3);
            }
        } else {
            is_new = false;
        }
        return is_new;
    }

    public final boolean setPageTitle(String title2) {
        // The state is forced to 0 first, so the result reports only whether the title changed.
        setState(0);
        return this.pageInfo.setTitle(title2);
    }

    /**
     * pinned, selected and title are not touched; priority is reset only if the state was not
     * already 1.
     */
    public final void reset() {
        this.suspended = false;
        this.active = false;
        this.dirty = false;
        this.locked = false;
        this.tabId = -1;
        setState(1);
    }

    public final boolean isStarted() {
        return this.state != 0;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final int getState() {
        return this.state;
    }

    public final int getPriority() {
        // Started entries always report priority 3, whatever was stored.
        return isStarted() ? 3 : this.priority;
    }

    public final boolean setPriority(int priority2) {
        boolean is_new;
        if (this.priority != priority2) {
            this.priority = priority2;
            is_new = true;
        } else {
            is_new = false;
        }
        // The non-short-circuit | makes setProgress run even when the priority itself changed.
        // Example: priority 3 to 0 with progress 100 sets progress 0 and returns true.
        switch (priority2) {
            case 0:
                return is_new | setProgress(0);
            case 3:
                return is_new | setProgress(100);
        }
        return is_new;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final boolean setProgress(int progress2) {
        boolean is_new;
        if (this.progress != progress2) {
            this.progress = progress2;
            is_new = true;
        } else {
            is_new = false;
        }
        return is_new;
    }

    public final boolean setSuspended(boolean suspended2, boolean active2) {
        boolean is_new = false;
        // Nothing changes unless at least one of the two flags differs.
        if (!(this.suspended == suspended2 && this.active == active2)) {
            this.suspended = suspended2;
            this.active = active2;
            if (!this.active) {
                this.dirty = false;
            }
            is_new = true;
        }
        return is_new;
    }

    public final boolean setPinned(boolean pinned2) {
        // Returns the new value, not whether it changed.
        this.pinned = pinned2;
        return this.pinned;
    }

    public final boolean setDirty(boolean dirty2) {
        boolean isNew = true;
        // Marking dirty also sets active; clearing dirty leaves active as it is.
        if (this.dirty != dirty2) {
            this.dirty = dirty2;
            if (this.dirty) {
                this.active = true;
            }
        } else {
            isNew = false;
        }
        return isNew;
    }

    public final TabPageInfo getPageInfo() {
        return this.pageInfo;
    }
}
