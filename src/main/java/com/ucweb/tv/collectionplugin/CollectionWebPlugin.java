/*
 * Runs a detection script on qualifying pages and exposes two JavaScript methods that check a
 * page-supplied id against CollectionManager.
 */
package com.ucweb.tv.collectionplugin;

import com.ucweb.core.Message2;
import com.ucweb.model.StringQueryHelper;
import com.ucweb.model.TabManager;
import com.ucweb.tv.collection.CollectionManager;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.StringUtils;
import com.ucweb.web.plugin.JsMethod;
import com.ucweb.web.plugin.WebPlugin;

public class CollectionWebPlugin extends WebPlugin {
	
	/**
	 * Shared by all instances and translated only once, on the first attach.
	 */
	private static String detectKey;
	
	private static int collectionId = -1;
	
	@Override
	public final void onAttach() {
		
		if(null == detectKey) {
			detectKey = translateScript(StringQueryHelper.queryString("mycollection_detect"));
		}
	}

	@Override
	public final void onMessage(int message, Message2 extra) {
		
		switch (message) {
			case 247:
				
				TabManager mgr = TabManager.getInstance();
			
				// The extra must hold an Integer under key 116; unboxing a missing value throws.
				int index = (Integer) extra.get(116);
				if (mgr.getBool(22, index)){
					
					// The script runs only when the tab's flag 22 is set, the value under key 106
					// equals 2, and the tab has a non-empty URL.
					if ((Integer)extra.get(106, true) == 2) {
						
						String url = mgr.getString(1, index);
						boolean empty = StringUtils.isEmpty(url);
						if (url != null && !empty) {
							evaluateScript(detectKey);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	
	@Override
	protected final void onJsMessage(int message, Message2 extra) {}
	
	@JsMethod(module = "WebMyCollectionWebPlugin", name = "onFindCollection")
	public boolean onFindCollection() {
		
		// True when CollectionManager holds an item with the id most recently set by
		// onSetCollectionIdStr; the id is static, so all instances share it.
		return CollectionManager.getInstance().findItemIndexById(collectionId) != -1;
	}
	
	@JsMethod(module = "WebMyCollectionWebPlugin", name = "onSetCollectionIdStr")
	public void onSetCollectionIdStr(String idstr) {
		
		// The id is reset first, so a null or non-integer string leaves it at -1.
		collectionId = -1;
		
		if(idstr != null && FileNameUtils.isInteger(idstr)) {
			collectionId = Integer.valueOf(idstr);
		}
	}
	
}
