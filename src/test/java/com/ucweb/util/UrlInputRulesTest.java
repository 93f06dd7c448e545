package com.ucweb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules that the address bar rests on: whether typed text is loaded as an address or searched
 * as a keyword (TvController sends anything that is not an http address to the search engine),
 * and how an address is completed and encoded before it is loaded.
 */
public class UrlInputRulesTest {
    @Test
    public void typedTextIsAnAddressOrAKeyword() {
        assertTrue(StringUtils.isHttpUrl("www.example.com"));
        assertTrue(StringUtils.isHttpUrl(" example.com/a?q=1 "));
        assertTrue(StringUtils.isHttpUrl("https://example.com"));
        assertTrue(StringUtils.isHttpUrl("192.168.0.10:8080/index.html"));
        assertTrue(StringUtils.isHttpUrl("localhost:8080"));

        assertFalse(StringUtils.isHttpUrl("weather"));
        assertFalse(StringUtils.isHttpUrl("news today.com"));
        assertFalse(StringUtils.isHttpUrl("3.14"));
        assertFalse(StringUtils.isHttpUrl("1.2.3.456"));
        assertFalse(StringUtils.isHttpUrl("example.c"));
        assertFalse(StringUtils.isHttpUrl(""));
        assertFalse(StringUtils.isHttpUrl(null));

        // Other schemes are addresses, but not ones to load over http.
        assertTrue(StringUtils.isUrl("ftp://files.example.com"));
        assertFalse(StringUtils.isHttpUrl("ftp://files.example.com"));
        assertTrue(StringUtils.isUrl("about:blank"));
        assertFalse(StringUtils.isHttpUrl("javascript:alert(1)"));
    }

    @Test
    public void addressesAreCompletedEncodedAndParsed() {
        assertEquals("http://www.example.com", StringUtils.completeUrl(" www.example.com "));
        assertEquals("https://example.com", StringUtils.completeUrl("https://example.com"));
        assertEquals("about:blank", StringUtils.completeUrl("about:blank"));
        assertEquals("http://example.com/a%20b/%E4%B8%AD?q=%22x%22",
                StringUtils.encodeUrl("http://example.com/a b/\u4e2d?q=\"x\""));
        assertEquals("http://example.com/%C3%A9", StringUtils.toComparableUrl(
                StringUtils.encodeUrl(StringUtils.normalizeUrl("example.com/\u00e9/"))));

        assertEquals("http://example.com/x", StringUtils.parseUrl("http://example.com/x"));
        assertNull(StringUtils.parseUrl("http://two words"));
        assertNull(StringUtils.parseUrl("example.com"));
    }
}
