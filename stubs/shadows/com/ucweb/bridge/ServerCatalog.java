/*
 * Replacement of the product's servers (which can't be had), its data: the catalog file
 * stubs/web/server/catalog.json, read afresh for each request, with {web} standing for the loopback
 * server that serves the pages, covers and media it names (stubs/web). It holds the config that
 * the startup reply gives, the release that the upgrade check offers, the videos (title, cover,
 * series and episode, rating counts, recommendation tiles as [page, slot] with "collect" or "play"
 * for a tile that links so instead of to the page, and the sources: page
 * URL, media URLs, type; the first source is the video's own page) and a few sites.
 */
package com.ucweb.bridge;

import com.ucweb.host.LoopbackWeb;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerCatalog {
    static final List<String> LINK_KINDS = java.util.Arrays.asList("page", "collect", "play");

    static final class Source {
        String page;
        String type;
        final List<String> media = new ArrayList<>();
    }

    static final class Video {
        int id;
        String title;
        String cover;
        /** The series' name, or null for a single video. */
        String series;
        int type;
        int episode;
        int[] rating;
        final List<Source> sources = new ArrayList<>();
        final List<int[]> tiles = new ArrayList<>();

        /** The name that search hot words and suggestions give: the series, or the title. */
        String show() {
            return series != null ? series : title;
        }

        String page() {
            return sources.get(0).page;
        }
    }

    static final class Site {
        String title;
        String url;
        String icon;
        final List<int[]> tiles = new ArrayList<>();
    }

    /** When the catalog last changed, in seconds. */
    long updated;
    final Map<String, String> config = new LinkedHashMap<>();
    /** URL policy lists by number: URL prefixes. */
    final Map<Integer, List<String>> policy = new LinkedHashMap<>();
    String releaseVersion;
    String releaseTitle;
    String releasePackage;
    final List<Video> videos = new ArrayList<>();
    final List<Site> sites = new ArrayList<>();

    static File file() {
        return new File(LoopbackWeb.root(), "server/catalog.json");
    }

    static ServerCatalog load() {
        try {
            String text = new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8);
            return new ServerCatalog(new JSONObject(LoopbackWeb.resolve(text)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("catalog " + file(), e);
        }
    }

    private ServerCatalog(JSONObject data) throws JSONException {
        updated = Instant.parse(data.getString("updated")).getEpochSecond();
        JSONObject settings = data.getJSONObject("config");
        for (String key : keys(settings)) {
            config.put(key, settings.getString(key));
        }
        JSONObject lists = data.optJSONObject("policy");
        for (String key : keys(lists)) {
            policy.put(Integer.valueOf(key), strings(lists.getJSONArray(key)));
        }
        JSONObject release = data.getJSONObject("release");
        releaseVersion = release.getString("version");
        releaseTitle = release.getString("title");
        releasePackage = release.getString("package");
        JSONArray items = data.getJSONArray("videos");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Video video = new Video();
            video.id = item.getInt("id");
            video.title = item.getString("title");
            video.cover = item.optString("cover", "");
            video.series = item.has("series") ? item.getString("series") : null;
            video.type = item.optInt("type", 1);
            video.episode = item.optInt("episode", 0);
            JSONArray rating = item.optJSONArray("rating");
            video.rating = new int[] {rating == null ? 0 : rating.getInt(0), rating == null ? 0 : rating.getInt(1)};
            tiles(item, video.tiles);
            JSONArray sources = item.getJSONArray("sources");
            for (int j = 0; j < sources.length(); j++) {
                JSONObject from = sources.getJSONObject(j);
                Source source = new Source();
                source.page = from.getString("page");
                source.type = from.optString("type", "");
                source.media.addAll(strings(from.getJSONArray("media")));
                video.sources.add(source);
            }
            videos.add(video);
        }
        JSONArray siteItems = data.optJSONArray("sites");
        for (int i = 0; siteItems != null && i < siteItems.length(); i++) {
            JSONObject item = siteItems.getJSONObject(i);
            Site site = new Site();
            site.title = item.getString("title");
            site.url = item.getString("url");
            site.icon = item.optString("icon", "");
            tiles(item, site.tiles);
            sites.add(site);
        }
    }

    /** The video one of whose sources is that page, or null. */
    Video videoOfPage(String page) {
        for (Video video : videos) {
            if (sourceOf(video, page) != null) {
                return video;
            }
        }
        return null;
    }

    static Source sourceOf(Video video, String page) {
        for (Source source : video.sources) {
            if (source.page.equals(page)) {
                return source;
            }
        }
        return null;
    }

    Video video(int id) {
        for (Video video : videos) {
            if (video.id == id) {
                return video;
            }
        }
        return null;
    }

    /** The episodes of the video's series by episode number; the video alone when it has none. */
    List<Video> episodes(Video of) {
        List<Video> episodes = new ArrayList<>();
        for (Video video : videos) {
            if (video == of || (of.series != null && of.series.equals(video.series))) {
                episodes.add(video);
            }
        }
        episodes.sort((a, b) -> Integer.compare(a.episode, b.episode));
        return episodes;
    }

    /** Each tile as {page, slot, link kind}: a video's page (0), collect (1) or play (2) link. */
    private static void tiles(JSONObject item, List<int[]> into) throws JSONException {
        JSONArray tiles = item.optJSONArray("tiles");
        for (int i = 0; tiles != null && i < tiles.length(); i++) {
            JSONArray tile = tiles.getJSONArray(i);
            into.add(new int[] {tile.getInt(0), tile.getInt(1), LINK_KINDS.indexOf(tile.optString(2, "page"))});
        }
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        if (object != null) {
            for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        return keys;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.getString(i));
        }
        return values;
    }
}
