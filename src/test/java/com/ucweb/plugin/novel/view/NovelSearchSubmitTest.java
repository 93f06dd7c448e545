package com.ucweb.plugin.novel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ucweb.callback.MessageHandler;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.web.u3.theme.DefaultTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The novel search box's search button: the typed words go to the plugin as message 6 and the
 * box is emptied; blank input goes as an empty query marked with key 474.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NovelSearchSubmitTest {

    private int lastWhat = -1;
    private Object lastQuery;
    private Object lastBlankFlag;

    private NovelSearchWidget newWidget() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ComponentRegistry.createInstance(new DefaultSettings());
        GlobalContext.init(activity);
        ThemeHolder.getTheme().setProvider(DefaultTheme.DEFAULT);
        return new NovelSearchWidget(activity, new MessageHandler() {
            @Override
            public boolean handleMessage(int what, Message2 msg, Message2 result) {
                // The widget recycles the message when this returns, so the values are copied.
                lastWhat = what;
                lastQuery = Message2.getOrDefault(msg, 84, null);
                lastBlankFlag = Message2.getOrDefault(msg, 474, null);
                return true;
            }
        });
    }

    @Test
    public void searchButtonSendsTrimmedWordsAndClearsTheBox() {
        NovelSearchWidget widget = newWidget();
        widget.getTitleBar().setText("  three body ");

        widget.clearClickListener.onClick(null);

        assertEquals(6, lastWhat);
        assertEquals("three body", lastQuery);
        assertNull(lastBlankFlag);
        assertEquals("", widget.getTitleBar().getText());
    }

    @Test
    public void blankInputIsSentEmptyAndMarked() {
        NovelSearchWidget widget = newWidget();
        widget.getTitleBar().setText("   ");

        widget.clearClickListener.onClick(null);

        assertEquals(6, lastWhat);
        assertEquals("", lastQuery);
        assertEquals(Boolean.TRUE, lastBlankFlag);
    }
}
