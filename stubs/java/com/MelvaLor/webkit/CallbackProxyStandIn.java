// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/**
 * The view's relay to its clients, with the members WebViewEx calls on it. Nothing is relayed
 * by the plain engine.
 */
class CallbackProxyStandIn {
    private final WebBackForwardList backForwardList = new WebBackForwardList();

    WebBackForwardList getBackForwardList() {
        return backForwardList;
    }

    boolean isKeyEventIntercepted() {
        return false;
    }

    void notifyClient() {
    }

    void onClientEvent(String name) {
    }

    void onSoftKeyboardRequest(boolean show, EditTextType type, double textSize) {
    }

    void sendMessage(int what, Object obj) {
    }

    void setProperty(String key, String value, boolean when) {
    }
}
