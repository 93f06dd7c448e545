/*
 * Single dispatcher that routes statistics bundles to controllers and relays their output to a
 * CoreMessageHandler. onBundleReceived picks a controller by the "arg1" string (adblock, ajaxpv or
 * backforward) and calls its onResult with this dispatcher. The forward methods pass results to
 * the matching post method of the handler.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

final class StatisticsDispatcher implements BundleListener 
{
    private CoreMessageHandler listener;
    private static StatisticsDispatcher instance;

    private StatisticsDispatcher(CoreMessageHandler core) {
        if (core == null) {
            throw new IllegalStateException("The ListenerCallbackProxy should no be null!");
        }
        listener = core;
    }

    /**
     * Only the first call's handler is used, and later arguments are ignored. A null handler on
     * that first call throws IllegalStateException.
     */
    public static StatisticsDispatcher getInstance(CoreMessageHandler core) {
        if (instance == null) {
            instance = new StatisticsDispatcher(core);
        }
        return instance;
    }

    @Override
    public final void onBundleReceived(Bundle data) {
        String key = data.getString("arg1");

        if (key == null) {
            throw new IllegalStateException("The statistic controller name is illegal");
        }

        ResultListener callback;
        if (key.equals("adblock")) {
            callback = AdBlockController.getInstance();
        } else if (key.equals("ajaxpv")) {
            callback = ByteArrayParser.getInstance();
        } else if (key.equals("backforward")) {
            callback = BackForwardController.getInstance();
        } else {
            // An unknown name throws just as a missing one does, so a bundle must carry one of the
            // three supported keys.
            throw new IllegalStateException("The statistic controller name is illegal");
        }

        if (callback != null) {
            callback.onResult(this, data);
        }
    }

    public final void forwardBundle(Bundle data) {
        listener.postAdFilterResult(data);
    }

    public final void forwardObjects(Object[] data) {
        listener.postAjaxPv(data);
    }

    public final void forwardSecondArg(Bundle data) {
        String value = data.getString("arg2");
        StringBuilder builder = new StringBuilder("arg2=");
        builder.append(value);
        listener.postBackForwardInfo(value);
    }
}
