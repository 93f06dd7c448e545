package com.ucweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.ucweb.R;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.web.u3.theme.DefaultTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs as MainUiManager drives them: command 829 builds dialog 12 (the JavaScript confirm)
 * through DialogController and shows it, Back reports cancel (429) to the outer handler, and 825
 * closes it; a second 829 reuses the cached dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        ComponentRegistry.createInstance(new DefaultSettings());
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeHolder.getTheme().setProvider(DefaultTheme.DEFAULT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void jsConfirmIsShownCancelledAndReused() {
        final List<Integer> sent = new ArrayList<Integer>();
        final DialogManager manager = new DialogManager(activity, (id, msg, result) -> sent.add(id));

        final Message2 show = Message2.obtain().put(201, 12).put(60, "Page").put(146, "Leave?");
        assertTrue(manager.processCommand(829, show, null));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Page\r\nLeave?",
                ((TextView) dialog.findViewById(R.id.tv_dialog_simple_confirm)).getText().toString());

        dialog.onBackPressed();
        assertEquals(List.of(429), sent);

        manager.processCommand(825, Message2.obtain().put(201, 12), null);
        assertFalse(dialog.isShowing());

        manager.processCommand(829, Message2.obtain().put(201, 12).put(60, "Page").put(146, "Again?"), null);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }
}
