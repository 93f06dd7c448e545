package com.ucweb.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.sysinfo2.SystemInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Downloads that stop on the way, from the downloads page: a large file paused after its first
 * progress keeps its part and continues from there to the whole file; a URL that answers 404 fails
 * (the status line and the row show the error) and its retry, once the server has the file, runs
 * to done; with the task limit chosen down to 1, a second download waits until the first ends.
 * The large file is made by the run, not kept in the tree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartDownloadResumeTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aPausedDownloadResumesAndAFailedOneRetries() throws Exception {
        byte[] data = new byte[32 << 20];
        new Random(7).nextBytes(data);
        File large = temp.newFile("large.bin");
        Files.write(large.toPath(), data);
        LoopbackWeb.serveGenerated("/files/large.bin", large);
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        // The download list's task limit picker, on a first start at 3, is moved up to 1 with the
        // D-pad; back on the first tab, the menu tab's focus left on the card it starts on.
        StartTvBrowser.openSettings(activity);
        StartTvBrowser.pickSetting(activity, 1, 0);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, SystemInfo.getInstance().getInt("max_simultaneous_tasks"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 3; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        DownloadListener page = StartDownloadTest.openPage(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        View list = StartTvBrowser.find(StartTvBrowser.openDownloads(activity), "ListView");

        // The URL that answers 404 fails: the status line and its row show the error.
        page.onDownloadStart(LoopbackWeb.base() + "/files/missing.zip", "", null, "application/zip", 0);
        View status = StartTvBrowser.find(decor, "StatusBar");
        runUntil(() -> StartDownloadTest.texts(status).contains("[missing.zip    download_error]"));
        StartTvBrowser.run(Duration.ofMillis(100));
        assertEquals("[missing.zip][download_has_down0B][0K/S][failure]", StartDownloadTest.texts(list));

        // The large file's row, paused right after its first progress (a frame a key), keeps its part.
        page.onDownloadStart(LoopbackWeb.base() + "/files/large.bin", "", null, "application/octet-stream", data.length);
        File saved = new File(Environment.getExternalStorageDirectory(), "UCDownloadsHD/large.bin");
        runUntil(() -> saved.length() > 0);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, Duration.ofMillis(16));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, Duration.ofMillis(16));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofMillis(16));
        StartTvBrowser.run(Duration.ofMillis(500));
        String rows = StartDownloadTest.texts(list);
        assertTrue(rows, rows.contains("[large.bin][32MB]") && rows.endsWith("[continue]"));
        long part = saved.length();
        StartTvBrowser.run(Duration.ofSeconds(1));
        assertEquals(part, saved.length());
        assertTrue(part > 0 && part < data.length);

        // Continue: the rest comes, and the file is whole.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> StartDownloadTest.texts(list).endsWith("[open]"));
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));

        // The failed row offers the retry; once the server has the file, it runs to done.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(StartDownloadTest.texts(list).startsWith("[missing.zip][download_has_down0B][0K/S][redownload]"));
        File notes = new File(LoopbackWeb.root(), "files/notes.txt");
        LoopbackWeb.serveGenerated("/files/missing.zip", notes);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> StartDownloadTest.texts(list).startsWith("[missing.zip][308B][open]"));
        assertEquals(notes.length(), new File(saved.getParentFile(), "missing.zip").length());

        // One task at a time: a second download waits (its row says so) until the first ends.
        page.onDownloadStart(LoopbackWeb.base() + "/files/large.bin", "", null, "application/octet-stream", data.length);
        File again = new File(saved.getParentFile(), "large(2).bin");
        runUntil(() -> again.length() > 0);
        page.onDownloadStart(LoopbackWeb.base() + "/files/notes.txt", "", null, "text/plain", 0);
        File second = new File(saved.getParentFile(), "notes.txt");
        runUntil(() -> StartDownloadTest.texts(list).endsWith("[notes.txt][download_has_down0B][0K/S][waitting]"));
        assertTrue(again.length() < data.length && !second.exists());
        runUntil(() -> second.length() == notes.length());
        assertEquals(data.length, again.length());
    }

    /** Runs frames until the condition holds, for at most 30 s. */
    private static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1875 && !condition.getAsBoolean(); i++) {
            StartTvBrowser.run(Duration.ofMillis(16));
        }
        assertTrue(condition.getAsBoolean());
    }
}
