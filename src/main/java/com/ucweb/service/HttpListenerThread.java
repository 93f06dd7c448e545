/*
 * Accepts HTTP connections on a loopback ServerSocket bound to service.port, and hands each one to
 * a new daemon HttpConnectionThread. The constructor builds one shared HttpService, whose registry
 * sends every path to a FileRequestHandler, plus connection parameters that are applied to every
 * accepted socket. Interrupting the thread also closes the server socket, which unblocks accept so
 * the loop can see the interrupt and stop.
 */
package com.ucweb.service;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

final class HttpListenerThread extends Thread {
    
    final RemoteHttpService service;
    private final HttpParams params;
    private final HttpService httpService;
    private final ServerSocket serverSocket;
    
    public HttpListenerThread(RemoteHttpService service) throws IOException {
        this.service = service;
        // InetAddress.getByName(null) yields the loopback address, so only local clients can
        // connect. A backlog of 0 means the platform's default queue length.
        this.serverSocket = new ServerSocket(service.port, 0, InetAddress.getByName(null));
        this.params = new BasicHttpParams();
        // Sets a 5-second read timeout, 8 KB socket buffers and no stale-connection check. It also
        // turns Nagle's algorithm off and sends a fixed origin-server value.
        this.params
            .setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
            .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
            .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
            .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
            .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "HttpComponents/1.1");
        // Set up the HTTP protocol processor
        BasicHttpProcessor httpproc = new BasicHttpProcessor();
        // Set up request handlers
        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        // One handler instance serves all paths and all worker threads.
        registry.register("*", new FileRequestHandler());
        
        // Set up the HTTP service
        this.httpService = new HttpService(
                httpproc,
                new DefaultConnectionReuseStrategy(),
                new DefaultHttpResponseFactory());
        this.httpService.setHandlerResolver(registry);
        this.httpService.setParams(this.params);        
    }

    @Override
    public void interrupt() {
        super.interrupt();
        try {
            this.serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        String tag = RemoteHttpService.TAG;
        String listenText = "Listening on port " + this.serverSocket.getLocalPort();
        // Thread.interrupted clears the interrupt flag as it checks it.
        while (!Thread.interrupted()) {
            try {
                // Set up HTTP connection
                Socket socket = this.serverSocket.accept();
                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                String connectionTag = RemoteHttpService.TAG;
                String connectionText = "Incoming connection from " + socket.getInetAddress();
                // Binding applies the shared params, including the 5-second SO_TIMEOUT, to the
                // accepted socket.
                conn.bind(socket, this.params);

                // Start worker thread
                Thread t = new HttpConnectionThread(this.httpService, conn);
                // Workers are daemon threads, so they do not keep the process alive.
                t.setDaemon(true);
                t.start();
            } catch (InterruptedIOException ex) {
            } catch (IOException e) {
                String errorTag = RemoteHttpService.TAG;
                String errorText = "I/O error initialising connection thread: " 
                        + e.getMessage();
            }
        }
    }
}
