/*
 * Holds one shared EmptyPlayback, created when this class is first used.
 */
package com.MelvaLor.media;

final class EmptyPlaybackHolder {
	
	static EmptyPlayback emptyPlayback = new EmptyPlayback();

}
