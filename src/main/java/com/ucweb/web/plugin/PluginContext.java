/*
 * Base for the bridge object a session exposes to page script. Each notify method passes a ucid, a
 * type code and a value to PluginSession.invokeCallback, which routes them to the plugin method
 * the ucid names. Each get method does the same with no arguments and returns that method's
 * result. Codes 1–10 and 101–109 must match the ones PluginInfo.scanMethods assigns, or the call
 * is rejected as the wrong type.
 */
package com.ucweb.web.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PluginContext {
    /**
     * Session that owns this context; it is set once and used for every forwarded call.
     */
    private final PluginSession host;

    public PluginContext(PluginSession pluginSession) {
        this.host = pluginSession;
    }

    /**
     * Logging hooks do nothing at this level and may be overridden.
     */
    public void logi(String str, String str2) {
    }

    public void logw(String str, String str2) {
    }

    public void loge(String str, String str2) {
    }

    public void notify(int i) {
        this.host.invokeCallback(i, 1, new Object[0]);
    }

    public void notifyBool(int i, boolean z) {
        this.host.invokeCallback(i, 2, Boolean.valueOf(z));
    }

    public void notifyBools(int i, boolean[] zArr) {
        this.host.invokeCallback(i, 6, zArr);
    }

    public void notifyInt(int i, int i2) {
        this.host.invokeCallback(i, 3, Integer.valueOf(i2));
    }

    public void notifyInts(int i, int[] iArr) {
        this.host.invokeCallback(i, 7, iArr);
    }

    public void notifyFloat(int i, float f) {
        this.host.invokeCallback(i, 4, Float.valueOf(f));
    }

    public void notifyFloats(int i, float[] fArr) {
        this.host.invokeCallback(i, 8, fArr);
    }

    public void notifyString(int i, String str) {
        this.host.invokeCallback(i, 5, str);
    }

    public void notifyJson(int i, JSONObject jSONObject) {
        this.host.invokeCallback(i, 9, jSONObject);
    }

    public void notifyJsonArray(int i, JSONArray jSONArray) {
        this.host.invokeCallback(i, 10, jSONArray);
    }

    /**
     * Getters use codes 101–109 and pass no arguments, matching PluginInfo's rule that a getter
     * takes no parameters.
     */
    public boolean getBool(int i) {
        return ((Boolean) this.host.invokeCallback(i, 105, new Object[0])).booleanValue();
    }

    public boolean[] getBools(int i) {
        return (boolean[]) this.host.invokeCallback(i, 106, new Object[0]);
    }

    public int getInt(int i) {
        return ((Integer) this.host.invokeCallback(i, 101, new Object[0])).intValue();
    }

    public int[] getInts(int i) {
        return (int[]) this.host.invokeCallback(i, 102, new Object[0]);
    }

    public float getFloat(int i) {
        return ((Float) this.host.invokeCallback(i, 103, new Object[0])).floatValue();
    }

    public float[] getFloats(int i) {
        return (float[]) this.host.invokeCallback(i, 104, new Object[0]);
    }

    public String getString(int i) {
        return (String) this.host.invokeCallback(i, 107, new Object[0]);
    }

    public JSONObject getJSON(int i) {
        return (JSONObject) this.host.invokeCallback(i, 108, new Object[0]);
    }

    public JSONArray getJSONArray(int i) {
        return (JSONArray) this.host.invokeCallback(i, 109, new Object[0]);
    }
}
