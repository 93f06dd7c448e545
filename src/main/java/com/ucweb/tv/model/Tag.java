/*
 * Plain holder of a tag's name, URL and index, all three set by the constructor.
 */
package com.ucweb.tv.model;

public final class Tag {
    public String name = null;
    public String url = null;
    public int index =  -1;

    public Tag(String name, String url, int index) {
        this.name = name;
        this.url = url;
        this.index = index;
    }
}
