// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Answers the engine's question how much storage a page may use. */
public interface QuotaCallback {
    void onStorageLimitChanged(long limit);
}
