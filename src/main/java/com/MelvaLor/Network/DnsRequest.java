/*
 * Builds the HTTP POST that is sent to a resolution server, and lets a caller wait for the answer.
 * One constructor forms a text body for a single host and query type, the other for a list of
 * hosts. buildRequest then pads the body, encodes it with InnerCodec and Base64, and keeps it as
 * the body stream. A query thread later reads the request and body, stores the answer with
 * setResponse and calls notifyWaiter, which releases waitForResult.
 */
package com.MelvaLor.Network;

import android.util.Base64;

import com.MelvaLor.utils.CodecAlgorithm;
import com.MelvaLor.utils.InnerCodec;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;

class DnsRequest {

	private final boolean compressed;
	private final boolean keepAlive;
	/**
	 * Monitor that guards done; waitForResult and notifyWaiter both synchronize on it.
	 */
	private final Object lock;
	/**
	 * Lets a wait that starts after the answer has arrived skip waiting.
	 */
	private boolean done;
	private BasicHttpRequest httpRequest;
	/**
	 * Stays null when encoding fails, because buildRequest returns before setting it.
	 */
	private InputStream bodyStream;
	private DnsResponse response;
	/**
	 * Bodies with fewer characters than this get padding in buildRequest.
	 */
	private final int minBodyLength;

    DnsRequest(String hostName, String queryType)
	{
		compressed = false;
		keepAlive = true;
		lock = new Object();
		httpRequest = null;
		response = null;
		minBodyLength = 128;
		// For example, with dnsMode 99, host a.com and type t the body is 99|a.com_t.
		String body = UcDnsManager.dnsMode + "|" + hostName + "_" + queryType;
		buildRequest(body, false);
	}

    DnsRequest(ArrayList<String> hostList)
	{
		compressed = false;
		keepAlive = true;
		lock = new Object();
		httpRequest = null;
		response = null;
		minBodyLength = 128;
		String body;
		// Each host is appended as |host_ with a trailing underscore, so [a.com, b.com] with
		// dnsMode 99 gives 99|a.com_|b.com_. An empty list sends the fixed body 999|.
		if (hostList.size() > 0) {
			body = String.valueOf( UcDnsManager.dnsMode );
			String itemSplitter = "|";
			for (String item : hostList) {
				body += (itemSplitter + item + "_");
			}
		} else {
			body = "999|";
		}
		buildRequest(body, true);
	}

	final InputStream getBodyStream()
	{
		return bodyStream;
	}

	/**
	 * Waits at most 10 seconds, and not at all if done is already set. After a timeout or an
	 * interrupt (the interrupt flag is restored), getResponse may still be null, so callers must
	 * handle that.
	 */
	final void waitForResult()
	{
		synchronized (lock) {
			try {
				if (!done) {
					lock.wait(10 * 1000);
				}
			} catch (InterruptedException exception) {
				Thread.currentThread().interrupt();
			}
		}
	}

	final void notifyWaiter()
	{
		synchronized (lock) {
			done = true;
			// Wakes a single waiting thread, which suits the one caller blocked on this request.
			lock.notify();
		}
	}

	final BasicHttpRequest getHttpRequest()
	{
		return httpRequest;
	}

	/**
	 * UcDnsManager.resolveAsync calls this with the chosen server before it starts the query
	 * thread.
	 */
	final void addHostHeader(HttpHost host)
	{
		assert(httpRequest != null);
		if (host != null) {
			httpRequest.addHeader("Host" , host.getHostName() );
		}
	}

	final void setResponse(DnsResponse response)
	{
		this.response = response;
	}

	final DnsResponse getResponse()
	{
		return response;
	}

	private void buildRequest(String body, boolean maintainAlive)
	{
		assert(body != null);
		httpRequest = new BasicHttpEntityEnclosingRequest("POST" , "/httpdns/request");
		WebSettings settings = WebSettings.getInstance();
		httpRequest.addHeader("User-Agent", settings.getUserAgentString());
		httpRequest.addHeader("Content-Type",
                        "application/octet-stream");
		httpRequest.addHeader("Connection", "close");
		byte[] encodedBody = null;
		httpRequest.addHeader("UC-Encoding", "1");

		assert (body != null && body.length() > 0);
		String padding = "                        ";
		byte[] bodyBytes;
		// The 24-space padding is appended once: a 20-character body becomes 44 characters, while
		// bodies of 128 characters or more go out unchanged. getBytes uses the platform's default
		// charset.
		if (body.length() < minBodyLength) {
			// Pad short bodies
			bodyBytes = (body + padding).getBytes();
		} else {
			bodyBytes = body.getBytes();
		}

		// The bytes are encoded with the M9 codec, then with Base64 flag 0 (Android's default,
		// which inserts line breaks).
		encodedBody = InnerCodec.encode(bodyBytes, CodecAlgorithm.CODEC_ALGORITHM_M9);
		if (encodedBody == null || encodedBody.length == 0) {
			LevelLogWriter.log( "UCDNSRequest:"
						+ " Failed to encode the body with compression method.");
			encodedBody = null;
		} else {
			encodedBody = Base64.encode(encodedBody, 0);
			if (encodedBody == null || encodedBody.length == 0) {
				LevelLogWriter.log( "UCDNSRequest: Failed to encode the body.");
			}
		}

		if (encodedBody == null || encodedBody.length == 0) {
			// Failed to compress or encode the request body
			return;
		} else {
			LevelLogWriter.log( "UCDNSRequest: body=" + body
						+ " [Encoded]:" + encodedBody);
			// The length is that of the Base64 output, which is exactly the content of bodyStream.
			httpRequest.addHeader("Content-Length", "" + encodedBody.length);

			if (maintainAlive) {
				httpRequest.addHeader("UC-OwnedSites", "1");
			}
			bodyStream = new ByteArrayInputStream(encodedBody);
		}
	}

}
