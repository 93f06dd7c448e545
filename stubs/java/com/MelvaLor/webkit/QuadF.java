// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** A quadrilateral in content coordinates. */
public class QuadF {
}
