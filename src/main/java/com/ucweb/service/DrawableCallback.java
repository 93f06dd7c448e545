/*
 * Receives the result of an asynchronous drawable load, which may be null.
 */
package com.ucweb.service;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
  void onDrawableLoaded(Drawable drawable);
}
