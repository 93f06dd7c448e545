// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * The engine's table of shell-supplied resources: strings, drawables, colours, image paths and
 * resource ids by key. It stores what the shell sets and returns it.
 */
public final class fc {
    /** Names of the theme images the engine asks for; the plain engine needs none. */
    public static final String[] a = new String[0];
    /** Names of the language images the engine asks for; the plain engine needs none. */
    public static final String[] b = new String[0];

    final HashMap<String, String> strings = new HashMap<String, String>();
    final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();
    final HashMap<String, Integer> colors = new HashMap<String, Integer>();
    final HashMap<String, String> imagePaths = new HashMap<String, String>();
    final HashMap<String, Integer> resourceIds = new HashMap<String, Integer>();

    public final void a(String key, String value) {
        strings.put(key, value);
    }

    public final void a(String key, Drawable value) {
        drawables.put(key, value);
    }

    public final void a(String key, int color) {
        colors.put(key, color);
    }

    public final void b(String key, String path) {
        imagePaths.put(key, path);
    }

    public final void b(String key, int resourceId) {
        resourceIds.put(key, resourceId);
    }

    final void clear() {
        strings.clear();
        drawables.clear();
        colors.clear();
        imagePaths.clear();
        resourceIds.clear();
    }
}
