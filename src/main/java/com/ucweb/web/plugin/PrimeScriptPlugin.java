/*
 * Built-in plugin that reports page-load progress from script back to the host. When a page
 * starts, it tags the page with a new 16-bit flag and injects a script every 100 ms until stopped.
 * The script calls onEvent for DOM-available and DOM-loaded, each packed with the flag. onEvent
 * queues the event, and onJsMessage passes it to the host only if the flag still matches the
 * current page.
 */
package com.ucweb.web.plugin;

import android.util.SparseArray;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;

final class PrimeScriptPlugin extends WebPlugin {
    /**
     * Translated scripts per cache key, shared by all instances and cleared by PrimeScriptCleaner.
     */
    static final SparseArray<String> scripts = new SparseArray();
    String pageScript;
    boolean stopped = false;
    Runnable injector = new PrimeInjector(this);
    /**
     * Starts at -1 so the first page gets flag 0.
     */
    private int pageFlag = -1;
    private String script;

    static {
        LifecycleDispatcher.addCallback(new PrimeScriptCleaner());
    }

    @Override
    public final void onAttach() {
        int key;
        // Host value 1 selects the core type: type 0 uses cache key 3 with the full script, and
        // types 1 and 2 use key 0 with an empty script.
        switch (((Integer) getHostValue(1)).intValue()) {
            case 0:
                getContext().getContext();
                key = 3;
                break;
            case 1:
            case 2:
                key = 0;
                break;
            default:
                throw new RuntimeException("Invalid web core type");
        }
        // A cached entry is reused, so translation happens once per key until the cache is
        // cleared.
        if (scripts.indexOfKey(key) >= 0) {
            this.script = scripts.get(key);
            return;
        }
        if (key == 0) {
            this.script = "";
        } else {
            String str = "var prime_IsInited;if(!prime_IsInited){if(typeof(document)!='undefined'&&typeof($JAVA$)!='undefined'){prime_IsInited=true;var pageFlag=$PAGE_FLAG$;if($NOTIFY_DOM_AVAILABLE$){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(1<<16)|pageFlag)}if($NOTIFY_DOM_LOADED$){if(/interactive|complete/.test(document.readyState)){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(2<<16)|pageFlag)}else{document.addEventListener('DOMContentLoaded',onDOMLoaded);function onDOMLoaded(){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(2<<16)|pageFlag);document.removeEventListener('DOMContentLoaded',onDOMLoaded)}}}}}";
            boolean notifyDomLoaded = true;
            boolean notifyDomAvailable = true;
            String call = str.replace("$NOTIFY_DOM_AVAILABLE$", String.valueOf(notifyDomAvailable)).replace("$NOTIFY_DOM_LOADED$", String.valueOf(notifyDomLoaded));
            // The bridge name and the callback's ucid are filled in before the script is cached.
            scripts.put(3, translateScript(call));
            this.script = scripts.get(key);
        }
    }

    @Override
    public final void onDestroy() {
        removeCallbacks(this.injector);
    }

    @Override
    public final void onMessage(int i, Message2 param) {
        switch (i) {
            case 247:
                switch (((Integer) param.get(106, true)).intValue()) {
                    case 0:
                        this.pageFlag++;
                        // Keeps the flag within 16 bits so it fits the low half of the value
                        // onEvent receives; 65536 masks to 0.
                        if (this.pageFlag > 65535) {
                            this.pageFlag &= 65535;
                        }
                        this.stopped = false;
                        this.pageScript = this.script.replace("$PAGE_FLAG$", String.valueOf(this.pageFlag));
                        // Any pending run is cancelled before the immediate run, so each plugin
                        // has only one loop.
                        removeCallbacks(this.injector);
                        this.injector.run();
                        return;
                    case 1:
                        this.stopped = true;
                        removeCallbacks(this.injector);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    protected final void onJsMessage(int i, Message2 param) {
        switch (i) {
            case 1:
                // Events from an earlier page carry an older flag and are dropped.
                if (((Integer) param.get(77, true)).intValue() == this.pageFlag) {
                    sendCommand(param);
                    return;
                }
                return;
            default:
                throw new RuntimeException("Invalid js msg");
        }
    }

    @JsMethod(module = "WebPluginPrime", name = "onEvent")
    public final void onEvent(int i) {
        // Example: page flag 5 with DOM-loaded arrives as (2 << 16) | 5 = 131077. The low half, 5,
        // goes under key 77, and the high half, 2, selects the value for key 106.
        Message2 msg = Message2.obtain().put(77, Integer.valueOf(i & 65535));
        switch (i >> 16) {
            case 1:
                msg.put(106, Integer.valueOf(1));
                break;
            case 2:
                msg.put(106, Integer.valueOf(2));
                break;
            default:
                throw new RuntimeException("Invalid event id");
        }
        // postMessage sends a copy, so recycling here is allowed; onJsMessage receives the event
        // later on the plugin handler.
        postMessage(1, msg);
        msg.recycle();
    }
}
