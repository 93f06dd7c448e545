package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.sun.net.httpserver.Headers;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ucbrowser.tv.R;
import com.ucweb.host.LoopbackWeb;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.TabManager;
import com.ucweb.model.source.HistorySource;
import com.ucweb.service.FaviconLoader;
import com.ucweb.sysinfo2.SystemInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Browsing from the home screen with the remote, as the manifest's launcher starts it: the D-pad
 * moves between the tabs and their pages; the address bar opens a typed URL in the web tab, whose
 * title bar shows the page's title and address once it has loaded; the page goes into the browse
 * history and reaches the video detection (message 1136, counted as a page view); the page menu
 * shows the page's QR code, goes back, forward, reloads and stops a page still loading; its home
 * item leaves the page; the history page lists the pages, opens one and deletes one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartBrowsingTest {

    @Test
    public void remoteOpensTypedUrlsAndThePageMenuActsOnThem() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        ViewGroup tabs = (ViewGroup) StartTvBrowser.find(decor, "TabBar");
        View pager = StartTvBrowser.find(decor, "TabPager");
        String first = LoopbackWeb.base() + "/pages/first.html";
        String second = LoopbackWeb.base() + "/pages/second.html";

        // Right moves to the second tab, and the pages scroll to the recommendations; left back.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.run(Duration.ofSeconds(1));
        assertEquals(tabs.getChildAt(1), activity.getCurrentFocus());
        assertEquals(pager.getWidth(), pager.getScrollX());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.run(Duration.ofSeconds(1));
        assertEquals(tabs.getChildAt(0), activity.getCurrentFocus());
        assertEquals(0, pager.getScrollX());

        // Down reaches the search bar; OK opens the address bar, where a URL is typed and entered.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("enter_url_or_search_video", ((android.widget.Button) activity.getCurrentFocus()).getText().toString());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("address bar shown", StartTvBrowser.find(decor, "UrlInputView"));
        // The first page of a first start shows the remote-app install guide once, its button
        // focused; OK closes it and its counter drops to 0.
        String guideCount = "install_remote_controller_guide_need_to_show_count";
        assertEquals(1, SystemInfo.getInstance().getInt(guideCount));
        ((android.widget.EditText) activity.getCurrentFocus()).setText(first);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_ENTER);
        View guide = StartTvBrowser.find(decor, "SimpleGestureGuideWidget");
        assertNotNull("remote-app guide shown", guide);
        assertTrue(guide.hasFocus());
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull("guide closed", StartTvBrowser.find(decor, "SimpleGestureGuideWidget"));
        assertEquals(0, SystemInfo.getInstance().getInt(guideCount));
        assertNull("address bar closed", StartTvBrowser.find(decor, "UrlInputView"));
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
        assertEquals("its window stays", 1, TabManager.getInstance().getInt(12));

        // The page has loaded: its title and address in the title bar, the progress at its end,
        // a browse history entry, and one page view counted by the video detection's message.
        assertTitleBar(decor, "First page", first);
        assertEquals(100, TabManager.getInstance().getInt(10));
        assertFalse("loading over", TabManager.getInstance().getBool(4));
        assertEquals(List.of("First page " + first), history());
        assertEquals(1, SystemInfo.getInstance().getInt("pv_counter"));
        assertTrue("the page holds the focus", decor.findFocus() instanceof WebView);
        assertNotNull("the page's icon saved", FaviconLoader.getInstance().getFavicon(first, 0));

        // Menu on the page opens the page menu with the page's QR code; Back closes it and gives
        // the page the focus.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_MENU);
        assertNotNull("page menu shown", StartTvBrowser.find(decor, "WebViewMenu"));
        assertEquals(first, decodeQrCode(((ViewGroup) StartTvBrowser.find(decor, "WebViewBarcode")).getChildAt(1)));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);
        assertNull("page menu closed", StartTvBrowser.find(decor, "WebViewMenu"));
        assertTrue(activity.getCurrentFocus() instanceof WebView);

        // The menu's search item (top left; the menu opens on its middle item) opens the address
        // bar again, and the second page opens in the same window.
        StartTvBrowser.openUrlFromPage(activity, second);
        assertTitleBar(decor, "Second page", second);
        assertEquals(List.of("Second page " + second, "First page " + first), history());

        // Back (middle left) shows the first page again; the menu stays, and forward (bottom
        // left) returns to the second.
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTitleBar(decor, "First page", first);
        assertTrue("forward enabled", TabManager.getInstance().getBool(7));
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTitleBar(decor, "Second page", second);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_BACK);

        // Refresh (top middle) loads the page again: a second view of it is counted.
        int views = SystemInfo.getInstance().getInt("pv_counter");
        StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTitleBar(decor, "Second page", second);
        assertEquals(views + 1, SystemInfo.getInstance().getInt("pv_counter"));

        // A page whose server never answers stays loading, and the same item stops it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String slow = "http://127.0.0.1:" + silent.getLocalPort() + "/slow.html";
            StartTvBrowser.openUrlFromPage(activity, slow);
            assertTrue("loading", TabManager.getInstance().getBool(4));
            assertEquals(slow, TabManager.getInstance().getString(1));
            StartTvBrowser.pageMenu(activity, KeyEvent.KEYCODE_DPAD_UP);
            assertFalse("stopped", TabManager.getInstance().getBool(4));
            assertEquals(100, TabManager.getInstance().getInt(10));
        }

        // A page without a title shows its address only and is not put in the history.
        String untitled = LoopbackWeb.base() + "/pages/untitled.html";
        StartTvBrowser.openUrlFromPage(activity, untitled);
        assertTitleBar(decor, "", untitled);
        assertEquals(2, history().size());

        // The menu's middle item, home, leaves the page for the home screen.
        StartTvBrowser.pageMenu(activity);
        assertNull("web tab left", StartTvBrowser.find(decor, "WebTabHost"));
        assertNotNull(StartTvBrowser.find(decor, "HomePageView"));

        // The menu tab's history card (up from the search bar, which has the focus) opens the
        // history page, which lists both pages.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        View page = StartTvBrowser.openBrowseHistory(activity);
        assertNotNull("history page shown", page);
        String shown = StartRecommendTest.texts(page);
        assertTrue(shown, shown.contains("First page") && shown.contains("Second page"));

        // Down reaches the newest entry; right chooses delete, which takes it out of the history.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("First page " + first), history());
        assertFalse(StartRecommendTest.texts(page).contains("Second page"));

        // Left chooses open again: OK opens the remaining entry's page in the web tab.
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull("web tab shown", StartTvBrowser.find(decor, "WebTabHost"));
        assertTitleBar(decor, "First page", first);

        // A cookie that a site sets comes back with its next request.
        List<Headers> requests = new ArrayList<>();
        String site = StartTvBrowser.serve("/visit.html", "text/html", "<title>Visit</title>", requests, "Set-Cookie", "visit=1");
        StartTvBrowser.openUrlFromPage(activity, site);
        StartTvBrowser.openUrlFromPage(activity, site);
        assertEquals("visit=1", requests.get(requests.size() - 1).getFirst("Cookie"));
        // The guide never showed again: its counter stayed at 0.
        assertEquals(0, SystemInfo.getInstance().getInt(guideCount));
    }

    static void assertTitleBar(View decor, String title, String url) {
        View bar = StartTvBrowser.find(decor, "TitleBar");
        assertEquals(title, ((TextView) bar.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(url, ((TextView) bar.findViewById(R.id.tv_titlebar_url)).getText().toString());
    }

    /** The browse history, newest first, as "title url". */
    static List<String> history() {
        ArrayList<HistorySource> entries = new ArrayList<>();
        HistoryModel.getInstance().fillHistory(entries);
        entries.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        List<String> shown = new ArrayList<>();
        for (HistorySource entry : entries) {
            shown.add(entry.getTitle() + " " + entry.getUrl());
        }
        return shown;
    }

    /** The text of the QR code that the view's background shows. */
    static String decodeQrCode(View view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
