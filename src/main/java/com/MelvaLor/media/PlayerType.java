/*
 * Lists the player kinds and maps them to and from integer codes.
 */
package com.MelvaLor.media;

public enum PlayerType {
	UNKNOWN,
	SYSTEM,
	VITAMIO;
	
	/**
	 * Code 1 gives SYSTEM and 2 gives VITAMIO; every other number maps to UNKNOWN, and toCode maps
	 * UNKNOWN and null back to 0.
	 */
	public static PlayerType fromCode(int code) {
		if (code == 1) return SYSTEM;
		if (code == 2) return VITAMIO;
		return UNKNOWN;
	}
	
	public static int toCode(PlayerType player) {
		if (player == SYSTEM) return 1;
		if (player == VITAMIO) return 2;
		return 0;
	}
}
