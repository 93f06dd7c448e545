/*
 * The resolve state of a MediaSource, which starts as UNKNOWN and is set to VALID when a current
 * URI is stored.
 */
package com.MelvaLor.media;

public enum SourceState {
	UNKNOWN,
	VALID, 
	INVALID
}
