package com.ucweb.callback;

public interface PreferenceReader {

    double readDouble(int bid, double defaultVal);

    int readInt(int bid, int defaultVal);

    String readString(int bid, String defaultVal);

    boolean isInRange(double value);

    boolean isEnabled(int bid);

    // Callers also use the getter names below for the same values.
    default boolean getBoolean(int bid) {
        return isEnabled(bid);
    }

    default int getInt(int bid, int defaultVal) {
        return readInt(bid, defaultVal);
    }

    default String getString(int bid, String defaultVal) {
        return readString(bid, defaultVal);
    }

    default double getDouble(int bid, double defaultVal) {
        return readDouble(bid, defaultVal);
    }
}
