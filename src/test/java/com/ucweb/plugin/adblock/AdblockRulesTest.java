package com.ucweb.plugin.adblock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ucweb.core.Message2;
import com.ucweb.model.UrlFilterStore;
import com.ucweb.model.source.RuleEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ad-block rules: whether a page's resource is blocked (asked of the web plugin as request 2,
 * the way AdblockPlugin asks it) and which CSS selectors hide elements on a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdblockRulesTest {

    @After
    public void clearLists() {
        UrlFilterStore.getInstance().getBlackList().clear();
        UrlFilterStore.getInstance().getWhiteList().clear();
        UrlFilterStore.getInstance().getCssList().clear();
    }

    private static RuleEntry rule(String keyword, String type, String option, String domains, String content) {
        RuleEntry rule = new RuleEntry();
        rule.keyword = keyword;
        rule.type = type;
        rule.option = option;
        rule.domains = domains;
        rule.content = content;
        return rule;
    }

    private static boolean blocked(String pageUrl, String resourceUrl) {
        Message2 args = Message2.obtain().put(384, pageUrl).put(37, resourceUrl);
        Message2 result = Message2.obtain();
        new AdblockWebPlugin().processCommand(2, args, result);
        boolean isBlocked = (Boolean) result.get(226);
        args.recycle();
        result.recycle();
        return isBlocked;
    }

    @Test
    public void blacklistBlocksUnlessWhitelisted() {
        UrlFilterStore.getInstance().getBlackList().add(rule("ads", "0", null, null, "/ads\\.js/"));
        assertTrue(blocked("http://news.example.com/a.html", "http://cdn.example.net/ads.js"));
        // Without the keyword, a script only matches a rule of script type (1).
        assertFalse(blocked("http://news.example.com/a.html", "http://cdn.example.net/app.js"));

        UrlFilterStore.getInstance().getWhiteList().add(rule("cdn", "0", null, null, "/cdn\\.example\\.net/"));
        assertFalse(blocked("http://news.example.com/a.html", "http://cdn.example.net/ads.js"));
    }

    @Test
    public void thirdPartyOptionAndPageDomains() {
        // Option 1: only resources from another host; the rule holds on example.com pages only.
        UrlFilterStore.getInstance().getBlackList().add(rule("track", "1023", "1", "example.com", "/track/"));
        assertTrue(blocked("http://example.com/index.html", "http://tracker.net/track.gif"));
        assertFalse(blocked("http://example.com/index.html", "http://example.com/track.gif"));
        assertFalse(blocked("http://other.org/index.html", "http://tracker.net/track.gif"));
    }

    @Test
    public void pageDomainsTakeSubdomainsAndExclusions() {
        UrlFilterStore.getInstance().getBlackList().add(rule("ads", "0", null, "example.com|~shop.example.com", "/ads/"));
        assertTrue(blocked("http://www.example.com/a.html", "http://cdn.example.net/ads.js"));
        assertFalse(blocked("http://shop.example.com/a.html", "http://cdn.example.net/ads.js"));
    }

    @Test
    public void cssSelectorsFollowTheirDomains() {
        UrlFilterStore.getInstance().getCssList().add(rule(null, null, null, "example.com,~ads.example.com", "div.ad"));
        UrlFilterStore.getInstance().getCssList().add(rule(null, null, null, null, "#banner"));
        assertArrayEquals(new String[] {"1", "0", "div.ad,#banner"},
                RuleSelector.selectRuleSets("http://www.example.com/"));
        assertArrayEquals(new String[] {"1", "0", "#banner"},
                RuleSelector.selectRuleSets("http://ads.example.com/"));
    }
}
