package com.MelvaLor.Network.dns;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The labels of a host name in order, as a DNS query writes them: "www.example.com" gives
 * "www", "example", "com". Empty labels (leading, doubled or trailing dots) are skipped.
 */
final class DomainLabelIterator implements Iterator<String> {
    private final String host;
    private int pos;

    DomainLabelIterator(String host) {
        this.host = host == null ? "" : host;
        skipDots();
    }

    private void skipDots() {
        while (this.pos < this.host.length() && this.host.charAt(this.pos) == '.') {
            this.pos++;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.pos < this.host.length();
    }

    @Override
    public final String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = this.host.indexOf('.', this.pos);
        if (end < 0) {
            end = this.host.length();
        }
        String label = this.host.substring(this.pos, end);
        this.pos = end;
        skipDots();
        return label;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
