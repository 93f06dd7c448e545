/*
 * Groups a page's encoding, MIME type, referrer, title and URL.
 */
package com.MelvaLor.webkit;

final class PageInfo2 {
    String encoding;
    String mimeType;
    String referrer;
    String title;
    String url;
}
