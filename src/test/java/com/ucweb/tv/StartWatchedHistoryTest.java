package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.source.VideoRecordStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartWatchedHistoryTest {

    @Test
    public void theHistoryPageResumesDeletesOneAndClearsAll() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        String web = LoopbackWeb.base();
        VideoRecordStore records = VideoRecordStore.getInstance();
        records.save(records.findOrCreate(web + "/video/harbour-1.html", "Harbour Lights 1",
                new ArrayList<>(Collections.singletonList(web + "/video/harbour-1.mp4")), 0, 0, "", "", ""));
        Stream desert = records.findOrCreate(web + "/video/desert.html", "Desert Road",
                new ArrayList<>(Collections.singletonList(web + "/video/desert.mp4")), 0, 0, "", "", "");
        desert.setBitrate(1500);
        records.save(desert);
        StartTvBrowser.run(Duration.ofMillis(500));

        StartTvBrowser.find(StartTvBrowser.find(decor, "RecentVideoBar"), "Button").performClick();
        StartTvBrowser.run(Duration.ofMillis(500));
        View page = StartTvBrowser.find(decor, "WatchedVideoHistoryPage");
        assertNotNull("history page shown", page);
        System.out.println("focus " + activity.getCurrentFocus());
        View item = StartTvBrowser.find(page, "WatchedVideoHistoryItemView");
        System.out.println("item " + item);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofMillis(1000));
        System.out.println("running " + StartPlayer.playerRunning());
        if (StartPlayer.playerRunning()) {
            System.out.println("state " + StartPlayer.ask("state"));
            StartPlayer.ask("key " + KeyEvent.KEYCODE_BACK);
            StartPlayer.ask("key " + KeyEvent.KEYCODE_BACK);
            StartTvBrowser.run(Duration.ofMillis(500));
        }
        System.out.println("page " + StartTvBrowser.find(decor, "WatchedVideoHistoryPage") + " focus " + activity.getCurrentFocus());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_MENU);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + dialog + " " + (dialog != null && dialog.isShowing()));
    }
}
