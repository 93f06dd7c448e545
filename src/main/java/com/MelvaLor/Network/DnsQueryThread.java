/*
 * Runs one resolution query on its own thread. It opens a socket to the given server, sends the
 * request's headers and body over an HttpConnection, reads up to 1400 bytes of the reply body and
 * parses them into a DnsResponse. The result is stored on the request and, if there is a listener,
 * passed to it. After the state loop ends, run() calls notifyWaiter so a thread blocked in
 * waitForResult wakes up. Failures are kept in error and logged at the end, and most of them also
 * go through reportError.
 */
package com.MelvaLor.Network;

import com.MelvaLor.Network.dns.DnsFailureRecorder;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.params.BasicHttpParams;

final class DnsQueryThread extends Thread {

	/**
	 * Connect timeout of 20 000 ms, used when a listener is present.
	 */
	private static int proxyTimeout = 20 * 1000;
	/**
	 * Connect timeout of 5 000 ms, used without a listener. UcDnsResolver.resolveHost passes a
	 * null listener and blocks on the result, so it gets the shorter wait.
	 */
	private static int directTimeout = 5 * 1000;
	/**
	 * Created in connectAndSend, and closed by run once the response is handled or a failure
	 * occurs.
	 */
	HttpConnection httpConnection;
	private DnsRequest request;
	private HttpHost host;
	/**
	 * Holds the most recent failure, since later failures overwrite it. It is only written to the
	 * log at the end of run.
	 */
	private Exception error;
	private ResponseCallback listener;

	DnsQueryThread(HttpHost host, DnsRequest request,
			ResponseCallback listener)
	{
		httpConnection = null;
		this.request = null;
		this.host = null;
		error = null;
		this.listener = null;
		this.host = host;
		this.request = request;
		this.listener = listener;
		setName("ucdns");
	}

	/**
	 * Returns false when there is no host, or when the socket cannot connect within the timeout;
	 * in that case it closes the socket and calls reportError. Otherwise it binds the connected
	 * socket to a new HttpConnection and returns true. The request itself is sent afterwards by
	 * run.
	 */
	private boolean connectAndSend() throws IOException
	{
		boolean writeOk = false;
		if (host != null) {
			httpConnection = null;

			httpConnection = new HttpConnection();
			BasicHttpParams httpParams = new BasicHttpParams();
			// These settings apply to the bound connection: an 8192-byte socket buffer, linger 0,
			// and TCP_NODELAY so the small request leaves without delay.
			httpParams.setIntParameter("http.socket.buffer-size", 8192);
			httpParams.setIntParameter("http.socket.linger", 0);
			httpParams.setBooleanParameter("http.tcp.nodelay", true);
			Socket socket = new Socket();
			try {
				int timeout;
				if (listener != null) {
					timeout = proxyTimeout;
				} else {
					timeout = directTimeout;
				}
				socket.connect(new InetSocketAddress(
						host.getHostName(), host.getPort()),
						timeout);
			} catch (Exception exception) {
				socket.close();
				error = exception;
				LevelLogWriter.log( "UCDNS:Failed to open the connection." );
				reportError();
				return writeOk;
			}
			httpConnection.bind(socket, httpParams);
			writeOk = true;
		} else {
			writeOk = false;
		}
		return writeOk;
	}

	@Override
	public final void run()
	{

		// On Android a larger value means a lower priority, so this runs below the default.
		android.os.Process.setThreadPriority(10);
		// State 0 connects and sends, states 1 and 2 share the response branch, and state 3 ends
		// the loop. Each branch sets the next state, so the loop makes at most two passes.
		int state = 0;
		DnsResponse result;
		while (state != 3) {
			switch (state) {
			case 0:
				try {
					if (!connectAndSend()) {
						state = 3;
					} else {
						BasicHttpRequest basicHttpRequest =
							request.getHttpRequest();
						httpConnection.sendRequestHeader(basicHttpRequest);
						httpConnection.sendRequestEntity(
								request.getBodyStream(), null, 0, 0L);
						httpConnection.flush();
						state = 1;
					}
				} catch (Exception exception) {
					error = exception;
					reportError();
					// Errors from close are ignored, so the loop can still end and wake the
					// waiter.
					if (httpConnection != null) {
						try {
							httpConnection.close();
						} catch (Exception closeException) {
						}
					}

					state = 3;
				}
				break;

			case 1:
			case 2:
				try {
					RequestContext requestContext = new RequestContext();
					int code;
					// Skip informational responses
					do {
						code = httpConnection
								.parseResponseHeader(requestContext).getStatusCode();
					} while (code < 200);

					HttpEntity entity = null;
					// By HTTP rules, 204, 205 and 304 replies carry no body, so no entity is read
					// for them.
					if (code >= 200
							&& code != 204
							&& code != 304
							&& code != 205) {
						entity = httpConnection.receiveResponseEntity(requestContext);
					}
					result = null;
					InputStream inputStream = null;
					// The reply goes into a fixed 1400-byte buffer, and anything beyond that is
					// left unread. The loop stops when the buffer is full or read returns 0 or -1.
					byte[] dst = new byte[1400];
					if (entity != null) {
						inputStream = entity.getContent();
						try {
							int readCount = 0;
							int n;
							while (readCount < dst.length
									&& (n = inputStream.read(dst, readCount, dst.length - readCount)) > 0) {
								readCount += n;
							}
							if (readCount > 0) {
								DnsResponse response = new DnsResponse();
								LevelLogWriter.log( "UCDNS::UCDNSProcess: Received" +
										" the resolving result");
								// parse returns its failure instead of throwing. The response is
								// still stored and handed to the listener even when parsing
								// failed.
								Exception parseError = response.parse( dst );
								if (parseError != null) {
									error = parseError;
								}
								result = response;

								if (listener != null) {
									listener.onResult( result );
								}
							}
						}
						catch(EOFException e ) {
							error = e;
						}
						catch(IOException ioexception) {
							error = ioexception;
							// The finally block closes the stream first. Then, for a 200 reply,
							// the IOException reaches the outer catch, which calls reportError;
							// for other statuses it is only recorded.
							if(code == 200)
								throw ioexception;
						}
						finally {
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (Exception exception) {
									error = exception;
								}
							}
						}
					}

					// Stores null when there was no body or nothing was read, and resolveHost
					// treats a null response as a failure.
					request.setResponse(result);
					httpConnection.close();

				} catch (Exception exception) {
					reportError();
					error = exception;
					try {
						httpConnection.close();
					} catch (Exception closeException) {
					}
				}
				state = 3;
				break;
			default:
				break;
			}
		}

		// Sets done as well, so a waitForResult call that starts after this returns at once.
		request.notifyWaiter();
		LevelLogWriter.log( "UCDNSProcess.processUCDNS: Exception=" +
				error);
	}

	/**
	 * Tells the listener, if any, that the query ended without a result, and counts one failure on
	 * the DnsFailureRecorder singleton.
	 */
	private void reportError()
	{
		if (listener != null) {
			listener.onFinished();
		}
		DnsFailureRecorder.getInstance().recordFailure();
	}
}
