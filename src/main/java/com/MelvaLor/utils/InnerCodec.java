/*
 * Forwards byte arrays to native encoders chosen by a CodecAlgorithm's code. decodeFile reads a
 * whole file, decodes it and returns the text, or null.
 */
package com.MelvaLor.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class InnerCodec {
    private static native byte[] nativeEncode(byte[] src, int algo);
    private static native byte[] nativeDecode(byte[] src, int algo);

    public static byte[] encode(byte[] src, CodecAlgorithm algo) {
        return nativeEncode(src, algo.code);
    }

    public static byte[] decode(byte[] src, CodecAlgorithm algo) {
        return nativeDecode(src, algo.code);
    }

    public static String decodeFile(String filepath, CodecAlgorithm algo) {
        String result = null;
        try {
            File loadFile = new File(filepath);
            if(loadFile.exists()){
                // The buffer is sized from the file length cast to int; readFully either fills it
                // completely or throws, and the catch turns that into null.
                byte[] buffer = new byte[(int)loadFile.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(loadFile))) {
                    in.readFully(buffer);
                }
                byte[] decode = decode(buffer, algo);
                // Null or empty decode output gives null, as does a missing file.
                if(decode != null && decode.length > 0){
                    byte[] temp = decode;
                    int end = temp.length;
                    // drop a trailing newline
                    if (temp[end - 1] == 10)
                        end--;
                    // Uses the platform default charset. For example, 5 decoded bytes whose last
                    // is 10 give a string built from the first 4.
                    result = new String(temp,0, end);
                }
            }
        }
        catch (Exception e) {
            result = null;
        }
        return result;
    }
}
