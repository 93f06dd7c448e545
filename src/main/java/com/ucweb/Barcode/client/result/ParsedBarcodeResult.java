package com.ucweb.Barcode.client.result;

import java.io.Serializable;

/**
 * A decoded barcode as handed back from the scanner activity in the "barcode_result" extra: the
 * raw text and what kind of content it holds (a ZXing ParsedResultType name such as URI or TEXT).
 */
public final class ParsedBarcodeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String text;
    public final String type;

    public ParsedBarcodeResult(String text, String type) {
        this.text = text;
        this.type = type;
    }
}
