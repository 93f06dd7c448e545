package com.ucweb.web.android.view;

import android.webkit.JavascriptInterface;

import com.ucweb.web.plugin.PluginContext;
import com.ucweb.web.plugin.PluginSession;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsBridge
  extends PluginContext
{
  /**
   * The session receives this bridge before the constructor returns.
   */
  public JsBridge(PluginSession session)
  {
    super(session);
    session.logToConsole(this);
  }
  
  @JavascriptInterface
  public final void notify(int nativeId)
  {
    super.notify(nativeId);
  }
  
  @JavascriptInterface
  public final void notifyBool(int paramInt, boolean paramBoolean)
  {
    super.notifyBool(paramInt, paramBoolean);
  }
  
  @JavascriptInterface
  public final void notifyBools(int paramInt, boolean[] paramArrayOfBoolean)
  {
    super.notifyBools(paramInt, paramArrayOfBoolean);
  }
  
  @JavascriptInterface
  public final void notifyInt(int paramInt1, int paramInt2)
  {
    super.notifyInt(paramInt1, paramInt2);
  }
  
  @JavascriptInterface
  public final void notifyInts(int paramInt, int[] paramArrayOfInt)
  {
    super.notifyInts(paramInt, paramArrayOfInt);
  }
  
  @JavascriptInterface
  public final void notifyFloat(int paramInt, float paramFloat)
  {
    super.notifyFloat(paramInt, paramFloat);
  }
  
  @JavascriptInterface
  public final void notifyFloats(int paramInt, float[] paramArrayOfFloat)
  {
    super.notifyFloats(paramInt, paramArrayOfFloat);
  }
  
  @JavascriptInterface
  public final void notifyString(int paramInt, String paramString)
  {
    super.notifyString(paramInt, paramString);
  }
  
  @JavascriptInterface
  public final void notifyJson(int paramInt, JSONObject paramJSONObject)
  {
    super.notifyJson(paramInt, paramJSONObject);
  }
  
  @JavascriptInterface
  public final void notifyJsonArray(int paramInt, JSONArray paramJSONArray)
  {
    super.notifyJsonArray(paramInt, paramJSONArray);
  }
  
  @JavascriptInterface
  public final boolean getBool(int nativeId)
  {
    return super.getBool(nativeId);
  }
  
  @JavascriptInterface
  public final boolean[] getBools(int paramInt)
  {
    return super.getBools(paramInt);
  }
  
  @JavascriptInterface
  public final int getInt(int nativeId)
  {
    return super.getInt(nativeId);
  }
  
  @JavascriptInterface
  public final int[] getInts(int paramInt)
  {
    return super.getInts(paramInt);
  }
  
  @JavascriptInterface
  public final float getFloat(int nativeId)
  {
    return super.getFloat(nativeId);
  }
  
  @JavascriptInterface
  public final float[] getFloats(int paramInt)
  {
    return super.getFloats(paramInt);
  }
  
  @JavascriptInterface
  public final String getString(int nativeId)
  {
    return super.getString(nativeId);
  }
  
  @JavascriptInterface
  public final JSONObject getJSON(int paramInt)
  {
    return super.getJSON(paramInt);
  }
  
  @JavascriptInterface
  public final JSONArray getJSONArray(int paramInt)
  {
    return super.getJSONArray(paramInt);
  }
  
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
