/*
 * Lists the keyboard layouts buildKeyList can build; only FullQwerty exists.
 */
package com.ucweb.tv.videosearch;

public enum KeyBoardType {
    FullQwerty
}
