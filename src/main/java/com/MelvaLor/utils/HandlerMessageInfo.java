package com.MelvaLor.utils;

/**
 * What MessageTimingPrinter reads from a looper's dispatch log line about one slow message.
 */
final class HandlerMessageInfo {
    String what;
    String handlerClass;
    String callbackClass;
    String threadName;
    int pid;
}
