/*
 * Enumerates codec choices, each carrying the integer code passed to the native encode and decode.
 */
package com.MelvaLor.utils;

public enum CodecAlgorithm {

    CODEC_ALGORITHM_LOCAL(0),
    CODEC_ALGORITHM_M8(1),
    CODEC_ALGORITHM_M9(2);

    final int code;

    CodecAlgorithm(int aCode) {
        this.code = aCode;
    }
}
