/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had: the core's own
 * local work behind synchronous actions, worked out from their callers. Registered per action
 * number in ShadowServiceManagerBridge.ACTIONS.
 * - 11/95 an ext: link (111) as a request model: "ext:" and optional tags, then the data (66).
 *   No first-commit line gives the core's tags, so the stand-in's grammar is its own, a tag per
 *   flag that TvController.processUrlSource acts on, named after what it does (FLAG_TAGS):
 *   "ext:collect:<page>", "ext:speedplay:<page or page##title##cover##id##user agent##page>",
 *   "ext:play:<title>##<media URL>", "ext:reload:", "ext:back:", "ext:startup:", "ext:network:".
 *   These tags chain and their flags add up, as the request model's flags do ("ext:back:speedplay:"
 *   ends the tab that the link opened in, then speed plays). Any other tag (the code's "ext:lp:x",
 *   "ext:a:http://...") sets no flag: the data opens as a plain URL.
 * - 12/99 the user agent (95) of a kind (115: 0 default, 1 desktop, 2 mobile, 3 iPad, 4 iPhone,
 *   5 the browser's own), the core's built-in strings.
 * - 13/103 URL policy: 116 = 2 when the list (120) that the startup config gave holds the URL
 *   (121), else 1 (not listed); always answered.
 * - 25/204 the platform's settings (233 MAC, 234, 235), kept as the core's.
 */
package com.ucweb.bridge;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LocalActions {
    private LocalActions() {
    }

    /** 11/95: the request model of an ext: link. */
    static final class ExtLinks implements NativeAction {
        private static final int ATTR_LINK = 111;
        private static final int RECORD_URL = 66;
        /** The flag records that RequestModelBuilder ORs together; each must be present. */
        private static final int[] FLAG_RECORDS = {67, 68, 69, 70, 71, 72, 73, 76, 77, 78, 80, 81, 82, 83, 84,
            89, 90, 91, 92};
        /** The stand-in's tag grammar: each tag and the flag that it sets. */
        static final Map<String, Integer> FLAG_TAGS = new HashMap<>();

        static {
            FLAG_TAGS.put("reload", 0x10);
            FLAG_TAGS.put("back", 0x80);
            FLAG_TAGS.put("startup", 0x200);
            FLAG_TAGS.put("network", 0x4000);
            FLAG_TAGS.put("collect", 0x20000);
            FLAG_TAGS.put("speedplay", 0x80000);
            FLAG_TAGS.put("play", 0x100000);
        }

        /**
         * "ext:", then known tags such as "back:collect:", or one other tag such as "lp:" (a scheme's
         * "://" is no tag), then the data.
         */
        private static final Pattern LINK = Pattern.compile("ext:(?:((?:(?:" + String.join("|", FLAG_TAGS.keySet())
                + "):)+)|[A-Za-z0-9_]+:(?!//))?(.*)", Pattern.DOTALL);

        @Override
        public byte[] handle(NativeRequest request) {
            if (request.operation != 95) {
                return null;
            }
            String link = request.text(ATTR_LINK);
            Matcher matcher = LINK.matcher(link == null ? "" : link);
            boolean matches = matcher.matches();
            int flags = 0;
            for (String tag : matches && matcher.group(1) != null ? matcher.group(1).split(":") : new String[0]) {
                flags |= FLAG_TAGS.get(tag);
            }
            NativeReply reply = new NativeReply();
            for (int record : FLAG_RECORDS) {
                reply.integer(record, record == FLAG_RECORDS[0] ? flags : 0);
            }
            return reply.text(RECORD_URL, matches ? matcher.group(2) : link == null ? "" : link).toBytes();
        }
    }

    /** 12/99: the user agent of a kind; an unknown kind gets the default one. */
    static final class UserAgents implements NativeAction {
        private static final int ATTR_KIND = 115;
        private static final int RECORD_UA = 95;
        private static final String[] AGENTS = {
            "Mozilla/5.0 (Linux; Android 4.4; TV) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0 Safari/537.36",
            "Mozilla/5.0 (Linux; Android 4.4; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36",
            "Mozilla/5.0 (iPad; CPU OS 7_0 like Mac OS X) AppleWebKit/537.51 (KHTML, like Gecko) Version/7.0 Mobile Safari/9537",
            "Mozilla/5.0 (iPhone; CPU iPhone OS 7_0 like Mac OS X) AppleWebKit/537.51 (KHTML, like Gecko) Version/7.0 Mobile Safari/9537",
            "Mozilla/5.0 (Linux; Android 4.4; TV) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 TVBrowser/1.0 Safari/537.36",
        };

        @Override
        public byte[] handle(NativeRequest request) {
            if (request.operation != 99) {
                return null;
            }
            int kind = request.integer(ATTR_KIND, 0);
            String agent = AGENTS[kind >= 0 && kind < AGENTS.length ? kind : 0];
            return new NativeReply().text(RECORD_UA, agent).toBytes();
        }
    }

    /** 13/103: whether a URL is on one of the server config's lists. */
    static final class UrlPolicy implements NativeAction {
        private static final int ATTR_LIST = 120;
        private static final int ATTR_URL = 121;
        private static final int RECORD_POLICY = 116;
        private static final int LISTED = 2;
        private static final int NOT_LISTED = 1;

        @Override
        public byte[] handle(NativeRequest request) {
            if (request.operation != 103) {
                return null;
            }
            boolean listed = ProductServers.listed(request.integer(ATTR_LIST, -1), request.text(ATTR_URL));
            return new NativeReply().integer(RECORD_POLICY, listed ? LISTED : NOT_LISTED).toBytes();
        }
    }

    /** 25/204: the platform's settings that the start hands the core. */
    static final class Platform implements NativeAction {
        static final class State {
            final Map<Integer, Object> settings = new HashMap<>();
        }

        @Override
        public byte[] handle(NativeRequest request) {
            State state = NativeRun.state(State.class);
            synchronized (state) {
                state.settings.putAll(request.attributes);
            }
            return null;
        }
    }
}
