/*
 * Holds one saved tab: its URL, home page state and extra Bundle, as TabSessionState.restore reads
 * them.
 */
package com.ucweb.model;

import android.os.Bundle;

public final class TabState {
    /**
     * tab 中记录的网页URL
     */
    public String url;
    
    public int homepageState;
    
    public Bundle extras;
    
    public TabState(String url, int homepageState, Bundle extras) {
        this.url = url;
        this.homepageState = homepageState;
        this.extras = extras;
    }
}
