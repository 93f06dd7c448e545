package com.ucweb.Barcode.client.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Sorts a decoded barcode by content with ZXing's result parsers.
 */
public final class BarcodeResultParser {

    private BarcodeResultParser() {
    }

    public static ParsedBarcodeResult parse(Result result) {
        ParsedResult parsed = ResultParser.parseResult(result);
        return new ParsedBarcodeResult(result.getText(), parsed.getType().name());
    }
}
