package com.ucweb.callback;

import java.util.Vector;

public interface PathResolver {
    String resolve(String path);

    String normalize(String path);

    Vector<String> split(String path);

    // Callers also use these names: the user agent of a named type, and the one a URL needs.
    default String getString(String uaType) {
        return resolve(uaType);
    }

    default String getValue(String uaType) {
        return resolve(uaType);
    }

    default String getUserAgentForUrl(String url) {
        return normalize(url);
    }
}
