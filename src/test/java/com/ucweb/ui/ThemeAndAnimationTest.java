package com.ucweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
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
 * The TV theme as the screens read it (ids resolved by DefaultTheme over the placeholder art in
 * assets/theme/default), and a focus animation of TransitionSet run to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeAndAnimationTest {

    private static final int[] FOCUSED_AND_SELECTED = {android.R.attr.state_focused, android.R.attr.state_selected};
    private static final int[] SELECTED = {android.R.attr.state_selected};

    private Theme theme;

    @Before
    public void setUp() {
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
        theme = ThemeManager.getTheme();
    }

    private static int colorOf(Drawable drawable) {
        final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void stateListIdResolvesToItsArtAndFocusedWinsOverSelected() {
        final Drawable list = theme.getDrawable(1091245);
        assertTrue(list instanceof StateListDrawable);
        final int focusedArt = colorOf(theme.getDrawable(781145562));
        final int selectedArt = colorOf(theme.getDrawable(579154821));
        final int normalArt = colorOf(theme.getDrawable(736999707));
        assertNotEquals(focusedArt, selectedArt);
        assertNotEquals(selectedArt, normalArt);

        list.setState(FOCUSED_AND_SELECTED);
        assertEquals(focusedArt, colorOf(list.getCurrent()));
        list.setState(SELECTED);
        assertEquals(selectedArt, colorOf(list.getCurrent()));
        list.setState(new int[0]);
        assertEquals(normalArt, colorOf(list.getCurrent()));
    }

    @Test
    public void coloursResolveAndUnknownIdsStayEmpty() {
        assertEquals(Color.WHITE, theme.getColor(-2112627241));
        assertEquals(0, theme.getColor(12345));
        assertEquals(-15239937, theme.getColorStateList(-1791401530).getColorForState(SELECTED, 0));
        assertEquals(Color.WHITE, theme.getColorStateList(-1791401530).getColorForState(new int[0], 0));
        assertEquals(Color.TRANSPARENT, theme.getColorStateList(12345).getDefaultColor());
        // An id with no art and no code case gives no drawable rather than failing.
        assertEquals(null, theme.getDrawable(0x2abcdef0));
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
