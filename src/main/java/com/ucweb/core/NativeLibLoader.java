/*
 * Maps a component id to the native libraries that System.loadLibrary loads for it. The webview id
 * loads only the WebCore library, the network id loads the shell library followed by crypto and
 * ssl, and every other listed id loads only the shell library. Unknown ids load nothing.
 */
package com.ucweb.core;

public final class NativeLibLoader {
    
    public static final int SHELL_BROWSER_ROOT = 0;
    public static final int SDK_ROOT = 1;
    public static final int SDK_CHILDWINDOWS = 2;
    public static final int SDK_CRASHCOLLECTOR = 3;
    public static final int SDK_NETWORK = 4;
    public static final int SDK_PLUGIN = 5;
    public static final int SDK_WEBVIEW = 6;
    
    /**
     * A missing library makes System.loadLibrary throw UnsatisfiedLinkError, which CrashHandler
     * ignores if it reaches a thread uncaught.
     */
    public static void loadLibraries(int id) {
        switch(id) {
            case SHELL_BROWSER_ROOT: {
                System.loadLibrary("BrowserShell_UC");
               break;
            }
            case SDK_ROOT: {
                System.loadLibrary("BrowserShell_UC");
                break;
            }
            case SDK_CHILDWINDOWS: {
                System.loadLibrary("BrowserShell_UC");
                break;
            }
            case SDK_NETWORK: {
                System.loadLibrary("BrowserShell_UC");
                System.loadLibrary("crypto");
                System.loadLibrary("ssl");
               break;
            }
            case SDK_PLUGIN: {
                System.loadLibrary("BrowserShell_UC");
                break;
            }
            case SDK_WEBVIEW: {
                System.loadLibrary("WebCore_UC");
                break;
            }
            case SDK_CRASHCOLLECTOR: {
                System.loadLibrary("BrowserShell_UC");
               break;
            }
            default:
                break;
        }
    }
}
