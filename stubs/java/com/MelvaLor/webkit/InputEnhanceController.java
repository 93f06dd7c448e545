// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** The bar shown above the soft keyboard while a field is edited. */
class InputEnhanceController {
    boolean keyboardHidden = true;
    private int height;

    InputEnhanceController(WebView webView) {
    }

    int getHeight() {
        return height;
    }

    void setHeight(int height) {
        this.height = height;
    }

    /** Top of the keyboard in view pixels; 0 while none is shown. */
    int getKeyboardTop() {
        return 0;
    }

    boolean isShowing() {
        return false;
    }

    void onLayoutBottom(int bottom) {
    }

    void setKeyboardHidden(boolean hidden) {
        keyboardHidden = hidden;
    }

    void setState(int state) {
    }

    void setTouching(boolean touching) {
    }
}
