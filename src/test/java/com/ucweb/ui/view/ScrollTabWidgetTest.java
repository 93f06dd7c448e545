package com.ucweb.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.tv.ui.theme.DefaultTheme;
import com.ucweb.tv.ui.theme.ThemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab widget of the phone pages: a click on a title turns the pager to its page, and the
 * widget's listener hears the new index from the pager; the layout attribute puts the bar below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScrollTabWidgetTest {

    private Activity activity;

    @Before
    public void setUp() {
        ComponentRegistry.createInstance(new DefaultSettings());
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeManager.getTheme().setProvider(DefaultTheme.INSTANCE);
        ThemeHolder.getTheme().setProvider(com.ucweb.web.u3.theme.DefaultTheme.DEFAULT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void clickOnATitleSelectsItsPageThroughThePager() {
        ScrollTabWidget tabs = new ScrollTabWidget(activity);
        final List<Integer> positions = new ArrayList<Integer>();
        tabs.setOnTabChangedListener(new SelectionListener() {
            public void onPositionChanged(int i) {
                positions.add(i);
            }
        });
        for (int i = 0; i < 3; i++) {
            tabs.addTab(new LinearLayout(activity), "tab" + i);
        }
        activity.setContentView(tabs);
        shadowOf(Looper.getMainLooper()).idle();

        // Title ids are 0x8FF0000 + index; the click goes through selectTab to the pager.
        activity.findViewById(0x8FF0000 + 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The pager, inside the content container, tells the widget once its scroll has ended.
        View pager = ((ViewGroup)tabs.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            pager.computeScroll();
        }
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(Integer.valueOf(2), positions.get(positions.size() - 1));

        // Without animation the page changes at once; an index outside the tabs is ignored.
        tabs.selectTab(0, false);
        tabs.selectTab(5, false);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(Integer.valueOf(0), positions.get(positions.size() - 1));
    }

    @Test
    public void positionStyleAttributePutsTheTabBarBelowTheContent() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.app.res.R.attr.positionStyle, "1").build();
        ScrollTabWidget tabs = new ScrollTabWidget(activity, attrs);
        tabs.addTab(new LinearLayout(activity), "tab");
        // The content container comes first and the bar container, holding the bar, second.
        LinearLayout barContainer = (LinearLayout)tabs.getChildAt(1);
        assertSame(TabBar.class, barContainer.getChildAt(0).getClass());
    }
}
