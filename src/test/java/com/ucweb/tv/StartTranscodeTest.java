package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ucweb.host.LoopbackWeb;
import com.ucweb.sysinfo2.SystemInfo;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Page transcoding: the settings row turns it on; a page on the servers' transcoding list (10)
 * opens through the transcoding server (trans_server_url, action 32/248), which answers the page;
 * another page opens as it is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartTranscodeTest {

    @Test
    public void aListedPageOpensThroughTheTranscodingServer() throws Exception {
        ActivityController<? extends Activity> launched = StartTvBrowser.launch(Duration.ofSeconds(5));
        Activity activity = launched.get();
        // The settings card on the menu tab, then the transcoding row (the fifth) of its list.
        StartTvBrowser.openSettings(activity);
        StartTvBrowser.pickSetting(activity, 0, 4);
        assertTrue(SystemInfo.getInstance().getBool("webpage_transcode_opened_flag"));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);

        String listed = LoopbackWeb.base() + "/pages/first.html";
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(listed)));
        StartTvBrowser.run(Duration.ofSeconds(2));
        WebView page = (WebView) StartTvBrowser.find(activity.getWindow().getDecorView(), "AndroidWebView");
        assertEquals(LoopbackWeb.base() + "/transcode?url=" + URLEncoder.encode(listed, "UTF-8"), page.getUrl());
        assertEquals("First page", page.getTitle());

        String other = LoopbackWeb.base() + "/pages/second.html";
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(other)));
        StartTvBrowser.run(Duration.ofSeconds(2));
        assertEquals(other, page.getUrl());
    }
}
