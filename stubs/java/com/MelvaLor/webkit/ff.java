// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Shell resource provider: the engine asks for a resource by key and type, the provider answers through UCMobileWebKit.e().s(). */
public interface ff {
    void a(String key, int type);
}
