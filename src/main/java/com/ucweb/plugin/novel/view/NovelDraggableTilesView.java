package com.ucweb.plugin.novel.view;

import android.content.Context;

import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.ui.view.SkipLayoutable;

/**
 * getVisibility reports GONE (8) while layout is skipped. The real visibility is left unchanged.
 */
final class NovelDraggableTilesView
  extends DraggableTilesView
  implements SkipLayoutable
{
  final DraggableTilesWidget widget;
  private boolean hidden = false;
  
  public NovelDraggableTilesView(DraggableTilesWidget paramDraggableTilesWidget, Context paramContext)
  {
    super(paramContext);
    this.widget = paramDraggableTilesWidget;
  }
  
  @Override
  public final void setWillSkipLayout(boolean paramBoolean)
  {
    this.hidden = paramBoolean;
  }
  
  @Override
  public final int getVisibility()
  {
    return this.hidden ? 8 : super.getVisibility();
  }
}
