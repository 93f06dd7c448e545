/*
 * Callback that CallbackRunnable invokes through MainHandler once BackgroundRunner has run.
 */
package com.ucweb.controller;

public interface TaskCallback {
   void onFinished();
}
