/*
 * Drives the folder's open and close transition. When a transition starts with the folder not
 * opened, it drops the background and shows the dragged tile. When the state changes with the
 * folder opened, it hides that tile and, if FluxViewAnimator.hasTransforms is false, applies the
 * theme background color.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class SpeedDialFolderAnimListener extends TransitionListener
{
	final SpeedDialFolderWidget folder;
	
	SpeedDialFolderAnimListener(SpeedDialFolderWidget folder)
	{
		this.folder = folder;
	}
	
	@Override
	public final void onStart()
	{
		if(!folder.opened)
		{
			// 页面关闭时，直接切换为透明背景
			folder.setBackgroundDrawable(null);
			
			// 显示拖动图标
			FluxViewAnimator.setVisibility(folder.draggedTile, View.VISIBLE);
		}
	}
	
	@Override
	public final void onStateChanged(Transition transition, boolean hurryUp)
	{
		if(folder.opened)
		{
			// 打开结束后隐藏拖动图标
			FluxViewAnimator.setVisibility(folder.draggedTile, View.INVISIBLE);
			
			if(!FluxViewAnimator.hasTransforms)
				folder.setBackgroundColor(ThemeHolder.getTheme().getColor(-88776153));
		}
		else
		{
			// On close, the folder is finished through the static onFolderClosed.
			SpeedDialFolderWidget.onFolderClosed(folder);
		}
	}
}
