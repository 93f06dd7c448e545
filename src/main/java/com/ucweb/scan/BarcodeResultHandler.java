package com.ucweb.scan;

import android.app.Activity;

import com.ucweb.Barcode.client.result.ParsedBarcodeResult;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;

/**
 * Acts on a barcode the scanner activity decoded. A URI result is opened like a typed address
 * (controller command 298, key 37); any other text goes to the barcode page (command 1058, key
 * 179). init must run before handleResult.
 */
public final class BarcodeResultHandler {
    private static CommandHandler controller;

    /** The activity is the one that started the scan; only the controller is kept. */
    public static void init(Activity owner, CommandHandler handler) {
        controller = handler;
    }

    public static void handleResult(ParsedBarcodeResult result) {
        if (result == null || result.text == null || controller == null) {
            return;
        }
        Message2 msg = Message2.obtain();
        Message2 reply = Message2.obtain();
        if ("URI".equals(result.type)) {
            msg.put(37, result.text);
            controller.processCommand(298, msg, reply);
        } else {
            msg.put(179, result.text);
            controller.processCommand(1058, msg, reply);
        }
        reply.recycle();
        msg.recycle();
    }
}
