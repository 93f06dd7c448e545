package com.ucweb.model;

/**
 * One saved page of the page store (PageStore, table 36): its title, address, local file and size.
 */
public final class PageInfo {
    public final String title;
    public final String url;
    public final String path;
    public final int size;
    public final int rowId;

    public PageInfo(String title, String url, String path, int size, int rowId) {
        this.title = title;
        this.url = url;
        this.path = path;
        this.size = size;
        this.rowId = rowId;
    }
}
