package com.MelvaLor.Network.dns;

import android.os.Message;

/**
 * Handles a timeout message (what 5000..5999) that DnsResolveCenter delivers on its thread.
 */
interface DnsMessageHandler {
    void handleMessage(Message msg);
}
