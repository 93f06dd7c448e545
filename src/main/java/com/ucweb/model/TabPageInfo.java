/*
 * Holds a page's title and url, both starting empty. The setters turn null into the empty string,
 * so the getters never return null, and they report whether the value changed.
 */
package com.ucweb.model;

final class TabPageInfo {
    private String title;
    private String url;

    private TabPageInfo() {
        this.url = "";
        this.title = "";
    }

    /**
     * The byte argument is ignored; this only runs the private constructor.
     */
    TabPageInfo(byte b) {
        this();
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean setUrl(String url2) {
        if (url2 == null) {
            url2 = "";
        }
        if (this.url.equals(url2)) {
            return false;
        }
        this.url = url2;
        return true;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean setTitle(String title2) {
        if (title2 == null) {
            title2 = "";
        }
        if (this.title.equals(title2)) {
            return false;
        }
        this.title = title2;
        return true;
    }
}
