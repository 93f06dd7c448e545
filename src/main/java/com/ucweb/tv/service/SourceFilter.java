package com.ucweb.tv.service;

import android.text.TextUtils;

import com.ucweb.service.ActionService;
import com.ucweb.util.StringUtils;

/**
 * Lets only web urls through to the video parser. An accepted url becomes the video url of the
 * current VideoSourceRequest (the shared MouseConfig entry's text) and is sent for parsing
 * (action 31, request 245 with the url as attribute 282); the media urls arrive as action 31 in
 * TvController.onNativeMessage.
 */
public final class SourceFilter {

    private static SourceFilter instance = null;

    /** The shared filter; accept is reached through it. */
    public static SourceFilter init() {
        if (instance == null) {
            instance = new SourceFilter();
        }
        return instance;
    }

    private SourceFilter() {
    }

    /**
     * False for an empty or non-http url, and when the parse request cannot be prepared; true
     * once the request is on its way.
     */
    public static boolean accept(String url) {
        if (TextUtils.isEmpty(url) || !StringUtils.isHttpUrl(url)) {
            return false;
        }
        MouseConfig.getInstance().setText(url);
        if (!ActionService.prepareAction(31)) {
            return false;
        }
        ActionService.setStringAttribute(31, 282, url);
        return ActionService.requestAsync(31, 245);
    }
}
