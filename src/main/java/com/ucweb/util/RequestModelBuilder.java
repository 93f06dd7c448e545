/*
 * Turns a URL string into a DownloadTaskInfo by running a synchronous ActionService request and
 * copying fields from the returned RecordTable. The call order is fixed: prepareAction(11), then
 * setStringAttribute on action 11 with key 111, then requestSync(11, 95). The record's integer
 * fields are ORed into one flags value and its string fields are copied onto the model.
 */
package com.ucweb.util;

import java.io.UnsupportedEncodingException;

import com.ucweb.controller.RecordTable;
import com.ucweb.model.DownloadTaskInfo;
import com.ucweb.service.ActionService;

public final class RequestModelBuilder {
    public static DownloadTaskInfo buildRequestModel(final String urlString) {
        // A null URL, an encoding failure or a failed prepareAction each return null before any
        // request is made.
        if (null == urlString) {
            return null;
        }

        final DownloadTaskInfo model = new DownloadTaskInfo();

        final byte[] data;
        try {
            // The text goes to UTF-8 bytes here, and new String(data) below decodes them with the
            // platform default charset, so it comes back unchanged when that default is UTF-8.
            data = urlString.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            return null;
        }

        if (false == ActionService.prepareAction(11)) {
            return null;
        }

        ActionService.setStringAttribute(11, 111, new String(data));

        final RecordTable record = ActionService.requestSync(11, 95);

        // 19 record fields are ORed together: 67 to 73, 76 to 78, 80 to 84 and 89 to 92. A bit set
        // in any of them ends up set in the model, and the order of the keys does not change the
        // result.
        int flags = 0;
        flags = (Integer) record.getInt2(67) | flags;
        flags = (Integer) record.getInt2(71) | flags;
        flags = (Integer) record.getInt2(72) | flags;
        flags = (Integer) record.getInt2(69) | flags;
        flags = (Integer) record.getInt2(70) | flags;
        flags = (Integer) record.getInt2(68) | flags;
        flags = (Integer) record.getInt2(73) | flags;
        flags = (Integer) record.getInt2(77) | flags;
        flags = (Integer) record.getInt2(76) | flags;
        flags = (Integer) record.getInt2(78) | flags;
        flags = (Integer) record.getInt2(80) | flags;
        flags = (Integer) record.getInt2(81) | flags;
        flags = (Integer) record.getInt2(82) | flags;
        flags = (Integer) record.getInt2(83) | flags;
        flags = (Integer) record.getInt2(84) | flags;
        flags = (Integer) record.getInt2(90) | flags;
        flags = (Integer) record.getInt2(91) | flags;
        flags = (Integer) record.getInt2(92) | flags;

        model.setFlags((Integer) record.getInt2(89) | flags);

        // String keys 74, 75, 79, 66 and 85 to 88 are copied one to one onto the model's setters.
        model.setName(record.getString(74));
        model.setFileName(record.getString(75));
        model.setSavePath(record.getString(79));

        model.setUrl(record.getString(66));
        model.setMimeType(record.getString(85));
        model.setReferer(record.getString(86));
        model.setCookie(record.getString(87));
        model.setUserAgent(record.getString(88));

        return model;
    }
}
