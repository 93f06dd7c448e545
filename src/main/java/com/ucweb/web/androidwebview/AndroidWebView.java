/*
 * Wraps the platform WebView so that optional WebView and WebSettings methods are looked up by
 * reflection once per process and cached in static fields shared by all instances. Each
 * constructor then turns off the on-screen zoom controls, applies empty JS flags and sets the
 * scroll bar style, while pauseWebView and resumeWebView call the cached onPause and onResume when
 * they were found. Several framework callbacks are wrapped so that their exceptions are caught
 * instead of propagating. Touch and scroll events are forwarded to a TouchAwareWebViewClient, the
 * only non-null client type that setWebViewClient accepts.
 */
package com.ucweb.web.androidwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AndroidWebView extends WebView {
    /**
     * Installed by destroy in place of whatever client was set before.
     */
    private static final WebViewClient defaultClient;
    /**
     * Cached across all instances; each one stays null when its lookup fails on this platform.
     */
    private static Method pauseMethod;
    private static Method resumeMethod;
    private static Method setDisplayZoomControlsMethod;
    private static Method setJsFlagsMethod;
    private static Method setNetworkTypeMethod;
    /**
     * Set after the first constructor's lookup, so later instances skip the reflection.
     */
    private static boolean initialized;
    /**
     * Receives touch and scroll events; non-null only while the installed client is a
     * TouchAwareWebViewClient.
     */
    private TouchAwareWebViewClient touchClient;

    static {
        initialized = false;
        pauseMethod = null;
        resumeMethod = null;
        setNetworkTypeMethod = null;
        setDisplayZoomControlsMethod = null;
        setJsFlagsMethod = null;
        defaultClient = new DefaultWebViewClient();
    }

    public AndroidWebView(Context context) {
        super(context);
        this.touchClient = null;
        loadReflectedMethods();
    }

    public AndroidWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchClient = null;
        loadReflectedMethods();
    }

    /**
     * The method lookups run once per process, but the zoom and JS-flag setup below runs for each
     * instance; every lookup failure is caught and leaves that method null.
     */
    private void loadReflectedMethods() {
        if (!initialized) {
            try {
                pauseMethod = WebView.class.getMethod("onPause", new Class[0]);
                resumeMethod = WebView.class.getMethod("onResume", new Class[0]);
                setNetworkTypeMethod = WebView.class.getMethod("setNetworkType", new Class[]{String.class, String.class});
            } catch (SecurityException e) {
                String s = "loadMethods(): " + e.getMessage();
            } catch (NoSuchMethodException e2) {
                String s = "loadMethods(): " + e2.getMessage();
            }
            try {
                WebView.class.getMethod("setFindIsUp", new Class[]{Boolean.TYPE});
                WebView.class.getMethod("notifyFindDialogDismissed", new Class[0]);
            } catch (SecurityException e3) {
                String s = "loadMethods(): " + e3.getMessage();
            } catch (NoSuchMethodException e4) {
                String s = "loadMethods(): " + e4.getMessage();
            }
            try {
                setDisplayZoomControlsMethod = WebSettings.class.getMethod("setDisplayZoomControls", new Class[]{Boolean.TYPE});
            } catch (SecurityException e5) {
                String s = "loadMethods(): " + e5.getMessage();
            } catch (NoSuchMethodException e6) {
                String s = "loadMethods(): " + e6.getMessage();
            }
            try {
                setJsFlagsMethod = WebView.class.getMethod("setJsFlags", new Class[]{String.class});
            } catch (SecurityException e7) {
                String s = "loadMethods(): " + e7.getMessage();
            } catch (NoSuchMethodException e8) {
                String s = "loadMethods(): " + e8.getMessage();
            }
            initialized = true;
        }
        // Hides the on-screen zoom buttons through WebSettings when that method exists.
        if (setDisplayZoomControlsMethod != null) {
            try {
                setDisplayZoomControlsMethod.invoke(getSettings(), new Object[]{Boolean.valueOf(false)});
            } catch (Exception e9) {
                String s = "setDisplayZoomControls: " + e9.getMessage();
            }
        } else {
            // Older WebView: replace the zoom controller with one whose controls are hidden.
            try {
                // If this private field is absent, the catch below leaves the default controller
                // in place.
                Field declaredField = WebView.class.getDeclaredField("mZoomButtonsController");
                declaredField.setAccessible(true);
                ZoomButtonsController zoomButtonsController = new ZoomButtonsController(this);
                zoomButtonsController.getZoomControls().setVisibility(View.GONE);
                try {
                    declaredField.set(this, zoomButtonsController);
                } catch (IllegalArgumentException e10) {
                    e10.getMessage();
                } catch (IllegalAccessException e11) {
                    e11.getMessage();
                }
            } catch (SecurityException e12) {
                e12.getMessage();
            } catch (NoSuchFieldException e13) {
                e13.getMessage();
            }
        }
        try {
            // Passes an empty flag string for every instance.
            setJsFlagsMethod.invoke(this, new Object[]{""});
        } catch (IllegalArgumentException e14) {
            String s = "doSetJsFlags(): " + e14.getMessage();
        } catch (IllegalAccessException e15) {
            String s = "doSetJsFlags(): " + e15.getMessage();
        } catch (InvocationTargetException e16) {
            String s = "doSetJsFlags(): " + e16.getMessage();
        } catch (NullPointerException e17) {
            // setJsFlags is not available on this WebView.
        }
        // Style 0 draws the scroll bars inside the content as an overlay.
        setScrollBarStyle(0);
    }

    /**
     * Calls WebView.onPause through reflection; it does nothing when the method was not found, and
     * invocation errors are swallowed.
     */
    public final void pauseWebView() {
        if (pauseMethod != null) {
            try {
                pauseMethod.invoke(this, new Object[0]);
            } catch (IllegalArgumentException e) {
                String s = "doPause(): " + e.getMessage();
            } catch (IllegalAccessException e2) {
                String s = "doonPause(): " + e2.getMessage();
            } catch (InvocationTargetException e3) {
                String s = "doonPause(): " + e3.getMessage();
            }
        }
    }

    @Override
    public void addView(View view, int i) {
        // Matched by class name only; the surface is moved behind the window instead of drawing
        // over the other views, a failed cast is caught, and the child is added either way.
        if (view.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")) {
            try {
                ((SurfaceView) view).setZOrderOnTop(false);
            } catch (Exception e) {
                e.toString();
            }
        }
        super.addView(view, i);
    }

    /**
     * Counterpart of pauseWebView for onResume, with the same null check and swallowed errors.
     */
    public final void resumeWebView() {
        if (resumeMethod != null) {
            try {
                resumeMethod.invoke(this, new Object[0]);
            } catch (IllegalArgumentException e) {
                String s = "onResume(): " + e.getMessage();
            } catch (IllegalAccessException e2) {
                String s = "onResume(): " + e2.getMessage();
            } catch (InvocationTargetException e3) {
                String s = "onResume(): " + e3.getMessage();
            }
        }
    }

    @Override
    public void destroy() {
        // Each step has its own guard, so a failing destroy still swaps the client.
        try {
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Calls super directly, so the type filter in setWebViewClient below does not apply.
            super.setWebViewClient(defaultClient);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        try {
            // Framework errors are printed and dropped, so the touch client still hears about the
            // scroll.
            super.onScrollChanged(i, i2, i3, i4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.touchClient != null) {
            // Only the new horizontal and vertical offsets are forwarded.
            this.touchClient.onScroll(i, i2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.touchClient != null) {
            // The touch client sees the event before the WebView handles it.
            this.touchClient.onTouch(motionEvent);
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            // A handler that throws reports the event as consumed.
            return true;
        }
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // Any other client type is ignored and the current client stays; null clears both the
        // WebView client and the touch client.
        if (webViewClient == null || (webViewClient instanceof TouchAwareWebViewClient)) {
            super.setWebViewClient(webViewClient);
            this.touchClient = (TouchAwareWebViewClient) webViewClient;
        }
    }
}
