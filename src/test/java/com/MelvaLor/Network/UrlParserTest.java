package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The URL split that the request queue (host, port, scheme, path of a request) and the footprint
 * and header rules (host of a page or referrer) rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlParserTest {

    private static void assertParts(String url, String scheme, String host, int port, String path) {
        UrlParser p = new UrlParser(url);
        assertEquals(url, scheme, p.scheme);
        assertEquals(url, host, p.host);
        assertEquals(url, port, p.port);
        assertEquals(url, path, p.path);
    }

    @Test
    public void splitsUrlWithSchemeDefaults() {
        assertParts("http://www.Example.com/a/b?x=1#top", "http", "www.example.com", 80, "/a/b?x=1");
        assertParts("https://user:pw@secure.example.com", "https", "secure.example.com", 443, "/");
        assertParts("example.com:8080?q", "http", "example.com", 8080, "/?q");
        assertParts("http://[::1]:81/p", "http", "[::1]", 81, "/p");
    }

    @Test
    public void rejectsBadSchemeAndPort() {
        for (String bad : new String[] {"ftp://example.com/", "http://example.com:80x/", "http://example.com:70000/", null}) {
            try {
                new UrlParser(bad);
                fail("no ParseException for " + bad);
            } catch (ParseException expected) {
                // expected
            }
        }
    }
}
