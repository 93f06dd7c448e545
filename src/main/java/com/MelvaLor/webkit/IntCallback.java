/*
 * Callback that receives a single int value.
 */
package com.MelvaLor.webkit;

public interface IntCallback {
   void accept(int value);
}
