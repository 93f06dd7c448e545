package com.ucweb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;

import com.MelvaLor.Network.dns.DnsResolveCenter;
import com.MelvaLor.Network.dns.DnsServerType;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.MessageHandler;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;
import com.ucweb.core.ComponentProvider;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.web.android.view.WebChromeClientImpl;
import com.ucweb.web.android.view.WebViewImpl;
import com.ucweb.web.android.webcore.AndroidWebCore;
import com.ucweb.web.plugin.PluginContext;
import com.ucweb.web.plugin.PluginHost;
import com.ucweb.web.plugin.PluginRegistry;
import com.ucweb.web.plugin.PluginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web layer on the system WebView (core type 0): the dispatcher's start command and a page
 * load through WebViewImpl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemWebCoreTest {
    private Activity activity;
    private final List<Integer> hostMessages = new ArrayList<>();
    private final List<Integer> requestedTypes = new ArrayList<>();
    private Integer reportedCoreType;

    /** The settings the native config serves: web_core_type 2, network flag 61 on. */
    private static final class NativeConfig implements ComponentProvider {
        public PreferenceReader getNetworkComponent() {
            return new PreferenceReader() {
                public double readDouble(int bid, double defaultVal) { return defaultVal; }
                public int readInt(int bid, int defaultVal) { return defaultVal; }
                public String readString(int bid, String defaultVal) { return defaultVal; }
                public boolean isInRange(double value) { return false; }
                public boolean isEnabled(int bid) { return bid == 61; }
            };
        }

        public StringLookup getImageComponent() {
            return new StringLookup() {
                public String getString(String key) { return ""; }
                public int getInt(String key) { return key.equals("web_core_type") ? 2 : 0; }
                public boolean getBool(String key) { return false; }
            };
        }

        public PathResolver getUiComponent() {
            return new PathResolver() {
                public String resolve(String uaType) { return "StartUA"; }
                public String normalize(String url) { return url.contains("desktop") ? "DesktopUA" : null; }
                public Vector<String> split(String uaType) { return null; }
            };
        }

        public StringCombiner getStorageComponent() {
            return new StringCombiner() {
                public String combine(String src, String dst) { return src + dst; }
                public String getString(String key, String defValue) { return defValue; }
            };
        }

        public LegacyMapper getLegacyComponent() { return null; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalContext.init(activity);
        ComponentRegistry.createInstance(new NativeConfig());
    }

    private CoreDispatcher newDispatcher() {
        MessageHandler host = (id, in, out) -> {
            hostMessages.add(id);
            if (id == 926) {
                reportedCoreType = (Integer) in.get(55);
            }
            return true;
        };
        CoreDispatcher dispatcher = new CoreDispatcher(host);
        // As the program's RendererFactory does for type 0; the custom core (2) is not there.
        dispatcher.setRendererFactory((param, handler) -> {
            int type = (Integer) Message2.getOrDefault(param, 55, 0);
            requestedTypes.add(type);
            return type == 0 ? new AndroidWebCore(handler) : null;
        });
        return dispatcher;
    }

    @Test
    public void startCommandCreatesSystemCoreThenConfiguredOneAndTellsHost() {
        CoreDispatcher dispatcher = newDispatcher();
        dispatcher.processCommand(1288, Message2.obtain().put(77, Boolean.TRUE), null);

        // Type 0 first, then the configured type; 926 (with type 2) before 138.
        assertEquals(List.of(0, 2), requestedTypes);
        assertEquals(List.of(926, 138), hostMessages);
        assertEquals(Integer.valueOf(2), reportedCoreType);

        // A type the factory could not make is asked for again; type 0 is kept.
        dispatcher.processCommand(1289, Message2.obtain().put(55, 2), null);
        dispatcher.processCommand(1289, Message2.obtain(), null);
        assertEquals(List.of(0, 2, 2), requestedTypes);

        // Settings commands reach the system core: "Current Page" becomes link mode 0.
        Message2 linkMode = Message2.obtain().put(244, "Current Page");
        assertTrue(dispatcher.processCommand(999, linkMode, null));
        assertEquals(Integer.valueOf(0), linkMode.get(244));
    }

    @Test
    public void systemWebViewLoadsUrlWithItsUserAgentAndFollowsSettings() {
        CoreDispatcher dispatcher = newDispatcher();
        dispatcher.processCommand(1288, Message2.obtain(), null);

        List<Integer> viewMessages = new ArrayList<>();
        WebViewImpl view = new WebViewImpl(activity, (id, in, out) -> viewMessages.add(id),
                Message2.obtain());
        assertEquals("StartUA", view.getWebView().getSettings().getUserAgentString());

        String url = "http://desktop.example/page";
        view.handleCommand(Message2.obtain().put(37, url));
        assertEquals(url, shadowOf(view.getWebView()).getLastLoadedUrl());
        assertEquals("DesktopUA", view.getWebView().getSettings().getUserAgentString());

        // Script text runs as a javascript: URL in the page.
        view.loadUrl("f()");
        assertEquals("javascript:f()", shadowOf(view.getWebView()).getLastLoadedUrl());

        // A setting changed through the dispatcher reaches the live view.
        assertTrue(dispatcher.processCommand(759, Message2.obtain(), null));
        assertTrue(view.getWebView().getSettings().getBlockNetworkImage());
    }

    @Test
    public void geolocationPromptIsAnswered() {
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);
        new WebChromeClientImpl(null).onGeolocationPermissionsShowPrompt("https://maps.example", callback);
        assertEquals(List.of("https://maps.example false"), answers);
    }

    @Test
    public void phoneContainerBackAndForwardMoveThroughThePages() throws InterruptedException {
        CookieSyncManager.createInstance(activity);
        List<String> started = new ArrayList<>();
        WebContainer container = new WebContainer(activity, (id, in, out) -> id != 226 || started.add((String) in.get(37)),
                Message2.obtain().put(55, 0), null);
        container.loadUrl(Message2.obtain().put(37, "data:text/html,one"));
        await(() -> started.size() == 1);
        container.loadUrl(Message2.obtain().put(37, "data:text/html,two"));
        await(() -> started.size() == 2);

        container.goBack();
        await(() -> started.size() == 3);
        container.goForward();
        await(() -> started.size() == 4);
        assertEquals(List.of("data:text/html,one", "data:text/html,two", "data:text/html,one", "data:text/html,two"), started);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pageScriptOfSystemCoreCallsThePluginThroughTheBridge() {
        List<String> scripts = new ArrayList<>();
        List<Message2> hostEvents = new ArrayList<>();
        PluginContext[] bridge = new PluginContext[1];
        PluginHost host = new PluginHost() {
            public PluginContext createContext(PluginSession session) {
                return bridge[0] = new PluginContext(session) { };
            }
            public Object getValue(int key) { return 0; }
            public void evaluateConsole(Object console, String name) { }
            public void evaluateScript(String script) { scripts.add(script); }
            public int getCoreType() { return 7; }
            public boolean processCommand(int id, Message2 in, Message2 out) { return false; }
            public boolean handleMessage(int id, Message2 in, Message2 out) {
                hostEvents.add(Message2.obtainCopy(in).put(61, id));
                return true;
            }
        };
        PluginRegistry.getInstance().addSession(host);
        PluginRegistry.getInstance().dispatchEvent(7, 247, Message2.obtain().put(106, 0));

        // The page calls the bridge with the plugin's id; DOM loaded (2) on page 0 reaches the host.
        Matcher call = Pattern.compile("Console\\.notifyInt\\((\\d+),").matcher(scripts.get(0));
        assertTrue(scripts.get(0), call.find());
        bridge[0].notifyInt(Integer.parseInt(call.group(1)), 2 << 16);
        shadowOf(Looper.getMainLooper()).idle();
        PluginRegistry.getInstance().removeSession(7);
        assertEquals(1, hostEvents.size());
        assertEquals(Integer.valueOf(247), hostEvents.get(0).get(61));
        assertEquals(Integer.valueOf(2), hostEvents.get(0).get(106));
    }

    @Test
    public void dnsServersAreReadFromTheSystem() {
        ShadowSystemProperties.override("net.dns1", "192.0.2.1");
        ShadowSystemProperties.override("net.dns2", "192.0.2.2");
        DnsResolveCenter center = DnsResolveCenter.getInstance();
        center.refreshDnsServers();
        assertEquals(new InetSocketAddress("192.0.2.1", 53), center.getServerAddress(DnsServerType.MAIN_DNS_SERVER));
        assertEquals(new InetSocketAddress("192.0.2.2", 53), center.getServerAddress(DnsServerType.SUB_DNS_SERVER));
    }
}
