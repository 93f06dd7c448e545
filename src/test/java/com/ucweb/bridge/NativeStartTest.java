package com.ucweb.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ucweb.core.GlobalContext;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.service.ActionService;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.collection.WebCollectionManager;
import com.ucweb.ui.util.MainHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's first native steps, in TvController's order (command 197), through the native
 * stand-in in stubs/: load, register, event dispatcher, then settings and a table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeStartTest {
    @After
    public void releaseHandler() {
        MainHandler.release();
    }

    @Test
    public void registerDispatchSettingsAndTableRunThroughTheStandIn() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalContext.init(app);
        MainHandler.init();
        NativeLibLoader.loadLibraries(0);
        assertTrue(AndroidBootBridge.nativeRegisterSo(MainHandler.getHandler(), app.getAssets(), 2));

        // An action with no server behind it ends as a failed task (10023) at the dispatcher.
        final List<int[]> events = new ArrayList<>();
        new ControllerBridge(new MessageListener() {
            @Override
            public void onNativeMessage(int what, int taskId, int action) {
                events.add(new int[] {what, taskId, action});
            }
        }).nativeConstructEventDispatcher();
        assertTrue(ActionService.prepareAction(36));
        ActionService.requestAsync(36, 260);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(10023, events.get(0)[0]);
        assertEquals(36, events.get(0)[2]);

        // Settings are saved and read back after a reload.
        SystemInfo settings = SystemInfo.getInstance();
        assertTrue(settings.load());
        settings.setInt("cd_interval", 30);
        settings.setString("us_server", "us.example");
        settings.setBool("form_save", true);
        assertTrue(settings.save());
        settings.setInt("cd_interval", 99);
        assertTrue(settings.reload());
        assertEquals(30, settings.indexOf("cd_interval"));
        assertEquals("us.example", settings.lookup("us_server"));
        assertTrue(settings.contains("form_save"));
        assertEquals("", settings.lookup("never_set"));

        // The TV collection writes a row and reads it back.
        WebCollectionManager collection = WebCollectionManager.getInstance();
        int before = collection.getCount();
        assertEquals(0, collection.addItem("News", "http://news.example/"));
        assertEquals(before + 1, collection.getCount());
        assertEquals("News", collection.getItemTitle(before));
        assertEquals("http://news.example/", collection.getItemUrl(before));
        assertEquals(1, collection.addItem("News", "http://other.example/"));
    }
}
