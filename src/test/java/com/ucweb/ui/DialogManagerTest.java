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
import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;
import com.ucweb.core.ComponentProvider;
import com.ucweb.core.ComponentRegistry;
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

    /** The native settings at their defaults. */
    private static final class DefaultSettings implements ComponentProvider {
        public PreferenceReader getNetworkComponent() {
            return new PreferenceReader() {
                public double readDouble(int bid, double defaultVal) { return defaultVal; }
                public int readInt(int bid, int defaultVal) { return defaultVal; }
                public String readString(int bid, String defaultVal) { return defaultVal; }
                public boolean isInRange(double value) { return false; }
                public boolean isEnabled(int bid) { return false; }
            };
        }
        public StringLookup getImageComponent() { return null; }
        public PathResolver getUiComponent() { return null; }
        public StringCombiner getStorageComponent() { return null; }
        public LegacyMapper getLegacyComponent() { return null; }
    }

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
