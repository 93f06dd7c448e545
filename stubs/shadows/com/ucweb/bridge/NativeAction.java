/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had: the work behind
 * one action number, either the core's own local work or the replacement of the product's server
 * that the core would ask. Registered in ShadowServiceManagerBridge.ACTIONS.
 */
package com.ucweb.bridge;

public interface NativeAction {
    /**
     * Handles one request. A synchronous one (id 0) gets the returned reply (NativeReply bytes, or
     * null for none); an asynchronous one ends by its request's succeed or fail, now or later, from
     * any thread, and its return value is ignored.
     */
    byte[] handle(NativeRequest request);
}
