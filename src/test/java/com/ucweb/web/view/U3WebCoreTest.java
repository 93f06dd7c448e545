package com.ucweb.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;
import com.ucweb.core.ComponentProvider;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.web.CoreView;
import com.ucweb.web.LoadType;
import com.ucweb.web.CoreHandler;
import com.ucweb.web.factory.RendererFactory;
import com.ucweb.web.factory.WebViewFactory;
import com.ucweb.web.u3.handler.WebShellFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Vector;

/**
 * The web layer on the custom core (type 2): RendererFactory sets the core up, WebViewFactory
 * builds the U3 view and it takes load commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class U3WebCoreTest {

    /** Native config that answers every read with its default. */
    private static final class DefaultConfig implements ComponentProvider {
        public PreferenceReader getNetworkComponent() {
            return new PreferenceReader() {
                public double readDouble(int bid, double defaultVal) { return defaultVal; }
                public int readInt(int bid, int defaultVal) { return defaultVal; }
                public String readString(int bid, String defaultVal) { return defaultVal; }
                public boolean isInRange(double value) { return false; }
                public boolean isEnabled(int bid) { return false; }
            };
        }

        public StringLookup getImageComponent() {
            return new StringLookup() {
                public String lookup(String key) { return ""; }
                public int indexOf(String key) { return 0; }
                public boolean contains(String key) { return false; }
            };
        }

        public PathResolver getUiComponent() {
            return new PathResolver() {
                public String resolve(String uaType) { return null; }
                public String normalize(String url) { return null; }
                public Vector<String> split(String uaType) { return null; }
            };
        }

        public StringCombiner getStorageComponent() {
            return new StringCombiner() {
                public String combine(String src, String dst) { return src + dst; }
                public String getString(String key, String defValue) { return defValue; }
            };
        }

        public LegacyMapper getLegacyComponent() {
            return new LegacyMapper() {
                public int mapId(int behaviorId) { return 0; }
                public String mapKey(String packedString) { return ""; }
            };
        }
    }

    @Test
    public void factoryBuildsU3ViewForType2AndItLoadsUrls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalContext.init(activity);
        ComponentRegistry.createInstance(new DefaultConfig());

        // The core for type 2 is set up first, as the dispatcher does at start.
        CoreHandler core = new RendererFactory().create(Message2.obtain().put(55, 2),
                (id, in, out) -> true);
        assertTrue(core instanceof WebShellFeature);
        assertTrue(core.accept(Message2.obtain()));

        CoreView view = WebViewFactory.createWebView(activity, Message2.obtain().put(55, 2),
                (id, in, out) -> true);
        assertTrue(view instanceof U3WebViewImpl);

        // A command without a load type loads the URL as it is.
        String url = "http://example.com/page";
        view.handleCommand(Message2.obtain().put(37, url));
        assertEquals(url, view.getUrl());

        // LoadPB loads the URL behind the "ext:lp:" prefix.
        view.handleCommand(Message2.obtain().put(37, "x").put(59, LoadType.LoadPB));
        assertEquals("ext:lp:x", view.getUrl());
    }
}
