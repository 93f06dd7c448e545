/*
 * Makes PluginContext's notify, get and log methods callable from page JavaScript. Each method
 * here overrides its inherited counterpart only to carry @JavascriptInterface, which Android
 * WebView requires before it exposes a method to script, and then delegates unchanged to super.
 * Values travel in both directions keyed by an integer nativeId.
 */
package com.ucweb.web.android.view;

import android.webkit.JavascriptInterface;

import com.ucweb.web.plugin.PluginContext;
import com.ucweb.web.plugin.PluginSession;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsBridge
  extends PluginContext
{
  public JsBridge(PluginSession session)
  {
    super(session);
    // Hands this bridge to session.logToConsole right after the PluginContext constructor has run.
    session.logToConsole(this);
  }
  
  /**
   * The notify methods carry a value from script to PluginContext under nativeId, except plain
   * notify, which carries none. Removing the annotation hides a method from JavaScript without any
   * compile error.
   */
  @JavascriptInterface
  public final void notify(int nativeId)
  {
    super.notify(nativeId);
  }
  
  @JavascriptInterface
  public final void notifyBool(int nativeId, boolean value)
  {
    super.notifyBool(nativeId, value);
  }
  
  @JavascriptInterface
  public final void notifyBools(int nativeId, boolean[] values)
  {
    super.notifyBools(nativeId, values);
  }
  
  @JavascriptInterface
  public final void notifyInt(int nativeId, int value)
  {
    super.notifyInt(nativeId, value);
  }
  
  @JavascriptInterface
  public final void notifyInts(int nativeId, int[] values)
  {
    super.notifyInts(nativeId, values);
  }
  
  @JavascriptInterface
  public final void notifyFloat(int nativeId, float value)
  {
    super.notifyFloat(nativeId, value);
  }
  
  @JavascriptInterface
  public final void notifyFloats(int nativeId, float[] values)
  {
    super.notifyFloats(nativeId, values);
  }
  
  @JavascriptInterface
  public final void notifyString(int nativeId, String value)
  {
    super.notifyString(nativeId, value);
  }
  
  @JavascriptInterface
  public final void notifyJson(int nativeId, JSONObject value)
  {
    super.notifyJson(nativeId, value);
  }
  
  @JavascriptInterface
  public final void notifyJsonArray(int nativeId, JSONArray value)
  {
    super.notifyJsonArray(nativeId, value);
  }
  
  /**
   * The get methods are the reverse path: script passes a nativeId and receives whatever the
   * matching PluginContext getter returns for it.
   */
  @JavascriptInterface
  public final boolean getBool(int nativeId)
  {
    return super.getBool(nativeId);
  }
  
  @JavascriptInterface
  public final boolean[] getBools(int nativeId)
  {
    return super.getBools(nativeId);
  }
  
  @JavascriptInterface
  public final int getInt(int nativeId)
  {
    return super.getInt(nativeId);
  }
  
  @JavascriptInterface
  public final int[] getInts(int nativeId)
  {
    return super.getInts(nativeId);
  }
  
  @JavascriptInterface
  public final float getFloat(int nativeId)
  {
    return super.getFloat(nativeId);
  }
  
  @JavascriptInterface
  public final float[] getFloats(int nativeId)
  {
    return super.getFloats(nativeId);
  }
  
  @JavascriptInterface
  public final String getString(int nativeId)
  {
    return super.getString(nativeId);
  }
  
  @JavascriptInterface
  public final JSONObject getJSON(int nativeId)
  {
    return super.getJSON(nativeId);
  }
  
  @JavascriptInterface
  public final JSONArray getJSONArray(int nativeId)
  {
    return super.getJSONArray(nativeId);
  }
  
  /**
   * logi, logw and loge forward a tag and message from script to the PluginContext method of the
   * same name.
   */
  @JavascriptInterface
  public final void logi(String tag, String msg)
  {
    super.logi(tag, msg);
  }
  
  @JavascriptInterface
  public final void logw(String tag, String msg)
  {
    super.logw(tag, msg);
  }
  
  @JavascriptInterface
  public final void loge(String tag, String msg)
  {
    super.loge(tag, msg);
  }
}
