/*
 * Extends the engine's web view to report touches and scroll positions to an attached
 * WebViewClientBridge, to drop exceptions thrown during touch and scroll handling, and to allow a
 * nearly unbounded height when expanded.
 */
package com.ucweb.web.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.MelvaLor.webkit.WebViewClientAdapter;
import com.MelvaLor.webkit.WebViewEx;

public class U3WebView extends WebViewEx {

	private static final String TAG = U3WebView.class.getName();
	
	private WebViewClientBridge webClient = null;
	
	private boolean expanded = false;

	public U3WebView(Context context) {
		super(context);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event){
    	if(webClient != null){
        	// The bridge sees every touch before the engine, even if the engine then throws.
        	webClient.handleTouchEvent(event);
        }
    	
        boolean result = true;
        // If the engine throws, the exception is dropped and the event counts as handled.
        try {
        	result = super.onTouchEvent(event);
		} catch (Exception e) {
		}
		
		return result;
    }
	
	@Override
	public void addView(View child, int index) {
		// Flash 插件的 SurfaceView 不放在最上层
		if (child.getClass().getName()
				.equals("com.adobe.flashplayer.FlashPaintSurface")) {
			try {
				((SurfaceView) child).setZOrderOnTop(false);
			} catch (Exception e) {
			}
		}

		super.addView(child, index);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		try {
			super.onScrollChanged(l, t, oldl, oldt);
		} catch (Exception e) {
		}
		
		if(webClient != null){
			webClient.handleScrollPosition(l, t);
		}
	}
	
	@Override
	public void setWebViewClient(WebViewClientAdapter client) {
        // Other adapter types are ignored, leaving both the engine client and webClient as they
        // were; null clears both.
        if (client == null || client instanceof WebViewClientBridge){
        	super.setWebViewClient(client);
        	webClient = (WebViewClientBridge)client;
        }
	}
	
	public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is 536870911, which fits the 30-bit size field of a MeasureSpec;
		// with AT_MOST the content can take almost any height.
		if(expanded) {
            // 展开时高度几乎不受限制
            int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
	}
	
	
}
