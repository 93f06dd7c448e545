/*
 * Forwards a click on a crumb view to the crumbs view's selection callback, using the view's tag,
 * cast to String, as the crumb name.
 */
package com.ucweb.ui.view;

import android.view.View;

final class CrumbClickListener implements View.OnClickListener
{
    final UcLevelCrumbsView crumbsView;

    CrumbClickListener(UcLevelCrumbsView crumbsView)
    {
    	this.crumbsView = crumbsView;
    }

	@Override
	public final void onClick(View v)
	{
		if (crumbsView.levelItemClickListener != null)
		{
			crumbsView.levelItemClickListener.onCrumbSelected((String) v.getTag());
		}
	}
}
