/*
 * Callback with two outcomes, accept or cancel; onShowCustomView in WebEventListener receives one.
 */
package com.MelvaLor.webkit;

public interface ActionCallback {

    void onAccept();

    void onCancel();

}
