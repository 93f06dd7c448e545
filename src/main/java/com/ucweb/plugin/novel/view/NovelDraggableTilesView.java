/*
 * Tile view that can report itself as GONE to the layout pass without changing its stored
 * visibility.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.View;

import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.ui.view.SkipLayoutable;

/**
 * getVisibility reports GONE while layout is skipped. The real visibility is left unchanged.
 */
final class NovelDraggableTilesView
  extends DraggableTilesView
  implements SkipLayoutable
{
  final DraggableTilesWidget widget;
  /**
   * Set only through setWillSkipLayout. While it is true, getVisibility returns GONE whatever the
   * real state is; setting it to false restores the real value.
   */
  private boolean hidden = false;
  
  public NovelDraggableTilesView(DraggableTilesWidget draggableTilesWidget, Context context)
  {
    super(context);
    this.widget = draggableTilesWidget;
  }
  
  @Override
  public final void setWillSkipLayout(boolean skip)
  {
    this.hidden = skip;
  }
  
  @Override
  public final int getVisibility()
  {
    return this.hidden ? View.GONE : super.getVisibility();
  }
}
