package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.TabQuery;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Clearing the browse history: the menu tab's history card lists a visited page; Menu there asks
 * to clear (dialog 6), and its confirm button empties the page and the history table (6).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartClearHistoryTest {

    @Test
    public void confirmingTheClearDialogEmptiesTheHistoryPage() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        // A page opened from the address bar; once loaded, the menu's home item leaves it.
        StartTvBrowser.openUrl(activity, LoopbackWeb.base() + "/pages/first.html");
        StartTvBrowser.pageMenu(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Down enters the cards on the history card.
        View page = StartTvBrowser.openBrowseHistory(activity);
        assertNotNull("history page shown", page);
        assertEquals(1, ((ListView) StartTvBrowser.find(page, "ListView")).getCount());

        StartTvBrowser.press(activity, KeyEvent.KEYCODE_MENU);
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue("clear confirm shown", clear != null && clear.isShowing());
        // The dialog's window has input focus, on its confirm button.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofSeconds(1));
        assertFalse(clear.isShowing());
        ListView rows = (ListView) StartTvBrowser.find(page, "ListView");
        assertTrue("history page empty", rows == null || rows.getCount() == 0);
        assertEquals(0, TabQuery.create(6).execute().getCount());
    }
}
