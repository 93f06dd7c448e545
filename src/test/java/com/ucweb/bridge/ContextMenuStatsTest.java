package com.ucweb.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ucweb.content.ContentTypeInfo;
import com.ucweb.controller.StatEventController;
import com.ucweb.core.Message2;
import com.ucweb.data.ContextMenuItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A click in a page's context menu (message 533) is counted by the kind of page content the menu
 * was opened on: the same item reports a different event for an image link and for an image.
 * The event reaches the native statistics action 7 as attribute 100.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextMenuStatsTest {

    private static int reportedEvent(StatEventController stats, String item, int contentType) {
        ContentTypeInfo info = new ContentTypeInfo();
        info.type = contentType;
        ContextMenuItemData click = new ContextMenuItemData();
        click.itemTag = item;
        click.menuTag = info;
        Message2 msg = Message2.obtain().put(195, click);
        stats.dispatchEvent(533, msg);
        msg.recycle();
        ShadowServiceManagerBridge.State state = NativeRun.state(ShadowServiceManagerBridge.State.class);
        return (Integer) state.attributes.get(7).get(100);
    }

    @Test
    public void saveImageIsCountedPerContentType() {
        StatEventController stats = new StatEventController();
        assertEquals(220, reportedEvent(stats, "web_save_image", 2));
        assertEquals(219, reportedEvent(stats, "web_save_image", 3));
        assertEquals(204, reportedEvent(stats, "web_free_copy", 0));
    }
}
