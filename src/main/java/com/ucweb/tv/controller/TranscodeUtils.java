/*
 * Wraps ActionService calls for page transcoding. transcodeUrl asks action 13 for a strategy and,
 * when it is 2, URL-encodes the address and has action 32 rewrite it. restoreUrl asks action 32 to
 * map a rewritten address back and URL-decodes the result. Both return the input unchanged when an
 * action cannot be prepared or returns no result.
 */
package com.ucweb.tv.controller;

import android.text.TextUtils;

import com.ucweb.controller.RecordTable;
import com.ucweb.service.ActionService;
import com.ucweb.sysinfo2.SystemInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;

public final class TranscodeUtils {

    public static boolean isTranscodeEnabled() {
        return SystemInfo.getInstance().getBool("webpage_transcode_opened_flag");
    }

    public static String transcodeUrl(String url) {
        // 获取转码策略
        boolean shouldTranscode;
        if (ActionService.prepareAction(13)) {
            ActionService.setIntAttribute(13, 120, 10);
            ActionService.setStringAttribute(13, 121, url);
            RecordTable strategyResult = ActionService.requestSync(13, 103);
            // A missing result or missing value leaves strategy null, which counts as no
            // transcoding.
            Integer strategy = strategyResult != null ? (Integer) strategyResult.getInt2(116) : null;
            shouldTranscode = strategy != null && strategy.intValue() == 2;
        } else {
            shouldTranscode = false;
        }

        if(shouldTranscode && !TextUtils.isEmpty(url) && ActionService.prepareAction(32)) {
            String transcoded = null;
            try {
                // If UTF-8 encoding fails, the original URL is returned rather than sent
                // unencoded.
                transcoded = URLEncoder.encode(url, "UTF-8");
            } catch(Exception e) {
                return url;
            }

            ActionService.setStringAttribute(32, 285, transcoded);
            RecordTable result = ActionService.requestSync(32, 248);
            if(result != null) {
                url = result.getString(216);
            }
        }
        return url;
    }

    public static String restoreUrl(String url) {
        if (ActionService.prepareAction(32)) {
            ActionService.setStringAttribute(32, 285, url);
            RecordTable result = ActionService.requestSync(32, 249);
            if(result != null) {
                try {
                    // If decoding fails, the raw action result is returned undecoded.
                    url = URLDecoder.decode(result.getString(216), "UTF-8");
                } catch(Exception ignore) {
                    url = result.getString(216);
                }
            }
        }
        return url;
    }

}
