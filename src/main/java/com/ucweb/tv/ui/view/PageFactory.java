/*
 * Maps a home tab index to a new page: 1 gives the web page, 2 recommendations, 3 collections and
 * 4 the home menu. Any other index returns null, so callers must check the result.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.collection.CollectionTabsWidget;
import com.ucweb.tv.recommend.RecommendPageView;

public final class PageFactory {
    public static HomeTabView createPage(int index, Context context, MessageHandler callback) {
    	switch (index) {
    	case 1:
    		return new BrowserWebPage(context, callback);
    	case 2:
    		return new RecommendPageView(context, callback);
    	case 3:
    		return new CollectionTabsWidget(context, callback);
    	case 4:
    		return new HomeMenuPage(context, callback);
    	default:
    		return null;
    	}
    }
}
