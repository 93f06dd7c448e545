package com.ucweb.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.ucweb.host.LoopbackWeb;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A download started from a page (the web view hands an answer that is an attachment to the
 * browser's download listener, as a device's does) runs through the download service and the core's download engine
 * to done: the status bar shows its line, the file lands in the download folder of the external
 * storage, and the downloads page, reopened after the change, shows its row; deleting the row
 * (dialog 4) removes the file. The self-upgrade's package (check update, dialog 3) comes the same
 * way and goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartDownloadTest {

    @Test
    public void aPageDownloadRunsToDoneAndItsRowDeletesTheFileAndTheUpgradeDownloads() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        // The downloads page, opened and closed while it has nothing.
        View downloads = StartTvBrowser.openDownloads(activity);
        assertEquals("[no_task]", texts(StartTvBrowser.find(downloads, "CollectionEmptyContainerPromptView")));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);

        // Up and left to the first tab; the typed address of a file that its site sends as an
        // attachment: the web view hands it to the download listener.
        byte[] notes = Files.readAllBytes(new File(LoopbackWeb.root(), "files/notes.txt").toPath());
        String link = StartTvBrowser.serve("/files/notes.txt", "text/plain", new String(notes, StandardCharsets.UTF_8),
                new ArrayList<>(), "Content-Disposition", "attachment; filename=notes.txt");
        assertTrue(typeFromTabs(activity, link, "[notes.txt    download_success]"));
        File saved = new File(Environment.getExternalStorageDirectory(), "UCDownloadsHD/notes.txt");
        assertArrayEquals(notes, Files.readAllBytes(saved.toPath()));

        // Back home, up to the tabs and on to the menu tab, whose cards kept the focus on the
        // downloads card: reopened, the page shows the row that came while it was closed, and the
        // list takes focus.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        StartTvBrowser.menuTab(activity);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        downloads = StartTvBrowser.find(activity.getWindow().getDecorView(), "DownloadManagePage");
        assertEquals("[notes.txt][308B][complete]", texts(StartTvBrowser.find(downloads, "ListView")));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("[notes.txt][308B][open]", texts(StartTvBrowser.find(downloads, "ListView")));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("[confirm_delete_file]"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofSeconds(1));
        assertEquals("", texts(StartTvBrowser.find(downloads, "ListView")));
        assertFalse("file deleted", saved.exists());

        // The self-upgrade: settings, check update, dialog 3's download button; the package comes
        // through the same engine into the app's data and is handed to the installer.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartTvBrowser.pickSetting(activity, 2, 1);
        View upgrade = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View download = StartTvBrowser.find(upgrade, "Button");
        assertEquals("[start_download_new_version]", texts(download));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER, Duration.ofSeconds(2));
        assertTrue(StartTvBrowser.runUntil(() -> texts(StartTvBrowser.find(decor, "StatusBar")).contains("[TVBrowser-1.1.apk    download_success]"),
                Duration.ofSeconds(10)));
        File apk = new File(activity.getApplicationInfo().dataDir, "UCDownloadsHD/TVBrowser-1.1.apk");
        assertArrayEquals(Files.readAllBytes(new File(LoopbackWeb.root(), "server/TVBrowser-1.1.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        Intent install = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Back to the menu tab, up and left to the first tab: the typed address of a file that
        // names none, whose site sends its name in three encoded words (RFC 2047), is saved under
        // the whole name.
        String named = StartTvBrowser.serve("/files/named/", "text/plain", "notes", new ArrayList<>(),
                "Content-Disposition", "attachment; filename=\"=?UTF-8?B?aGFyYm91ci0=?= =?UTF-8?B?bGlnaHRzLQ==?= =?UTF-8?B?bm90ZXMudHh0?=\"");
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(typeFromTabs(activity, named, "[harbour-lights-notes.txt    download_success]"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "UCDownloadsHD/harbour-lights-notes.txt").exists());
    }

    /**
     * From a home page's card: up to the tabs, left to the first tab, the address typed there.
     * Answers whether the status bar showed the given line.
     */
    private static boolean typeFromTabs(Activity activity, String link, String statusLine) throws InterruptedException {
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 3; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        StartTvBrowser.openUrl(activity, link);
        // The status bar shows a finished download's line for 3 s, then goes back to polling: the
        // line is watched for from the start, as the download runs on its own thread.
        View decor = activity.getWindow().getDecorView();
        boolean shown = StartTvBrowser.runUntil(() -> texts(StartTvBrowser.find(decor, "StatusBar")).contains(statusLine),
                Duration.ofSeconds(10));
        StartTvBrowser.run(Duration.ofSeconds(2));
        return shown;
    }

    /** Opens a page of the loopback web from the address bar; its web view's download listener. */
    static DownloadListener openPage(Activity activity) {
        StartTvBrowser.openUrl(activity, LoopbackWeb.base() + "/pages/first.html");
        View web = StartTvBrowser.find(activity.getWindow().getDecorView(), "AndroidWebView");
        return Shadows.shadowOf((android.webkit.WebView) web).getDownloadListener();
    }

    /** The shown texts under a view, each in brackets, in drawing order. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append('[').append(((TextView) view).getText()).append(']');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
