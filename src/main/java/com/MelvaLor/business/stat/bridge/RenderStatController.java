/*
 * Singleton StatListener that routes each incoming stat bundle by its "arg1" string, looking the
 * value up in the handlers map to pick a StatCallType. Only onT1Stat is accepted, and it triggers
 * no further work here.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import java.util.HashMap;

final class RenderStatController implements StatListener {

    private static RenderStatController instance;

    private HashMap<String, StatCallType> handlers = new HashMap<String, StatCallType>();

    private RenderStatController() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RenderStatController getInstance() {
        if (instance == null) {
            instance = new RenderStatController();
        }
        return instance;
    }

    @Override
    public final void dispatch(Bundle stat) {
        // Null bundles and unmapped arg1 values are ignored; a mapped type other
        // than onT1Stat throws IllegalStateException.
        if (stat != null) {
            StatCallType handlerId = handlers.get(stat.getString("arg1"));
            if (handlerId == null) {
                return;
            }
            switch (handlerId) {
                case onT1Stat:
                    break;
                default:
                    throw new IllegalStateException("The calling method of RenderStatController is undefined");
            }
        }
    }

}
