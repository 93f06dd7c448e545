package com.ucweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.theme.skin.DefaultThemeDrawables;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.theme.skin.WebCoreType;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.ui.base.SparseBitmapCache;
import com.ucweb.ui.flux.animation.evaluator.Evaluator;
import com.ucweb.ui.flux.animation.value.FloatValue;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.VgImageView;
import com.ucweb.ui.view.dialog.DialogScrollSimpleConfirmContentView;
import com.ucweb.util.ResourceSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The TV theme's refresh when its provider changes, its bitmaps asked at a smaller size, and a
 * focus animation of TransitionSet run to its end.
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

    @Test
    public void floatValueWithAnEvaluatorTakesTheEvaluatorsValue() {
        // An ease-in evaluator: 10 to 20 at ratio 0.5 gives 10 + 10 * 0.25.
        final FloatValue value = new FloatValue();
        value.setEvaluator(new Evaluator() {
            @Override
            public Object evaluate(Object fromValue, Object toValue, float fraction) {
                final float from = ((Number) fromValue).floatValue();
                return from + (((Number) toValue).floatValue() - from) * fraction * fraction;
            }

            @Override
            public int evaluate(int fromValue, int toValue, float fraction) {
                return (int) (fromValue + (toValue - fromValue) * fraction * fraction);
            }

            @Override
            public Object getOffsetValue() {
                return null;
            }
        });
        value.setStartValue(10f);
        value.setEndValue(20f);
        assertEquals(12.5f, value.interpolate(0.5f), 0.001f);
    }

    @Test
    public void themeBitmapAskedSmallerIsScaledNotCropped() throws Exception {
        // A 48x48 image, left half red, right half blue, asked at half its size.
        final Bitmap image = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        for (int y = 0; y < 48; y++) {
            for (int x = 24; x < 48; x++) {
                image.setPixel(x, y, Color.BLUE);
            }
        }
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final Bitmap shown = ((BitmapDrawable) new SparseBitmapCache()
                .getDrawable(file.getPath(), ResourceSource.FILE_SYSTEM, 24, 24)).getBitmap();
        assertEquals(24, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(4, 12));
        assertEquals(Color.BLUE, shown.getPixel(20, 12));
    }

    @Test
    public void scrollDialogMessageTakesTheNewThemeColour() {
        // The theme change reaches a shown dialog's content as command 406 (DialogManager).
        ComponentRegistry.createInstance(new DefaultSettings(1920, 1080));
        ThemeHolder.getTheme().setProvider(DefaultThemeDrawables.instance);
        final DialogScrollSimpleConfirmContentView content =
                new DialogScrollSimpleConfirmContentView(RuntimeEnvironment.getApplication());
        ThemeHolder.getTheme().setProvider(WebCoreType.INSTANCE);
        assertTrue(content.processCommand(406, null, null));
        final TextView message = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(WebCoreType.INSTANCE.getColor(1484770003), message.getCurrentTextColor());
    }

    @Test
    public void clearingAnImagesDrawableRedrawsIt() {
        final VgImageView view = new VgImageView(RuntimeEnvironment.getApplication());
        view.setDrawable(new ColorDrawable(Color.RED));
        shadowOf(view).clearWasInvalidated();
        view.setDrawable(null);
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
