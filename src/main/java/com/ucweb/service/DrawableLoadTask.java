/*
 * Background task that decodes an image file into a Drawable for a DrawableCallback. onPreExecute
 * looks up the file path by key in ResourceManager, doInBackground decodes it, and onPostExecute
 * delivers it.
 */
package com.ucweb.service;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ucweb.model.ResourceManager;

import java.io.File;

public final class DrawableLoadTask extends AsyncTask {
  private String key = null;
  private String filePath = null;
  private DrawableCallback callback = null;
  final SilentDownloadCache owner;

  @Override
  protected final void onPreExecute() {
    filePath = ResourceManager.getInstance().getString(key, "");
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // If no path is mapped to the key or the file is gone, the result is null, and the callback
    // receives null.
    return (!filePath.isEmpty() && new File(filePath).exists()) ?
        Drawable.createFromPath(filePath) : null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    Drawable drawable = (Drawable) result;
    if (callback != null) {
      callback.onDrawableLoaded(drawable);
    }
  }

  public DrawableLoadTask(SilentDownloadCache owner, String key, DrawableCallback callback) {
    super();
    this.owner = owner;
    this.key = key;
    this.callback = callback;
  }
}
