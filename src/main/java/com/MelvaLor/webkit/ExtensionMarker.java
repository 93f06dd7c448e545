/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.MelvaLor.webkit;

public interface ExtensionMarker {

}
