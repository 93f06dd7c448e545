package com.ucweb.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.MessageHandler;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;
import com.ucweb.core.ComponentProvider;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.HomePageView;
import com.ucweb.tv.videosearch.VideoSearchWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page built from PageFactory's four pages, moved between them as the remote's swipes
 * move it, and the video search turning keyboard presses into the query it asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TvHomePageAndSearchTest {

    /** The native settings at their defaults, on a 1920 x 1080 screen (keys 5 and 6). */
    private static final class DefaultSettings implements ComponentProvider {
        public PreferenceReader getNetworkComponent() {
            return new PreferenceReader() {
                public double readDouble(int bid, double defaultVal) { return defaultVal; }
                public int readInt(int bid, int defaultVal) { return bid == 5 ? 1920 : bid == 6 ? 1080 : defaultVal; }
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
    private final List<Integer> messages = new ArrayList<Integer>();
    private final List<Message2> payloads = new ArrayList<Message2>();
    private final MessageHandler dispatcher = new MessageHandler() {
        public boolean handleMessage(int msgId, Message2 args, Message2 result) {
            messages.add(msgId);
            payloads.add(args == null ? null : Message2.obtain().put(13, args.get(13)));
            return true;
        }
    };

    @Before
    public void setUp() {
        ComponentRegistry.createInstance(new DefaultSettings());
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeManager.getTheme().apply(DefaultTheme.INSTANCE);
        // The downloads card of the menu page counts the finished downloads.
        VideoDownloadManager.create(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void command6FocusesTheFirstPageAndSwipesMoveToTheNeighbourPages() {
        HomePageView home = new HomePageView(activity, dispatcher);
        activity.setContentView(home);
        home.processCommand(6, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        View firstTab = home.findFocus();
        assertTrue(firstTab != null);

        // The quick-sites page has nothing to scroll, so the swipe right (32) moves to page 2 and
        // gives its tab focus; at the first page a swipe left (31) is left to the caller.
        home.processCommand(31, null, null);
        assertTrue(firstTab.isFocused());
        assertTrue(home.processCommand(32, null, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.findFocus() != firstTab);
        assertTrue(home.processCommand(31, null, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(firstTab.isFocused());
    }

    @Test
    public void keyboardPressesBuildTheQueryTheSearchAsksFor() {
        VideoSearchWidget search = new VideoSearchWidget(activity, dispatcher);
        activity.setContentView(search);
        shadowOf(Looper.getMainLooper()).idle();
        messages.clear();
        payloads.clear();

        // Key presses reach the widget as 38 with the letter, 39 (delete one) and 40 (clear).
        search.handleMessage(38, Message2.obtain().put(14, "T"), null);
        search.handleMessage(38, Message2.obtain().put(14, "V"), null);
        search.handleMessage(38, Message2.obtain().put(14, "X"), null);
        search.handleMessage(39, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Typing within the delay asks once, for the text as it stands.
        assertEquals(1, messages.size());
        assertEquals(Integer.valueOf(51), messages.get(0));
        assertEquals("TV", payloads.get(0).get(13));

        // Clearing asks for nothing and reports the empty input (52).
        search.handleMessage(40, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(Integer.valueOf(52), messages.get(1));
        assertEquals(2, messages.size());
    }
}
