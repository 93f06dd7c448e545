package com.ucweb.ui.actionbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ucweb.callback.MessageHandler;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.model.source.ButtonOption;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.web.u3.theme.DefaultTheme;
import com.ucweb.ui.UiFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A page action button as the main menu builds it (UiFacade.createActionButton): the data id picks
 * the strategy, the option gives title and tip type, and a click reports the action and the tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionButtonTest {

    private final List<int[]> reported = new ArrayList<int[]>();
    private final MessageHandler handler = (id, args, result) -> {
        // Key 410 travels with the page action, key 94 (the tip type) with message 965.
        final Object value = args.get(id == 965 ? 94 : 410);
        reported.add(new int[] {id, value == null ? -1 : (Integer) value});
        return true;
    };

    @Before
    public void setUp() {
        ComponentRegistry.createInstance(new DefaultSettings());
        GlobalContext.init(RuntimeEnvironment.getApplication());
        ThemeHolder.getTheme().setProvider(DefaultTheme.DEFAULT);
    }

    private static SourceGroup group(int strategyId, int tipType) {
        final SourceGroup group = new SourceGroup(strategyId);
        group.addSource(new ButtonOption("page_home", "no_such_icon", tipType));
        return group;
    }

    @Test
    public void optionSetsTitleAndTipTypeAndClickReportsBoth() {
        // Id 3 keeps option 0 and never disables the button.
        final ActionButton button = UiFacade.createActionButton(RuntimeEnvironment.getApplication(), handler, group(3, 5));
        assertTrue(button.isEnabled());
        assertEquals("page_home", button.getTitle());

        button.performClick();
        assertEquals(2, reported.size());
        assertEquals(2, reported.get(0)[1]);
        assertEquals(965, reported.get(1)[0]);
        assertEquals(5, reported.get(1)[1]);
    }

    @Test
    public void backButtonIsDisabledWithASingleTab() {
        // Id 7 enables Back only while more than one entry is there to go back to.
        final ActionButton button = UiFacade.createActionButton(RuntimeEnvironment.getApplication(), handler, group(7, 0));
        assertFalse(button.isEnabled());
    }
}
