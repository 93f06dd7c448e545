/*
 * Re-declares each PluginContext method as final with the JavascriptInterface annotation added,
 * and forwards every call unchanged to the superclass. The notify methods take an int callback
 * with an optional payload of one type. The get methods take an int key and return a value of that
 * type, and the log methods take a tag and a message. Behaviour and shared state live in
 * PluginContext and in the PluginSession it is built with.
 */
package com.ucweb.web.view;

import com.MelvaLor.webkit.JavascriptInterface;
import com.ucweb.web.plugin.PluginContext;
import com.ucweb.web.plugin.PluginSession;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsBridge extends PluginContext {

    public JsBridge(PluginSession session) {
        super(session);
        // Runs after super(session), so the PluginContext state is set up before the session is
        // handed this bridge.
        session.logToConsole(this);
    }

    /**
     * Each override keeps the superclass arguments and results as they are; its only effect is the
     * annotation, so a new PluginContext method needs a matching override here to be marked the
     * same way.
     */
    @Override
    @JavascriptInterface
    public final void notify(int callback) {
        super.notify(callback);
    }

    @Override
    @JavascriptInterface
    public final void notifyBool(int callback, boolean params) {
        super.notifyBool(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyBools(int callback, boolean[] params) {
        super.notifyBools(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyInt(int callback, int params) {
        super.notifyInt(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyInts(int callback, int[] params) {
        super.notifyInts(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyFloat(int callback, float params) {
        super.notifyFloat(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyFloats(int callback, float[] params) {
        super.notifyFloats(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyString(int callback, String params) {
        super.notifyString(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyJson(int callback, JSONObject params) {
        super.notifyJson(callback, params);
    }

    @Override
    @JavascriptInterface
    public final void notifyJsonArray(int callback, JSONArray params) {
        super.notifyJsonArray(callback, params);
    }

    /**
     * Getters return exactly what PluginContext returns for the key, including null for the array,
     * String and JSON variants if the superclass gives null.
     */
    @Override
    @JavascriptInterface
    public final boolean getBool(int key) {
        return super.getBool(key);
    }

    @Override
    @JavascriptInterface
    public final boolean[] getBools(int key) {
        return super.getBools(key);
    }

    @Override
    @JavascriptInterface
    public final int getInt(int key) {
        return super.getInt(key);
    }

    @Override
    @JavascriptInterface
    public final int[] getInts(int key) {
        return super.getInts(key);
    }

    @Override
    @JavascriptInterface
    public final float getFloat(int key) {
        return super.getFloat(key);
    }

    @Override
    @JavascriptInterface
    public final float[] getFloats(int key) {
        return super.getFloats(key);
    }

    @Override
    @JavascriptInterface
    public final String getString(int key) {
        return super.getString(key);
    }

    @Override
    @JavascriptInterface
    public final JSONObject getJSON(int key) {
        return super.getJSON(key);
    }

    @Override
    @JavascriptInterface
    public final JSONArray getJSONArray(int key) {
        return super.getJSONArray(key);
    }

    /**
     * The three log methods differ only in which superclass method they forward to.
     */
    @Override
    @JavascriptInterface
    public final void logi(String tag, String message) {
        super.logi(tag, message);
    }

    @Override
    @JavascriptInterface
    public final void logw(String tag, String message) {
        super.logw(tag, message);
    }

    @Override
    @JavascriptInterface
    public final void loge(String tag, String message) {
        super.loge(tag, message);
    }

}
