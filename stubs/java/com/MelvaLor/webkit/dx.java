// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.os.Bundle;

/** Engine statistics callback: ad filter results as a bundle, Ajax traffic as an array. */
public interface dx {
    void a(String category, Bundle data);

    void a(String category, Object[] data);
}
