// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Keeps the preread setting the engine last reported with a main resource's location. */
final class PrereadSettings {
    private static volatile int lastSetting;

    private PrereadSettings() {
    }

    static void record(int setting) {
        lastSetting = setting;
    }
}
