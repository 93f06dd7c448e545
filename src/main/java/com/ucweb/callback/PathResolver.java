/*
 * Contract that resolves, normalizes, or splits a path string into a Vector.
 */
package com.ucweb.callback;

import java.util.Vector;

public interface PathResolver {
    String resolve(String path);

    String normalize(String path);

    Vector<String> split(String path);
}
