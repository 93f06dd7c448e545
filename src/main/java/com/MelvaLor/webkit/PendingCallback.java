/*
 * Pairs a string callback with the value it will receive.
 */
package com.MelvaLor.webkit;

final class PendingCallback {

    ResultCallback<String> callback;

    String value;

}
