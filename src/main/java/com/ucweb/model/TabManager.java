/*
 * Holds the model of open tabs: an entry per tab id, two ordered stacks of ids, the current tab id
 * and a list of Refreshable listeners. Entries, stacks and the current id change only through
 * processCommand. It reads the target tab from the message, applies the command to the entry and
 * stacks, and for most commands ends by calling each listener's refresh. getInt, getBool and
 * getString read the same state by key code, using the current tab when no id is passed.
 * getInstance builds the single instance and registers a TabManagerCallback that can later clear
 * the listeners or drop the instance.
 */
package com.ucweb.model;

import android.util.SparseArray;

import com.ucweb.callback.CommandHandler;
import com.ucweb.collect.IntList;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.ArrayList;

public final class TabManager implements CommandHandler {
    static TabManager instance = null;
    /**
     * Each tab id sits in backStack or forwardStack according to the inStack flag it was created
     * with, which its entry keeps as inForwardStack.
     */
    private final IntList backStack = new IntList(16);
    private final IntList forwardStack = new IntList(16);
    final ArrayList<Refreshable> listeners = new ArrayList<>();
    /**
     * tabs.get yields null for an unknown id, so every accessor that dereferences it needs a
     * registered id whenever the id is non-negative.
     */
    private final SparseArray<TabManagerEntry> tabs = new SparseArray<>();
    /**
     * -1 when no tab is current; the one-argument getters then fall back to their tabId < 0
     * defaults, such as priority 3 or an empty title.
     */
    private int currentId = -1;

    public static TabManager getInstance() {
        if (null == instance) {
            instance = new TabManager();
            LifecycleDispatcher.addCallback(new TabManagerCallback());
        }
        return instance;
    }

    public final int getInt(int key) {
        return getInt(key, this.currentId);
    }

    public final boolean getBool(int key) {
        return getBool(key, this.currentId);
    }

    public final String getString(int key) {
        return getString(key, this.currentId);
    }

    /**
     * Keys 19 and 20 treat tabId as a position in the back or forward stack, and key 26 as a
     * position in tabs, whose keys SparseArray keeps in ascending order; the other keys treat it
     * as a tab id.
     */
    public final int getInt(int key, int tabId) {
        switch (key) {
            case 3:
                return tabId < 0 ? 3 : this.tabs.get(tabId).getPriority();
            case 11:
                return this.currentId;
            case 12:
                return this.tabs.size();
            case 14:
                // Key 14 returns the value command 695 read from argument 55.
                return tabId < 0 ? -1 : this.tabs.get(tabId).stackIndex;
            case 15:
                return tabId >= 0 ? this.tabs.get(tabId).getState() : 0;
            case 17:
                return this.backStack.size();
            case 18:
                return this.forwardStack.size();
            case 19:
                return this.backStack.get(tabId);
            case 20:
                return this.forwardStack.get(tabId);
            case 21:
                return 15;
            case 23:
                // position in the back stack, else in the forward stack
                int idx = this.backStack.indexOf(tabId);
                return idx < 0 ? this.forwardStack.indexOf(tabId) : idx;
            case 10:
                return tabId >= 0 ? this.tabs.get(tabId).getProgress() : 0;
            case 26:
                return this.tabs.keyAt(tabId);
            case 27:
                TabManagerEntry tab = this.tabs.get(tabId);
                // Key 27 accepts unknown ids and returns -1 for them.
                return null == tab ? -1 : tab.getTabId();
            default:
                throw new RuntimeException("invalid key to getInt");
        }
    }

    public final boolean getBool(int key, int tabId) {
        switch (key) {
            case 5:
                return isTabAvailable(tabId) || isTabReady(tabId);
            case 6:
                return isTabAvailable(tabId);
            case 7:
                return isTabReady(tabId);
            case 8:
                return tabId >= 0 ? this.tabs.get(tabId).isStarted() : false;
            case 9:
                return tabId >= 0 ? this.tabs.get(tabId).inForwardStack : false;
            case 4:
                // getPriority reports 3 for any started entry, so only a tab in state 0 with
                // priority 0 or 1 counts here.
                return tabId >= 0 && this.tabs.get(tabId).getPriority() < 2;
            case 24:
                return tabId >= 0 ? this.tabs.get(tabId).isPinned() : false;
            case 28:
                return tabId >= 0 ? this.tabs.get(tabId).isSuspended() : false;
            case 29:
                if (tabId < 0) {
                    return false;
                }
                if (tabId >= 0) {
                    // -2 marks a root tab; otherwise the origin tab must still exist
                    int id = this.tabs.get(tabId).getTabId();
                    return -2 == id ? true : id >= 0 ? this.tabs.indexOfKey(id) >= 0 : false;
                } else {
                    return false;
                }
            case 13:
                return tabId >= 0 && tabId == this.currentId;
            case 31:
                return tabId >= 0 ? this.tabs.get(tabId).selected : false;
            case 22:
                // Key 22 is a plain membership test and accepts any id.
                return this.tabs.indexOfKey(tabId) >= 0;
            case 25:
                return tabId >= 0 ? this.tabs.get(tabId).isDirty() : false;
            case 30:
                return tabId >= 0 ? this.tabs.get(tabId).isLocked() : false;
            default:
                throw new RuntimeException("invalid key to getBool");
        }
    }

    public final String getString(int key, int tabId) {
        switch (key) {
            case 1:
                return tabId < 0 ? "" : this.tabs.get(tabId).getPageInfo().getTitle();
            case 2:
                return tabId < 0 ? "" : this.tabs.get(tabId).getPageInfo().getUrl();
            case 32:
                // This title field stays null until command 1562 sets it, whereas the page title
                // is never null.
                return tabId < 0 ? "" : this.tabs.get(tabId).title;
            default:
                throw new RuntimeException("invalid key to getString");
        }
    }

    @Override
    public final boolean processCommand(int command, Message2 args, Message2 out) {
        boolean bRet = false;
        // The target tab comes from argument 104 and defaults to the current tab.
        int tabId = ((Integer) Message2.get(args, 104, Integer.valueOf(this.currentId))).intValue();
        // Every command except 695 needs a registered target; otherwise nothing changes and false
        // is returned. A registered target with an unknown command throws.
        if (command == 695 || this.tabs.indexOfKey(tabId) >= 0) {
            bRet = true;
            switch (command) {
                case 695:
                    boolean isBackground = ((Boolean) Message2.get(args, 288, false)).booleanValue();
                    boolean inStack = ((Boolean) Message2.get(args, 281, false)).booleanValue();
                    boolean preStart = ((Boolean) Message2.get(args, 108, true)).booleanValue();
                    int coreType = ((Integer) Message2.get(args, 55, Integer.valueOf(SystemInfo.getInstance().getInt("web_core_type")))).intValue();
                    int originId = ((Integer) Message2.get(args, 113, -1)).intValue();
                    // coreType defaults to the system's web_core_type setting, and originId
                    // defaults to -1, which shouldLoad treats as having no origin.
                    TabManagerEntry newTab = new TabManagerEntry(inStack, preStart, coreType, originId);
                    this.tabs.append(tabId, newTab);
                    // insert right after the current tab, or at the end if it is not in this stack
                    if (inStack) {
                        int idx = this.forwardStack.indexOf(this.currentId);
                        // Example: forward stack [4, 9, 6] with current tab 9 gives index 1, so
                        // the new id goes to position 2, giving [4, 9, new, 6].
                        this.forwardStack.insert(idx < 0 ? this.forwardStack.size() : idx + 1, tabId);
                    } else {
                        int idx2 = this.backStack.indexOf(this.currentId);
                        this.backStack.insert(idx2 < 0 ? this.backStack.size() : idx2 + 1, tabId);
                    }
                    // A background tab is added without taking focus.
                    if (!isBackground) {
                        this.currentId = tabId;
                    }
                    notifyListeners();
                    break;
                case 712:
                    this.currentId = tabId;
                    notifyListeners();
                    break;
                case 713:
                    String pageTitle = (String) args.get(37, true);
                    boolean resetPriority = ((Boolean) Message2.get(args, 118, false)).booleanValue();
                    TabManagerEntry tab9 = this.tabs.get(tabId);
                    // setPageTitle also forces the entry to state 0; a changed title clears the
                    // dirty flag, which notifies by itself.
                    if (tab9.setPageTitle(pageTitle)) {
                        setTabFlag(tabId, false);
                    }
                    // Priority 0 also sets progress to 0. Listeners are notified at the end
                    // whatever changed, so a changed title notifies twice.
                    if (resetPriority) {
                        tab9.setPriority(0);
                    }
                    notifyListeners();
                    break;
                case 718:
                    String url = (String) args.get(60);
                    if (this.tabs.get(tabId).getPageInfo().setUrl(url)) {
                        notifyListeners();
                    }
                    break;
                case 719:
                    int priority = ((Integer) args.get(106, true)).intValue();
                    TabManagerEntry tab = this.tabs.get(tabId);
                    if (tab.setPriority(priority)) {
                        notifyListeners();
                    }
                    break;
                case 720:
                    // Argument 57 is stored as the entry's progress.
                    int state = ((Integer) args.get(57, true)).intValue();
                    TabManagerEntry tab2 = this.tabs.get(tabId);
                    if (tab2.setProgress(state)) {
                        notifyListeners();
                    }
                    break;
                case 701:
                    int focus = ((Integer) args.get(105, true)).intValue();
                    TabManagerEntry tab3 = this.tabs.valueAt(this.tabs.indexOfKey(tabId));
                    // The entry's own inForwardStack flag decides which stack the id is taken
                    // from.
                    IntList stack = tab3.inForwardStack ? this.forwardStack : this.backStack;
                    int idx3 = stack.indexOf(tabId);
                    // the last tab of a stack is kept and only reset
                    if (stack.size() > 1) {
                        this.tabs.remove(tabId);
                        stack.removeAt(idx3);
                    } else {
                        tab3.reset();
                    }
                    // Focus always moves to the id from argument 105, whichever branch ran.
                    this.currentId = focus;
                    notifyListeners();
                    break;
                case 743:
                    // Argument 150 becomes the entry's suspended flag and argument 151 its active
                    // flag; clearing active also clears dirty.
                    boolean isFrozen = ((Boolean) args.get(150, true)).booleanValue();
                    boolean isSuspended = ((Boolean) args.get(151, true)).booleanValue();
                    TabManagerEntry tab4 = this.tabs.get(tabId);
                    if (tab4.setSuspended(isFrozen, isSuspended)) {
                        notifyListeners();
                    }
                    break;
                case 738:
                    boolean isStick = ((Boolean) args.get(110, true)).booleanValue();
                    TabManagerEntry tab5 = this.tabs.get(tabId);
                    // setPinned returns the new value rather than a change, so listeners are
                    // notified whenever a tab is pinned and never when it is unpinned.
                    if (tab5.setPinned(isStick)) {
                        notifyListeners();
                    }
                    break;
                case 708:
                    // Argument 281 picks the stack. Argument 66 keeps only the target tab in it
                    // and 67 empties it. With neither, the stack is cut down to its first tab.
                    boolean inStack2 = ((Boolean) args.get(281, true)).booleanValue();
                    boolean needReset = ((Boolean) Message2.get(args, 66, false)).booleanValue();
                    boolean clearTabs = ((Boolean) Message2.get(args, 67, false)).booleanValue();
                    SparseArray<TabManagerEntry> target = this.tabs;
                    if (needReset) {
                        // close every tab of the stack except the given one
                        IntList stack2 = inStack2 ? this.forwardStack : this.backStack;
                        int index = stack2.indexOf(tabId);
                        // Example: [2, 5, 8, 11] with target 8 at index 2 removes entries 11, 5
                        // and 2. removeRange(3, 4) then leaves [2, 5, 8], and removeRange(0, 2)
                        // leaves [8].
                        for (int i = stack2.size() - 1; i > index; i--) {
                            target.remove(stack2.get(i));
                        }
                        for (int i2 = index - 1; i2 >= 0; i2--) {
                            target.remove(stack2.get(i2));
                        }
                        // The upper range is cut before the lower one, so index still points at
                        // the target when the lower range is cut.
                        if (index < stack2.size() - 1) {
                            stack2.removeRange(index + 1, stack2.size());
                        }
                        if (index > 0) {
                            stack2.removeRange(0, index);
                        }
                    } else {
                        IntList stack3 = inStack2 ? this.forwardStack : this.backStack;
                        if (clearTabs) {
                            for (int i3 = stack3.size() - 1; i3 >= 0; i3--) {
                                target.remove(stack3.get(i3));
                            }
                            // The current tab is cleared only if it lived in the emptied stack;
                            // setting tabId to -1 skips the focus step below.
                            if (stack3.contains(this.currentId)) {
                                this.currentId = -1;
                            }
                            stack3.clear();
                            tabId = -1;
                        } else {
                            // keep only the first tab of the stack, reset
                            for (int i4 = stack3.size() - 1; i4 > 0; i4--) {
                                target.remove(stack3.get(i4));
                                stack3.removeAt(i4);
                            }
                            // The stack must hold at least one id here, since get(0) is read
                            // without a check.
                            tabId = stack3.get(0);
                            target.get(tabId).reset();
                            // After trimming, only the first tab is left, so this holds only when
                            // that tab is already current; otherwise focus moves to it.
                            if (stack3.contains(this.currentId)) {
                                tabId = -1;
                            }
                        }
                    }
                    if (tabId >= 0) {
                        this.currentId = tabId;
                    }
                    notifyListeners();
                    break;
                case 717:
                    int value = ((Integer) args.get(109)).intValue();
                    TabManagerEntry tab6 = this.tabs.get(tabId);
                    if (tab6.setState(value)) {
                        notifyListeners();
                    }
                    break;
                case 726:
                    if (Message2.has(args, 113)) {
                        int tabId2 = ((Integer) Message2.get(args, 113, -1)).intValue();
                        this.tabs.get(tabId).setTabId(tabId2);
                    }
                    break;
                case 733:
                    // Commands 733, 1562 and 1563 change the entry without notifying listeners.
                    boolean locked = ((Boolean) args.get(244)).booleanValue();
                    this.tabs.get(tabId).setLocked(locked);
                    break;
                case 1367:
                    TabManagerEntry tab7 = this.tabs.get(tabId);
                    if (!tab7.isDirty()) {
                        // Key 7 reads isActive, so the tab is marked dirty only when action is 1
                        // and it is not yet active; setTabFlag notifies either way.
                        boolean isPainted = getBool(7, tabId);
                        int action = ((Integer) args.get(111, false)).intValue();
                        setTabFlag(tabId, action == 1 && !isPainted);
                    }
                    break;
                case 1562:
                    String offset = (String) args.get(84);
                    this.tabs.get(tabId).setTitle(offset);
                    break;
                case 1563:
                    boolean ready = ((Boolean) args.get(244)).booleanValue();
                    TabManagerEntry tab8 = this.tabs.get(tabId);
                    tab8.setSelected(ready);
                    break;
                default:
                    throw new RuntimeException("invalid commandId");
            }
        }
        return bRet;
    }

    /**
     * Notifies even when the dirty flag already had that value; setting dirty also marks the entry
     * active.
     */
    private void setTabFlag(int tabId, boolean isDirty) {
        TabManagerEntry tab = this.tabs.get(tabId);
        tab.setDirty(isDirty);
        notifyListeners();
    }

    private boolean isTabAvailable(int index) {
        // A non-negative index must be a registered tab id.
        return index >= 0 && this.tabs.get(index).shouldLoad();
    }

    private boolean isTabReady(int tabId) {
        return tabId >= 0 && this.tabs.get(tabId).isActive();
    }

    public final void addListener(Refreshable refreshLis) {
        this.listeners.add(refreshLis);
    }

    public final void removeListener(Refreshable refreshLis) {
        this.listeners.remove(refreshLis);
    }

    private void notifyListeners() {
        // The count is read once, so a listener added during a refresh is not called until the
        // next notification.
        int m = this.listeners.size();
        for (int i = 0; i < m; i++) {
            this.listeners.get(i).refresh();
        }
    }
}
