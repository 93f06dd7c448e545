/*
 * Handles one bound server connection on its own thread. HttpService.handleRequest reads a request
 * and runs the registered handler, and the connection is then shut down. A closed connection, an
 * I/O error or a protocol error ends the thread quietly, and the finally block shuts the
 * connection down if it is still open.
 */
package com.ucweb.service;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

final class HttpConnectionThread extends Thread {
    private final HttpService httpService;
    
    private final HttpServerConnection connection;
    
    public HttpConnectionThread(final HttpService httpService, final HttpServerConnection conn) {
        this.httpService = httpService;
        this.connection = conn;
    }

    @Override
    public void run() {
        String tag = RemoteHttpService.TAG;
        // Each connection gets a fresh context with no parent, so no context attributes are shared
        // between worker threads.
        HttpContext context = new BasicHttpContext(null);
        try {
            // handleRequest processes a single request, after which this thread closes the
            // connection.
            this.httpService.handleRequest(this.connection, context);
            this.connection.shutdown();
        } catch (ConnectionClosedException ex) {
            String closedTag = RemoteHttpService.TAG;
        } catch (IOException ex) {
            String errorTag = RemoteHttpService.TAG;
            String errorText = "I/O error: " + ex.getMessage();
        } catch (HttpException ex) {
            String errorTag = RemoteHttpService.TAG;
            String errorText = "Unrecoverable HTTP protocol violation: " + ex.getMessage();
        } finally {
            try {
                if (this.connection.isOpen()) {
                    this.connection.shutdown();
                }
            } catch (IOException ignore) {}
        }
    }
}
