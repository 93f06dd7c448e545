package com.ucweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.ucweb.core.GlobalContext;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.theme.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The TV theme's refresh when its provider changes, and a focus animation of TransitionSet run to
 * its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeAndAnimationTest {

    private Theme theme;

    @Before
    public void setUp() {
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
        theme = ThemeManager.getTheme();
    }

    @Test
    public void providerChangeAsksEachViewToRefreshOnce() {
        final View view = new View(RuntimeEnvironment.getApplication());
        theme.needsRefresh(view);
        assertFalse(theme.needsRefresh(view));
        ThemeManager.getTheme().setProvider(null);
        ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
        assertTrue(theme.needsRefresh(view));
        assertFalse(theme.needsRefresh(view));
    }

    @Test
    public void focusScaleAnimationReachesItsEndValue() {
        final View view = new View(RuntimeEnvironment.getApplication());
        // As MenuItem builds it: scale 1.0 to 1.1 in 100 ms; withDirty() plays it.
        final TransitionSet animator = TransitionSet.createWithMode(6, new Object[] {view})
                .setTarget(Float.valueOf(1.0f)).setTagValue(Float.valueOf(1.1f))
                .withRepeatLimit(100).withSpeedFactor(0);
        animator.withDirty();
        assertTrue(animator.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(animator.isPlaying());
        assertEquals(1.1f, view.getScaleX(), 0.001f);
        assertEquals(1.1f, view.getScaleY(), 0.001f);
    }
}
