// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Takes the preread setting the engine reports with a main resource's location; the plain engine preloads nothing. */
final class PrereadSettings {
    private PrereadSettings() {
    }

    static void record(int setting) {
    }
}
