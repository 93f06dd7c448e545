/*
 * A mutable offset and length pair that marks a slice of a byte array, as read by RecordTable.
 */
package com.ucweb.controller;

public final class Span {
	public int offset;
    public int length;

    public Span() {}

    public Span(final int offset, final int length) {
        this.offset = offset;
        this.length = length;
    }
}
