/*
 * Collects candidate video sources for one request and hands them one at a time to MouseConfig.
 * startCategory resets state, asks action 35 for the URL and keeps it as the request key.
 * onSourcesReceived accepts only text for that key, parses it into SourceItems and calls playNext,
 * which moves one item further on each later call.
 */
package com.ucweb.tv.source;

import android.text.TextUtils;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.service.ActionService;
import com.ucweb.tv.service.MouseConfig;
import com.ucweb.tv.service.SourceFilter;

import java.util.ArrayList;

public final class SourceChangeManager {
    final private String tag  = "ChangeSourceManager";
    static SourceChangeManager instance   = null;
    private final ArrayList<SourceItem> items  = new ArrayList<SourceItem>();
    private int index = 0;
    private int category = 0;
    
    private String requestKey = null;
    
    public static SourceChangeManager getInstance() {
        if (instance == null) {
            instance = new SourceChangeManager();
            LifecycleDispatcher.addCallback(new ResetSourcesTask());
        }
        return instance;
    }
    
    
    private SourceChangeManager() {}

    public final void onSourcesReceived(String text, String requestKey) {
        // Replies for any other request are dropped; requestKey must not be null, or equals
        // throws.
        if(!requestKey.equals(this.requestKey)) return;
        
        if(TextUtils.isEmpty(text)) return;

        // Records are separated by "\n\n\n" and hold fields joined by "###" in the order url,
        // origin, name, type, so "u###o###n###t" gives one item. Records with fewer than four
        // fields are skipped and extra fields are ignored.
        String[] toks = text.split("\n\n\n");
        String msg = "recived :" + toks.length + " sources";
        
        SourceItem item = null;
        for(int i = 0; i < toks.length; ++i) {
        	final String elem = toks[i]; 
        	if(!TextUtils.isEmpty(elem)) {
	            String[] subtoks = elem.split("###");
	            if(subtoks.length >= 4){
	            	item = new SourceItem();
	            	int k = 0;
	            	item.url = subtoks[k++];
	            	item.origin = subtoks[k++];
	            	item.name = subtoks[k++];
	            	item.type = subtoks[k++];
	            	
	            	String itemMsg = "recived item url:" + item.url +", origin:" + item.origin;
	            }
        	} else item = null;
            
        	if(item != null) {
        		items.add(item);
        		item = null;
        	}
        }

        playNext();
    }

    /**
     * Returns false once every item has been handed out. Otherwise it takes the next item and puts
     * it into MouseConfig, unchecked, only if SourceFilter accepts its URL. It still returns true
     * when the item is rejected.
     */
    public final boolean playNext() {
        if(index >= items.size()) return false;

        SourceItem item = items.get(index++);
        String msg = "startFLVCDTask index:" + (index-1) + ", url:" + item.url;
        SourceFilter.init();
        if(SourceFilter.accept(item.url))  {
            MouseConfig config = MouseConfig.getInstance();
            config.setText(item.url);
            config.setCategory(item.origin);
            config.setChecked(false);
        }
        
        return true;
        
    }

    
    public final void startCategory(String url, int category) {
        reset();
        // The request is sent only if action 35 can be prepared, but the key and category are
        // stored either way.
        if (ActionService.prepareAction(35)) {
            ActionService.setStringAttribute(
                35, 0x127,
                url
            );
            ActionService.requestAsync(35, 0x102);
        }
        requestKey = url;
        this.category = category;
    }
    
    public final int getCategory() {
        return category;
    }

    /**
     * Clearing requestKey makes onSourcesReceived drop every reply until the next startCategory.
     */
    public final void reset() {
        items.clear();
        index = 0;
        requestKey = null;
        category = 0;
    }

  
}
