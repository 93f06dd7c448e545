/*
 * Holds the single PlayControlController that getInstance returns, created on first use of this
 * class.
 */
package com.ucweb.tv.controller.handler;

final class PlayControlHolder {
    static final PlayControlController instance = new PlayControlController();
}
