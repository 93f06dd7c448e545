/*
 * Public holder of three strings: kind, label and value.
 */
package com.MelvaLor.webkit;

public final class PageInfo {
    public String kind;
    public String label;
    public String value;
}
