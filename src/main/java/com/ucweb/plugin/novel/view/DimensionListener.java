/*
 * Callback reporting a size change as an old and a new slot value.
 */
package com.ucweb.plugin.novel.view;

public abstract interface DimensionListener
{
  public abstract void onSizeChanged(int oldSlot, int newSlot);
}
