/*
 * Keeps OverscrollPlugin in step with TabManager by reading the tab index (int 11) and a flag
 * (bool 8), ignoring index -1, and writing the plugin's page fields and state directly. A new tab
 * drops the old container and, when the flag is false, binds the current one and queries its
 * offset. On the same tab, only a change of the flag does anything.
 */
package com.ucweb.plugin.scroll;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class ModelObserver implements Refreshable{
	final OverscrollPlugin plugin;
	
	ModelObserver(OverscrollPlugin plugin){
		this.plugin = plugin;
	}
	
	@Override
	public final void refresh() {
		TabManager model = TabManager.getInstance();		

		int tabIndex = model.getInt(11);
		
		if(tabIndex != -1){
			boolean online = model.getBool(8);
			
			/* 切换tab */
			if(plugin.currentPage != tabIndex){	
				// Stopping before contentView is cleared folds a running fling's translationY into
				// the old container's margin.
				if(plugin.contentView != null)
					plugin.flingController.stopFling();		
				plugin.contentView = null;
				plugin.currentPage = tabIndex;
				plugin.atBoundary = online;		
					
					/* 不在首页时绑定页面容器 */
					if(!online){			
						plugin.bindContentView();
						plugin.scrollOffset = plugin.queryScrollOffset();
					}
				
				if(online)
					plugin.setState(OverscrollPlugin.STATE_HOME);
				else
					plugin.setState(plugin.animator.getTopMargin()>0 ?
							OverscrollPlugin.STATE_IDLING : OverscrollPlugin.STATE_BOUNCING);
				
			/* 没有切换 */
			}else{
				if(plugin.atBoundary == online) return;
				
				plugin.atBoundary = online;
				
					if(!online){			
						plugin.bindContentView();
						plugin.scrollOffset = plugin.queryScrollOffset();
					}

				if(online)
					plugin.setState(OverscrollPlugin.STATE_HOME);
				else
					plugin.setState(OverscrollPlugin.STATE_IDLING);				
			}		
		}
	}
}
