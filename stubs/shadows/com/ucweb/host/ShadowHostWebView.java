/*
 * Part of the host stand-in (Robolectric stands for the TV): Robolectric's WebView has no provider
 * behind it, so it neither measures itself nor takes the frame its parent lays it out in, and stays
 * 0 x 0, nor takes focus. A device's WebView fills the size its parent gives it (as tall as its
 * content where its height is left open; a page without content is 0 tall), and takes its frame and
 * focus as any view group does. This shadow does these and keeps the rest of Robolectric's WebView
 * shadow.
 */
package com.ucweb.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(WebView.class)
public class ShadowHostWebView extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        reflector(MeasuredView.class, webView).setMeasuredDimension(
                View.getDefaultSize(0, widthMeasureSpec), View.resolveSize(0, heightMeasureSpec));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(MeasuredView.class, webView).setFrame(left, top, right, bottom);
    }

    @Implementation
    protected boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return reflector(FocusedGroup.class, webView).requestFocus(direction, previouslyFocusedRect);
    }

    @ForType(ViewGroup.class)
    interface FocusedGroup {
        @Direct
        boolean requestFocus(int direction, Rect previouslyFocusedRect);
    }

    @ForType(View.class)
    interface MeasuredView {
        void setMeasuredDimension(int measuredWidth, int measuredHeight);

        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
