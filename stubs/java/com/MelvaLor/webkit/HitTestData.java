// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** The hit test result with the core's node details. */
public class HitTestData extends HitTestResult {
    WebViewCore.HitTestResultExtra extra = new WebViewCore.HitTestResultExtra();
}
