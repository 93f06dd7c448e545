package com.ucweb.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.callback.MessageHandler;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.source.HistorySource;
import com.ucweb.tv.ui.focus.KeyNavigator;
import com.ucweb.tv.ui.panel.UcPanel;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.BrowseHistoryItemView;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.ui.view.ScrollTabWidget;
import com.ucweb.tv.ui.view.TabSelectListener;
import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.videosearch.KeyBoardType;
import com.ucweb.tv.videosearch.KeyBoardWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen's tab host, the D-pad focus engine, the video-search keyboard and the browse
 * history list, each driven as the program drives it: focus on a tab view, a D-pad key through
 * KeyNavigator, a click on a key, clicks and D-pad keys on a history row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TvHomeWidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        ComponentRegistry.createInstance(new DefaultSettings(1920, 1080));
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View focusableTab(Activity activity) {
        View tab = new Button(activity);
        tab.setFocusableInTouchMode(true);
        return tab;
    }

    @Test
    public void focusOnATabViewSelectsItsPageAndTheListenerHearsWhenThePagerSettles() {
        ScrollTabWidget tabs = new ScrollTabWidget(activity);
        tabs.setTabbarHeight(60);
        tabs.init();
        final List<Integer> selected = new ArrayList<Integer>();
        tabs.setOnTabChangedListener(new TabSelectListener() {
            public void onTabSelected(int index) {
                selected.add(index);
            }
        });
        for (int i = 0; i < 3; i++) {
            tabs.addTab(new LinearLayout(activity), focusableTab(activity));
        }
        show(tabs);

        tabs.getTabView(2).requestFocus();
        assertEquals(2, tabs.getSelectedIndex());
        // The pager scrolls to the page; the listener is told only once it has settled there.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        for (int i = 0; i < 3; i++) {
            tabs.getChildAt(1).computeScroll();
        }
        assertEquals(2, tabs.getCurrentIndex());
        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));

        // Without a transition the page changes at once; an index outside the tabs is ignored.
        tabs.setCurrentTab(0, false);
        assertEquals(0, tabs.getCurrentIndex());
        tabs.selectTab(7);
        assertEquals(0, tabs.getSelectedIndex());
        assertNull(tabs.getTabView(7));
    }

    @Test
    public void dpadMovesInsideAFocusGroupAndComesBackTheWayItWent() {
        LinearLayoutWithFocusMgr row = new LinearLayoutWithFocusMgr(activity);
        View[] items = new View[3];
        for (int i = 0; i < items.length; i++) {
            items[i] = focusableTab(activity);
            row.addView(items[i], new LinearLayout.LayoutParams(100, 100));
        }
        show(row);
        items[0].requestFocus();
        KeyNavigator navigator = new KeyNavigator();

        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(navigator.handleKeyEvent(right, row.findFocus(), row));
        assertTrue(items[1].isFocused());
        assertTrue(navigator.handleKeyEvent(right, row.findFocus(), row));
        assertTrue(items[2].isFocused());
        assertTrue(navigator.handleKeyEvent(left, row.findFocus(), row));
        assertTrue(items[1].isFocused());
        // Key releases and keys that are not D-pad moves are left to the view tree.
        assertFalse(navigator.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT),
                row.findFocus(), row));
        assertFalse(navigator.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER),
                row.findFocus(), row));
        assertTrue(items[1].isFocused());
    }

    @Test
    public void keyboardKeysTypeTheirLetterAndTheEditKeysSendTheirCodes() {
        final List<Integer> codes = new ArrayList<Integer>();
        final List<Object> texts = new ArrayList<Object>();
        KeyBoardWidget keyboard = new KeyBoardWidget(activity, new MessageHandler() {
            public boolean handleMessage(int msgId, Message2 args, Message2 result) {
                codes.add(msgId);
                texts.add(args == null ? null : args.get(14));
                return true;
            }
        });
        keyboard.setKeyBoardType(KeyBoardType.FullQwerty);
        show(keyboard);

        keyboard.requestLeftFocus();
        View first = keyboard.findFocus();
        assertNotNull(first);
        first.performClick();
        assertEquals(Integer.valueOf(38), codes.get(0));
        assertEquals("A", texts.get(0));

        // Keys 40 and 41 (after the 37 characters and 3 hidden places) delete one character and
        // clear the input; they carry no text.
        TilePanel keys = (TilePanel) first.getParent();
        keys.getViewAt(40).performClick();
        keys.getViewAt(41).performClick();
        assertEquals(Integer.valueOf(39), codes.get(1));
        assertEquals(Integer.valueOf(40), codes.get(2));
        assertNull(texts.get(2));
    }

    @Test
    public void aFocusedHistoryRowOpensOnClickAndDeletesWhenDeleteIsChosen() {
        final List<Integer> messages = new ArrayList<Integer>();
        final List<Object> payloads = new ArrayList<Object>();
        BrowseHistoryItemView page = new BrowseHistoryItemView(activity, new MessageHandler() {
            public boolean handleMessage(int msgId, Message2 args, Message2 result) {
                messages.add(msgId);
                payloads.add(args == null ? null : (args.contains(37) ? args.get(37) : args.get(250)));
                return true;
            }
        });
        HistorySource first = new HistorySource(1, "http://a.example/", "A", null, 0, 1);
        HistorySource second = new HistorySource(2, "http://b.example/", "B", null, 0, 1);
        List<HistorySource> history = new ArrayList<HistorySource>(Arrays.asList(first, second));
        page.setHistoryItems(history);
        show(page);
        ListView list = (ListView) page.getChildAt(1);

        // Focus from the D-pad lands on the first row and shows its actions (85), open first; a
        // click runs the chosen action: open sends the row's url (86).
        list.requestFocus();
        assertEquals(Arrays.asList(85), messages);
        View row = list.getChildAt(0);
        list.performItemClick(row, 0, 0);
        assertEquals(Arrays.asList(85, 86), messages);
        assertEquals("http://a.example/", payloads.get(1));

        // Right moves to delete: the row goes out of the list and is reported under key 250.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        list.performItemClick(row, 0, 0);
        assertEquals(Integer.valueOf(89), messages.get(2));
        assertEquals(first, payloads.get(2));
        assertEquals(Arrays.asList(second), history);
    }

    @Test
    public void aTapOutsideAPanelsContentSends1089() {
        final List<Integer> messages = new ArrayList<Integer>();
        UcPanel panel = new UcPanel(activity, new MessageHandler() {
            public boolean handleMessage(int msgId, Message2 args, Message2 result) {
                messages.add(msgId);
                return true;
            }
        });
        panel.setWidth(100);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(panel);
        show(screen);

        // Down and up right of the content, through the panel's parent as a touch comes.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200, 10, 0));
        assertEquals(Arrays.asList(1089), messages);
    }
}
