package com.ucweb.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The window list of TabManager: a new window goes right after the current one, and "close the
 * others" (command 708 with key 66) leaves only the given window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabStackTest {
    private static void open(TabManager tabs, int id, boolean background) {
        Message2 args = Message2.obtain().put(104, id).put(281, false).put(288, background);
        tabs.processCommand(695, args, null);
        args.recycle();
    }

    @Test
    public void newWindowFollowsCurrentAndCloseOthersKeepsOne() {
        // As at the start (command 197): models left from before are dropped.
        LifecycleDispatcher.pruneDone();
        TabManager tabs = TabManager.getInstance();
        open(tabs, 1, false);
        open(tabs, 2, false);
        open(tabs, 3, false);
        Message2 select = Message2.obtain().put(104, 1);
        tabs.processCommand(712, select, null);
        select.recycle();
        open(tabs, 4, true);

        // 4 was opened in the background right after the current window 1.
        assertEquals(1, tabs.getInt(11));
        assertEquals(4, tabs.getInt(17));
        assertEquals(1, tabs.getInt(19, 0));
        assertEquals(4, tabs.getInt(19, 1));
        assertEquals(2, tabs.getInt(19, 2));
        assertEquals(3, tabs.getInt(19, 3));

        Message2 closeOthers = Message2.obtain().put(104, 2).put(66, true).put(281, false);
        tabs.processCommand(708, closeOthers, null);
        closeOthers.recycle();

        assertEquals(1, tabs.getInt(17));
        assertEquals(2, tabs.getInt(19, 0));
        assertEquals(1, tabs.getInt(12));
        assertEquals(2, tabs.getInt(11));
    }

    @Test
    public void clearingTheCurrentWindowsStackLeavesNoCurrentWindow() {
        LifecycleDispatcher.pruneDone();
        TabManager tabs = TabManager.getInstance();
        open(tabs, 1, false);
        open(tabs, 2, false);

        // Command 708 with key 67 closes every window of the stack, the current one too.
        Message2 clear = Message2.obtain().put(67, true).put(281, false);
        tabs.processCommand(708, clear, null);
        clear.recycle();

        assertEquals(0, tabs.getInt(12));
        assertEquals(-1, tabs.getInt(11));
        assertEquals("", tabs.getString(2));
    }
}
