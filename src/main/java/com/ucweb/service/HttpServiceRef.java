/*
 * Holds a single final reference to the RemoteHttpService passed in at construction and has no
 * behaviour of its own.
 */
package com.ucweb.service;

public final class HttpServiceRef {
    final RemoteHttpService service;

    public HttpServiceRef(RemoteHttpService service) {
        this.service = service;
    }    
}
