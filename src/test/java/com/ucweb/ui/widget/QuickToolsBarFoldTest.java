package com.ucweb.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tablet quick-tools bar folds and expands through its one reused TransitionSet: each step
 * tells the parent (567 fold, 566 expand), keeps the fold state in the settings and plays to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickToolsBarFoldTest {

    @Test
    public void foldAndExpandNotifyAndPersistTheState() {
        ComponentRegistry.createInstance(new DefaultSettings());
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
        ThemeHolder.getTheme().setProvider(com.ucweb.web.u3.theme.DefaultTheme.DEFAULT);
        final List<Integer> sent = new ArrayList<Integer>();
        final MessageHandler parent = new MessageHandler() {
            @Override
            public boolean handleMessage(int what, Message2 msg, Message2 ret) {
                sent.add(what);
                return false;
            }
        };
        final QuickToolsBar bar = new QuickToolsBar(RuntimeEnvironment.getApplication(), parent);
        bar.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));

        bar.fold(true);
        assertTrue(SystemInfo.getInstance().contains("quick_tool_bar_fold_state"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(bar.animator.isPlaying());

        bar.expand(true);
        assertFalse(SystemInfo.getInstance().contains("quick_tool_bar_fold_state"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(bar.animator.isPlaying());

        assertEquals(Integer.valueOf(567), sent.get(0));
        assertEquals(Integer.valueOf(566), sent.get(sent.size() - 1));
    }
}
