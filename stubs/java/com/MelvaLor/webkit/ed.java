// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Engine callback registered through UCMobileWebKit.e().a(...); it has no methods. */
public interface ed {
}
