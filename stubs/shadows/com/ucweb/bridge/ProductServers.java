/*
 * Replacement of the product's servers, which can't be had: the server actions that the core
 * would send on, each worked out from its callers (TvController.onNativeMessage and the requests'
 * senders) and done from the request and the data of ServerCatalog (stubs/web/server/catalog.json,
 * with the pages, covers, icons and media it names served on loopback by LoopbackWeb). Registered
 * per action number in ShadowServiceManagerBridge.ACTIONS. A task ends with 10022 and its results,
 * or with 10023 when it can't be served (an unknown page, video or keyword, an unreachable URL).
 * - 0/9 startup config (the server URLs point at the loopback server); 1 startup reports (not
 *   their acknowledge, 1/5) and 7 statistics are taken (7/47 answers the report of what 7/44 and
 *   7/45 recorded since 7/48, and the servers take it; 7/46 whether the report in 107 was taken).
 * - 3/13 upgrade check: the app's installed version against the catalog's release, answered
 *   200 ms later on the main looper; 3/14 whether a check runs (until its result event is sent),
 *   3/15 whether a player-library release is offered (the catalog offers none).
 * - 5/25 icon fetch: the icon URL (type 0) or the page's /favicon.ico (type 4, scaled to the asked
 *   size), stored as a Base64 PNG in IconStore, which answers the core's own 5/26 and 5/32.
 * - 31/245 a page's media links, only those that answer; 33/252 rating counts per video id;
 *   34/255 the episodes of a page's series; 35/258 a page's other sources.
 * - 32/248 the transcoding server's URL for a page (setting trans_server_url), 32/249 back.
 * - 36/260 recommendations: table 67 from the catalog's tiles (a video's page, or its collect or
 *   play link) with the server time, or
 *   "unchanged" (237 = 2) when the catalog has not changed since the time sent (298).
 * - 37/264 hot words: the shows most searched first, then the rest in catalog order; 37/266 the
 *   videos whose title holds every word of the keyword, or, when none does, the hot list as
 *   "no result, try these".
 * - 38/269 adds the video that the link names to table 64; 38/270 moves each collected video to
 *   its series' latest episode and badges it (343 = 2) when that is a newer one.
 */
package com.ucweb.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import com.ucweb.bridge.ServerCatalog.Site;
import com.ucweb.bridge.ServerCatalog.Source;
import com.ucweb.bridge.ServerCatalog.Video;
import com.ucweb.host.LoopbackWeb;

final class ProductServers {
    private static final String RECORDS = "\n\n\n";
    private static final String FIELDS = "###";
    private static final int TABLE_RECOMMEND = 67;
    private static final int TABLE_COLLECTION = 64;

    /** What the servers remember within a run. */
    static final class State {
        final Map<String, Integer> searches = new HashMap<>();
        final Map<Integer, int[]> ratings = new HashMap<>();
        final List<Integer> startupReports = new ArrayList<>();
        final StringBuilder stats = new StringBuilder();
        final List<String> reportsTaken = new ArrayList<>();
        boolean configured;
        boolean checking;
    }

    private ProductServers() {
    }

    static State state() {
        return NativeRun.state(State.class);
    }

    /**
     * Whether the URL policy list that the startup config gave (once 0/9 has been served) holds a
     * prefix of the URL; for the core's URL policy (13/103).
     */
    static boolean listed(int list, String url) {
        if (url == null || !state().configured) {
            return false;
        }
        List<String> prefixes = ServerCatalog.load().policy.get(list);
        for (int i = 0; prefixes != null && i < prefixes.size(); i++) {
            if (url.startsWith(prefixes.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static void end(NativeRequest request, boolean served) {
        if (served) {
            request.succeed();
        } else {
            request.fail();
        }
    }

    /** 0/9: the server URLs and intervals that TvController saves; 9 the config's version. */
    static final class Config implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            if (request.id == 0) {
                return null;
            }
            ServerCatalog catalog = ServerCatalog.load();
            request.results.put(9, String.valueOf(catalog.updated));
            request.results.put(17, catalog.config.get("cd_interval"));
            request.results.put(14, catalog.config.get("us_server"));
            request.results.put(13, catalog.config.get("UpgradeServerUrl"));
            request.results.put(11, catalog.config.get("UpgradeMobileCycle"));
            state().configured = true;
            request.succeed();
            return null;
        }
    }

    /** 1: startup reports (19, 20), kept with their flag (11); 5 acknowledges a task. */
    static final class Startup implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            if (request.operation == 5) {
                return null;
            }
            State state = state();
            synchronized (state) {
                state.startupReports.add(request.integer(11, 0));
            }
            if (request.id != 0) {
                request.succeed();
            }
            return null;
        }
    }

    /**
     * 7: statistics, all synchronous; 45 an event, 44 a ux value, 47 the report (taken by the
     * servers), 46 whether the report in 107 was taken, 48 resets.
     */
    static final class Stats implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            State state = state();
            synchronized (state) {
                switch (request.operation) {
                case 45:
                    state.stats.append(request.integer(100, 0)).append(',').append(request.text(101) == null ? "" : request.text(101))
                            .append(',').append(request.integer(102, 0)).append('\n');
                    return null;
                case 44:
                    state.stats.append("ux,").append(request.integer(103, 0)).append(',').append(request.integer(104, 0))
                            .append(',').append(request.integer(105, 0)).append(',').append(request.integer(106, 0)).append('\n');
                    return null;
                case 47:
                    if (state.stats.length() == 0) {
                        return null;
                    }
                    state.reportsTaken.add(state.stats.toString());
                    return new NativeReply().text(103, state.stats.toString()).toBytes();
                case 46:
                    return new NativeReply().integer(104, state.reportsTaken.contains(request.text(107)) ? 1 : 0).toBytes();
                case 48:
                    state.stats.setLength(0);
                    return null;
                default:
                    return null;
                }
            }
        }
    }

    /** 3: the upgrade check of the app (89 = 0); the catalog names no player-library release. */
    static final class Upgrade implements NativeAction {
        private static final long UPGRADE_ANSWER_MILLIS = 200;

        @Override
        public byte[] handle(final NativeRequest request) {
            if (request.operation == 14) {
                return new NativeReply().integer(29, state().checking ? 1 : 0).toBytes();
            }
            if (request.operation == 15) {
                return new NativeReply().integer(30, 0).toBytes();
            }
            if (request.id == 0) {
                return null;
            }
            final int kind = request.integer(89, 0);
            final String installed = installedVersion();
            if (request.operation != 13 || kind != 0 || installed == null) {
                request.fail();
                return null;
            }
            final State state = state();
            state.checking = true;
            // The servers answer a moment later (the stand-in's own delay), not within the request:
            // until the result event is sent, 3/14 finds this check running.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    answer(request, kind, installed);
                    state.checking = false;
                    request.succeed();
                }
            }, UPGRADE_ANSWER_MILLIS);
            return null;
        }

        private static void answer(NativeRequest request, int kind, String installed) {
            ServerCatalog catalog = ServerCatalog.load();
            request.results.put(42, kind);
            if (compareVersions(catalog.releaseVersion, installed) > 0) {
                request.results.put(31, 1);
                request.results.put(40, catalog.releaseVersion);
                request.results.put(41, catalog.releaseTitle);
                request.results.put(33, 0);
                request.results.put(34, catalog.releasePackage);
            } else {
                request.results.put(31, 2);
            }
        }

        private static String installedVersion() {
            try {
                android.content.Context app = RuntimeEnvironment.getApplication();
                return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }

        /** Dotted versions compared number by number; a missing part counts as 0. */
        static int compareVersions(String a, String b) {
            String[] left = a.split("\\.");
            String[] right = b.split("\\.");
            for (int i = 0; i < Math.max(left.length, right.length); i++) {
                int x = i < left.length ? number(left[i]) : 0;
                int y = i < right.length ? number(right[i]) : 0;
                if (x != y) {
                    return Integer.compare(x, y);
                }
            }
            return 0;
        }

        private static int number(String part) {
            try {
                return Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** 5: 25 fetches an icon and stores it; the store's own operations go to IconStore. */
    static final class Icons implements NativeAction {
        private final IconStore store = new IconStore();

        @Override
        public byte[] handle(NativeRequest request) {
            if (request.operation != 25) {
                return store.handle(request);
            }
            if (request.id == 0) {
                return null;
            }
            int type = request.integer(24, 0);
            String key;
            String iconUrl;
            int width = 0;
            int height = 0;
            if (type == 4) {
                String page = request.text(18);
                key = page == null ? null : normalizeUrl(page);
                iconUrl = key == null ? null : faviconOf(key);
                width = request.integer(15, 0);
                height = request.integer(16, 0);
            } else {
                key = request.text(17);
                iconUrl = request.text(18);
            }
            String png = iconUrl == null || key == null ? null : png(fetch(iconUrl), width, height);
            if (png != null) {
                IconStore.put(key, type, png);
            }
            end(request, png != null);
            return null;
        }

        /** As the icon loader keys a type-4 icon: an address without a scheme gets http://. */
        private static String normalizeUrl(String url) {
            String text = url.trim();
            return text.isEmpty() || text.contains("://") ? text : "http://" + text;
        }

        private static String faviconOf(String page) {
            try {
                URL url = new URL(page);
                return url.getHost().isEmpty() ? null : new URL(url, "/favicon.ico").toString();
            } catch (IOException e) {
                return null;
            }
        }

        /** The image as a Base64 PNG, scaled to the size asked when one is; null if it is none. */
        private static String png(byte[] data, int width, int height) {
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return null;
            }
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    /** 32: 248 the transcoding server's URL for the (URL-encoded) page; 249 the page back. */
    static final class Transcode implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            String url = request.text(285);
            String server = LoopbackWeb.resolve(NativeRun.state(ShadowSystemInfoBridge.State.class).settings
                    .getProperty("trans_server_url", ""));
            if (url == null || request.id != 0) {
                return null;
            }
            if (request.operation == 248) {
                return server.isEmpty() ? null : new NativeReply().text(216, server + url).toBytes();
            }
            if (request.operation == 249) {
                try {
                    String page = !server.isEmpty() && url.startsWith(server) ? url.substring(server.length())
                            : URLEncoder.encode(url, "UTF-8");
                    return new NativeReply().text(216, page).toBytes();
                } catch (IOException e) {
                    return null;
                }
            }
            return null;
        }
    }

    /** 31/245: "type,media1`media2;title" for the page (282), with the media that answer. */
    static final class MediaLinks implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            String page = request.text(282);
            Video video = page == null ? null : ServerCatalog.load().videoOfPage(page);
            if (request.id == 0) {
                return null;
            }
            List<String> links = new ArrayList<>();
            Source source = video == null ? null : ServerCatalog.sourceOf(video, page);
            for (int i = 0; source != null && i < source.media.size(); i++) {
                if (answers(source.media.get(i))) {
                    links.add(source.media.get(i));
                }
            }
            if (!links.isEmpty()) {
                request.results.put(213, source.type + "," + String.join("`", links) + ";" + video.title);
            }
            end(request, !links.isEmpty());
            return null;
        }
    }

    /** 33/252: the up and down counts of the video (289); 288 = 1 counts an up, 2 a down. */
    static final class Rating implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            int id = request.integer(289, -1);
            if (request.id == 0) {
                return null;
            }
            if (id < 0) {
                request.fail();
                return null;
            }
            State state = state();
            int[] counts;
            synchronized (state) {
                counts = state.ratings.get(id);
                if (counts == null) {
                    Video video = ServerCatalog.load().video(id);
                    counts = video == null ? new int[2] : video.rating.clone();
                    state.ratings.put(id, counts);
                }
                int vote = request.integer(288, 0);
                if (vote == 1 || vote == 2) {
                    counts[vote - 1]++;
                }
                request.results.put(219, counts[0]);
                request.results.put(220, counts[1]);
            }
            request.succeed();
            return null;
        }
    }

    /** 34/255: the episodes of the page's (292) series as "title###page###number" records. */
    static final class Episodes implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            String page = request.text(292);
            ServerCatalog catalog = ServerCatalog.load();
            Video video = page == null ? null : catalog.videoOfPage(page);
            if (request.id == 0) {
                return null;
            }
            if (video == null || video.series == null) {
                request.fail();
                return null;
            }
            List<String> records = new ArrayList<>();
            List<Video> episodes = catalog.episodes(video);
            for (Video episode : episodes) {
                records.add(episode.title + FIELDS + episode.page() + FIELDS + episode.episode);
            }
            request.results.put(223, episodes.size());
            request.results.put(224, video.type);
            request.results.put(225, video.episode);
            request.results.put(226, String.join(RECORDS, records));
            request.results.put(227, page);
            request.succeed();
            return null;
        }
    }

    /**
     * 35/258: the page's (295) other sources as "page###origin###title###type" records; the origin
     * is the video's own page, which the code opens again when no source plays.
     */
    static final class Sources implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            String page = request.text(295);
            Video video = page == null ? null : ServerCatalog.load().videoOfPage(page);
            if (request.id == 0) {
                return null;
            }
            if (video == null) {
                request.fail();
                return null;
            }
            List<String> records = new ArrayList<>();
            for (Source source : video.sources) {
                if (!source.page.equals(page)) {
                    records.add(source.page + FIELDS + video.page() + FIELDS + video.title + FIELDS + source.type);
                }
            }
            request.results.put(230, records.isEmpty() ? 0 : 1);
            request.results.put(233, String.join(RECORDS, records));
            request.results.put(235, page);
            request.succeed();
            return null;
        }
    }

    /**
     * 36/260: the recommendation pages into table 67 (pages under the root, 370 = page number;
     * tiles under a page: 371 slot, 372 text, 373 link, 374 image) with the server time (238),
     * or 237 = 2 when the catalog is no newer than the time sent (298).
     */
    static final class Recommend implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            if (request.id == 0) {
                return null;
            }
            if (request.text(297) == null) {
                request.fail();
                return null;
            }
            ServerCatalog catalog = ServerCatalog.load();
            long sent = -1;
            try {
                sent = request.text(298) == null ? -1 : Long.parseLong(request.text(298).trim());
            } catch (NumberFormatException e) {
                sent = -1;
            }
            request.results.put(238, String.valueOf(System.currentTimeMillis() / 1000));
            if (sent >= catalog.updated) {
                request.results.put(237, 2);
            } else {
                fill(catalog);
                request.results.put(237, 1);
            }
            request.succeed();
            return null;
        }

        private static void fill(ServerCatalog catalog) {
            // Each tile as {page, slot, text, link, image}, pages in number order, tiles of a page
            // in catalog order.
            Map<Integer, List<Object[]>> pages = new java.util.TreeMap<>();
            for (Video video : catalog.videos) {
                for (int[] tile : video.tiles) {
                    tileOn(pages, tile).add(new Object[] {tile[1], video.title, link(video, tile[2]), video.cover});
                }
            }
            for (Site site : catalog.sites) {
                for (int[] tile : site.tiles) {
                    tileOn(pages, tile).add(new Object[] {tile[1], site.title, site.url, site.icon});
                }
            }
            synchronized (NativeTables.class) {
                NativeTables.deleteItem(TABLE_RECOMMEND, NativeTables.rootId(TABLE_RECOMMEND));
                for (Map.Entry<Integer, List<Object[]>> page : pages.entrySet()) {
                    int pageId = NativeTables.createItem(TABLE_RECOMMEND, -1);
                    NativeTables.setValue(TABLE_RECOMMEND, 370, String.valueOf(page.getKey()), pageId);
                    for (Object[] tile : page.getValue()) {
                        int id = NativeTables.createItem(TABLE_RECOMMEND, pageId);
                        for (int i = 0; i < 4; i++) {
                            NativeTables.setValue(TABLE_RECOMMEND, 371 + i, tile[i], id);
                        }
                    }
                }
            }
        }

        /**
         * Where a video's tile leads, as the product's pages link (the core's ext: tags, LocalActions):
         * its page, collect it, or speed play it with the record that names the page, title, cover
         * and id (MouseConfig's "page##title##cover##id##user agent##page"). Collect and speed play
         * open no page, so their links also go back: the tab that the tile opened ends.
         */
        static String link(Video video, int kind) {
            try {
                String page = video.page();
                return kind == 1 ? "ext:back:collect:" + page : kind != 2 ? page : "ext:back:speedplay:" + String.join("##",
                        URLEncoder.encode(page, "UTF-8"), URLEncoder.encode(video.title, "UTF-8"),
                        URLEncoder.encode(video.cover, "UTF-8"), String.valueOf(video.id), "", page);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static List<Object[]> tileOn(Map<Integer, List<Object[]>> pages, int[] tile) {
            List<Object[]> tiles = pages.get(tile[0]);
            if (tiles == null) {
                tiles = new ArrayList<>();
                pages.put(tile[0], tiles);
            }
            return tiles;
        }
    }

    /** 37: 264 hot words, 266 search (301 keyword, 302 max count); 244 echoes the operation. */
    static final class Search implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            if (request.id == 0) {
                return null;
            }
            request.results.put(244, request.operation);
            ServerCatalog catalog = ServerCatalog.load();
            if (request.operation == 264) {
                List<String> records = new ArrayList<>();
                for (Map.Entry<String, Video> show : hot(catalog).entrySet()) {
                    records.add(show.getKey() + FIELDS + searches(show.getKey()) + FIELDS + show.getValue().page());
                }
                request.results.put(241, String.join(RECORDS, records));
                request.succeed();
                return null;
            }
            String keyword = request.text(301);
            List<String> words = words(keyword);
            if (request.operation != 266 || words.isEmpty()) {
                request.fail();
                return null;
            }
            int max = request.integer(302, 0);
            max = max > 0 ? max : Integer.MAX_VALUE;
            request.results.put(243, keyword);
            List<String> found = new ArrayList<>();
            java.util.Set<String> shows = new java.util.HashSet<>();
            for (Video video : catalog.videos) {
                if (found.size() < max && matches(video.title, words)) {
                    found.add(video.title + FIELDS + video.cover + FIELDS + video.page());
                    shows.add(video.show());
                }
            }
            for (String show : shows) {
                counted(show);
            }
            if (found.isEmpty()) {
                for (Map.Entry<String, Video> show : hot(catalog).entrySet()) {
                    if (found.size() < max) {
                        found.add(show.getKey() + FIELDS + show.getValue().cover + FIELDS + show.getValue().page());
                    }
                }
                request.results.put(242, String.join(RECORDS, found));
            } else {
                request.results.put(241, String.join(RECORDS, found));
            }
            request.succeed();
            return null;
        }

        /** The keyword's words, lower case. */
        static List<String> words(String keyword) {
            List<String> words = new ArrayList<>();
            for (String word : keyword == null ? new String[0] : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
            return words;
        }

        /** A title matches when it holds every word, in any case and order. */
        static boolean matches(String title, List<String> words) {
            String text = title.toLowerCase(Locale.ROOT);
            for (String word : words) {
                if (!text.contains(word)) {
                    return false;
                }
            }
            return true;
        }

        /** Each show (a series, or a single video) with its first episode, most searched first. */
        private static Map<String, Video> hot(ServerCatalog catalog) {
            List<Video> shows = new ArrayList<>();
            for (Video video : catalog.videos) {
                boolean known = false;
                for (Video show : shows) {
                    known |= show.show().equals(video.show());
                }
                if (!known) {
                    shows.add(catalog.episodes(video).get(0));
                }
            }
            shows.sort((a, b) -> Integer.compare(searches(b.show()), searches(a.show())));
            Map<String, Video> hot = new LinkedHashMap<>();
            for (Video show : shows) {
                hot.put(show.show(), show);
            }
            return hot;
        }

        private static int searches(String show) {
            State state = state();
            synchronized (state) {
                Integer count = state.searches.get(show);
                return count == null ? 0 : count;
            }
        }

        private static void counted(String show) {
            State state = state();
            synchronized (state) {
                state.searches.put(show, searches(show) + 1);
            }
        }
    }

    /**
     * 38: 269 adds the video that the link (304: its page, or its id) names to table 64 (338 id,
     * 339 title, 340 page, 341 cover, as the tile reads them; 343 badge); 270 updates the
     * collected videos. 246 echoes the operation.
     */
    static final class Collection implements NativeAction {
        @Override
        public byte[] handle(NativeRequest request) {
            if (request.id == 0) {
                return null;
            }
            request.results.put(246, request.operation);
            ServerCatalog catalog = ServerCatalog.load();
            if (request.operation == 269) {
                Video video = named(catalog, request.text(304));
                if (video != null && row(video.id) == -1) {
                    write(NativeTables.createItem(TABLE_COLLECTION, -1), video, 0);
                }
                end(request, video != null);
                return null;
            }
            if (request.operation != 270) {
                request.fail();
                return null;
            }
            synchronized (NativeTables.class) {
                NativeTables.Query all = new NativeTables.Query(TABLE_COLLECTION);
                for (int id : NativeTables.select(all)) {
                    Video video = catalog.video(NativeTables.getInt(TABLE_COLLECTION, id, 338));
                    if (video == null) {
                        continue;
                    }
                    List<Video> episodes = catalog.episodes(video);
                    Video latest = episodes.get(episodes.size() - 1);
                    if (latest.episode > video.episode) {
                        write(id, latest, 2);
                    }
                }
            }
            request.succeed();
            return null;
        }

        private static Video named(ServerCatalog catalog, String link) {
            if (link == null) {
                return null;
            }
            Video video = catalog.videoOfPage(link.trim());
            try {
                return video != null ? video : catalog.video(Integer.parseInt(link.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private static int row(int videoId) {
            for (int id : NativeTables.select(new NativeTables.Query(TABLE_COLLECTION))) {
                if (NativeTables.getInt(TABLE_COLLECTION, id, 338) == videoId) {
                    return id;
                }
            }
            return -1;
        }

        private static void write(int id, Video video, int badge) {
            NativeTables.setValue(TABLE_COLLECTION, 338, video.id, id);
            NativeTables.setValue(TABLE_COLLECTION, 339, video.title, id);
            NativeTables.setValue(TABLE_COLLECTION, 340, video.page(), id);
            NativeTables.setValue(TABLE_COLLECTION, 341, video.cover, id);
            NativeTables.setValue(TABLE_COLLECTION, 343, badge, id);
        }
    }

    /** Whether the URL answers a HEAD request with success. */
    static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int status = connection.getResponseCode();
            connection.disconnect();
            return status >= 200 && status < 300;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The body of a successful GET, or null. */
    static byte[] fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
