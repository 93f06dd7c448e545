/*
 * Tells ResourceLoader whether a path names a file-system file or an app asset.
 */
package com.ucweb.util;

public enum ResourceSource {
    FILE_SYSTEM, ASSETS
}
