/*
 * Reads typed values by int id, each falling back to a caller-given default, and checks ranges and
 * flags.
 */
package com.ucweb.callback;

public interface PreferenceReader {

    double readDouble(int bid, double defaultVal);

    int readInt(int bid, int defaultVal);

    String readString(int bid, String defaultVal);

    boolean isInRange(double value);

    boolean isEnabled(int bid);
}
