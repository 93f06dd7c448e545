/*
 * Extends the platform WebView with reflective access to optional calls and forwards touch and
 * scroll events to a WebViewClientImpl. The first instance built looks up those optional methods
 * once and stores them in static fields. Every instance then hides the on-screen zoom controls,
 * passes an empty JS flag string and sets its scroll styles. Pause, resume, network type and JS
 * flags each go through a cached Method and do nothing when it wasn't found. Only a
 * WebViewClientImpl or null is accepted as client, and that client also receives each touch event
 * and scroll change.
 */
package com.ucweb.web.android.view;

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
	 * Set after the first lookup pass, so later instances reuse the static Method fields without
	 * reflecting again. A lookup that failed stays null for the life of the process.
	 */
	private static boolean methodsLoaded = false;
	
	/**
	 * Each stays null when the running platform has no matching public method. Every caller checks
	 * for null, or catches the null dereference, before invoking.
	 */
	private static Method pauseMethod = null;
    private static Method resumeMethod = null;
    private static Method setNetworkTypeMethod = null;
    private static Method setDisplayZoomControlsMethod = null;
    private static Method setJsFlagsMethod = null;
    
    /**
     * Holds the installed client when it is a WebViewClientImpl, else null; onTouchEvent and
     * onScrollChanged forward to it.
     */
    private WebViewClientImpl clientListener = null;
    
    /**
     * Installed by destroy in place of the current client; shared by all instances.
     */
    private static final WebViewClient emptyClient = new LazyWebViewClient();
	
	public AndroidWebView(Context context) {
		super(context);
		initialize();
	}
	
    public AndroidWebView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	initialize();
    }
	
	/**
	 * When true, onMeasure lets the height grow past the parent's limit; set through setExpanded.
	 */
	private boolean expanded = false;
	
	/**
	 * Runs from both constructors. Each lookup has its own try block, so one missing method
	 * doesn't stop the later ones, and the flag is set even when lookups fail.
	 */
	private void initialize() {
        if (!methodsLoaded) {
            try {
                pauseMethod = WebView.class.getMethod("onPause");
                resumeMethod = WebView.class.getMethod("onResume");
                setNetworkTypeMethod = WebView.class.getMethod("setNetworkType", String.class, String.class);
            } catch (SecurityException ex) {
                String errorMessage = "loadMethods(): " + ex.getMessage();
            } catch (NoSuchMethodException ex) {
                String errorMessage = "loadMethods(): " + ex.getMessage();
            }

            try {
                WebView.class.getMethod("setFindIsUp", boolean.class);
                WebView.class.getMethod("notifyFindDialogDismissed");
            } catch (SecurityException ex) {
                String errorMessage = "loadMethods(): " + ex.getMessage();
            } catch (NoSuchMethodException ex) {
                String errorMessage = "loadMethods(): " + ex.getMessage();
            }

            try {
                setDisplayZoomControlsMethod = WebSettings.class.getMethod("setDisplayZoomControls", boolean.class);
            } catch (SecurityException ex) {
                 String errorMessage = "loadMethods(): " + ex.getMessage();
            } catch (NoSuchMethodException ex) {
                 String errorMessage = "loadMethods(): " + ex.getMessage();
            }
            
            try {
                setJsFlagsMethod = WebView.class.getMethod("setJsFlags", String.class);
            } catch (SecurityException ex) {
                 String errorMessage = "loadMethods(): " + ex.getMessage();
            } catch (NoSuchMethodException ex) {
                 String errorMessage = "loadMethods(): " + ex.getMessage();
            }

            methodsLoaded = true;
        }
        
        if (setDisplayZoomControlsMethod != null) {
             try {
                    // Invoked on this view's own settings with false, which hides the on-screen
                    // zoom buttons for this view only.
                    setDisplayZoomControlsMethod.invoke(this.getSettings(), false);
             } catch (Exception ex) {
                 String errorMessage = "setDisplayZoomControls: " + ex.getMessage();
             }
        } else {
             // No setDisplayZoomControls: replace the internal zoom controller with a hidden one
             try {
                Field field = WebView.class.getDeclaredField("mZoomButtonsController");
                field.setAccessible(true);
                ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(this);
                // The replacement controller's buttons are made GONE before it is swapped in. If
                // the private field doesn't exist, the outer catch leaves the default controller
                // in place.
                mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
                try {
                    field.set(this, mZoomButtonsController);
                } catch (IllegalArgumentException ex) {
                    ex.getMessage();
                } catch (IllegalAccessException ex) {
                    ex.getMessage();
                }
             } catch (Exception ex) {
                ex.getMessage();
             }
        }
        
        applyJsFlags("");
        // Scroll bars draw over the content without taking layout space, and over-scrolling is
        // never allowed.
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

	/**
	 * Calls WebView.onPause through reflection. It does nothing when the method wasn't found, and
	 * invocation failures are swallowed; resumeWebView and applyNetworkType work the same way.
	 */
	public final void pauseWebView() {
		if (pauseMethod != null) {
            try {
                pauseMethod.invoke(this);
            } catch (IllegalArgumentException ex) {
                 String errorMessage = "doPause(): " + ex.getMessage();
            } catch (IllegalAccessException ex) {
                 String errorMessage = "doonPause(): " + ex.getMessage();
            } catch (InvocationTargetException ex) {
                 String errorMessage = "doonPause(): " + ex.getMessage();
            }
        }
		
	}
	
	public final void resumeWebView() {
		if (resumeMethod != null) {
            try {
                resumeMethod.invoke(this);
            } catch (IllegalArgumentException ex) {
                 String errorMessage = "onResume(): " + ex.getMessage();
            } catch (IllegalAccessException ex) {
                 String errorMessage = "onResume(): " + ex.getMessage();
            } catch (InvocationTargetException ex) {
                 String errorMessage = "onResume(): " + ex.getMessage();
            }
        }
		
	}
	
	public final void applyNetworkType(String status, String metered) {
		if (setNetworkTypeMethod != null) {
            try {
                setNetworkTypeMethod.invoke(this, status, metered);
            } catch (IllegalArgumentException ex) {
                 String errorMessage = "doSetNetworkType(): " + ex.getMessage();
            } catch (IllegalAccessException ex) {
                 String errorMessage = "doSetNetworkType(): " + ex.getMessage();
            } catch (InvocationTargetException ex) {
                 String errorMessage = "doSetNetworkType(): " + ex.getMessage();
            }
        }
		
	}
	
	/**
	 * Unlike the other wrappers this has no null check. When setJsFlags wasn't found, the null
	 * Method throws NullPointerException, which is caught, so the call has no effect.
	 */
	public final void applyJsFlags(String flags) {
        try {
            setJsFlagsMethod.invoke(this, flags);
        } catch (IllegalArgumentException ex) {
                String errorMessage = "doSetJsFlags(): " + ex.getMessage();
        } catch (IllegalAccessException ex) {
                String errorMessage = "doSetJsFlags(): " + ex.getMessage();
        } catch (InvocationTargetException ex) {
                String errorMessage = "doSetJsFlags(): " + ex.getMessage();
        } catch (NullPointerException e) {
        }
	}
	
	/**
	 * The client sees the event before the WebView does. If the WebView throws, the exception is
	 * swallowed and true is returned, so the event counts as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (clientListener != null)
			clientListener.dispatchMotionEvent(ev);
		boolean result = true;
		try {
			result = super.onTouchEvent(ev);
		} catch (Exception ex) {
		}
		return result;
	}
	
	/**
	 * A child whose class name matches that exact string is cast to SurfaceView and taken out of
	 * top Z order, so its surface sits behind the window instead of over other views. A failed
	 * cast is ignored and the child is still added.
	 */
	@Override
    public void addView (View v, int index){ 
        
        if (v.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")){
            
            try{
                ((SurfaceView)v).setZOrderOnTop(false);
            }catch(Exception e){
                e.toString();
            }
        }
        
        super.addView(v, index);
    }

    /**
     * Any client that isn't a WebViewClientImpl is ignored entirely, leaving the previous client
     * installed. Null removes the client and clears clientListener, which ends touch and scroll
     * forwarding.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
    	if (client == null || client instanceof WebViewClientImpl) {
    		super.setWebViewClient(client);
    		clientListener = (WebViewClientImpl)client;
    	}
    		
    }
    /**
     * The listener gets the new left and top offsets even if the superclass call threw.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception ex) {
        }
    	if (clientListener != null)
    		clientListener.scrollTo(l, t);
    }
    
   /**
    * The empty client is set through super, which bypasses this class's setWebViewClient filter
    * and leaves clientListener unchanged. Exceptions from either step are swallowed.
    */
   @Override
    public void destroy() {
        try {
            super.destroy();
        } catch (Exception ex) {
        }
        try {
            super.setWebViewClient(emptyClient);
        } catch (Exception ex) {
        }
    }

    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }

    /**
     * Integer.MAX_VALUE >> 2 is 536,870,911, which fits in the 30 size bits a MeasureSpec keeps
     * beside its mode bits. With AT_MOST, the WebView can take its full content height instead of
     * the parent's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.expanded){
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        } else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
