/*
 * Declares paired onStart and onStop notifications taking no arguments.
 */
package com.ucweb.web.callback;

public interface Lifecycle
{
    void onStart();
    void onStop();
}
