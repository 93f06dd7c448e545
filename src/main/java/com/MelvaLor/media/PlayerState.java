/*
 * States PlayerCore records for the user's last request; onAssistantReady replays three of them.
 */
package com.MelvaLor.media;

enum PlayerState {
	STOP,
	PREPARE,
	PREPARE_ASYNC,
	START,
	PAUSE
}
