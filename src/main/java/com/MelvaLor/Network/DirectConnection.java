/*
 * Opens a plain TCP socket to the connection's host and wraps it in an HttpConnection. Unless the
 * request is flagged for UcDns, it first tries the address cached for the host name. If there is
 * no entry or that connect fails, it resolves the name, through UcDnsResolver when flagged, and
 * tries each returned address in turn until one connects within ten seconds. Connect times feed
 * the TimeoutEstimator, failures on a request's first try feed the DnsFailureRecorder, and a
 * successful address is written back to the DNS cache. closeConnection later reports the DNS
 * result through the load listener of the request saved at open time.
 */
package com.MelvaLor.Network;

import android.os.Bundle;
import android.os.SystemClock;

import com.MelvaLor.Network.dns.DnsResolveCenter;
import com.MelvaLor.Network.footprint.TimeoutEstimator;
import com.MelvaLor.webkit.WebSettings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.http.HttpHost;
import org.apache.http.params.BasicHttpParams;

final class DirectConnection extends Connection
{
  /**
   * The request that opened the current socket; closeConnection reads its DNS-report fields and
   * then clears it.
   */
  ConnectRequest request = null;
  /**
   * Set to 1 when a cached address is used. It decides whether a failure is reported as a
   * cached-address failure, and whether a connected address is stored again or only refreshed.
   */
  int dnsHit = 0;
  private final int maxAttempts = 1;
  private final int initialCount = 0;

  DirectConnection(HttpHost target, NetworkDispatcherApi dispatcher, ConnectionListener connListener)
  {
    super(target, dispatcher, connListener);
  }

  @Override
  final HttpConnection openConnection2(ConnectRequest req)
  {
    try {
      boolean isDebug = req.isLogEnabled();

      HttpLog.log("HttpConnection::openConnection(), Request:  " + req);
      String useFoxyServerMark = req.useFoxyServer() ? "1" : "0";

      logState("ConnState --> Url=" + this.host + req.getPath() + ";IP=null;IPNum=0;UseFoxyServer=" + useFoxyServerMark + ";");

      Socket socket = null;
      IOException thrown = null;
      Error error = null;
      InetAddress address = null;
      InetAddress dstAddress = null;
      // Try the cached address first.
      if (!req.willUseUcDns()) {
        // A hit also copies the entry's fromUcDns flag onto the request, which later chooses the
        // failure reporting and whether a failed cached address is passed to resolveQuietly.
        DnsEntry dnsEntry = this.dnsCache.lookup(this.host.getHostName());
        if (dnsEntry != null) {
          address = dnsEntry.address;
          req.fromUcDns = dnsEntry.fromUcDns;
        }
        if (address != null) {
          this.dnsHit = 1;
          logState("ConnState --> Url=" + this.host + req.getPath() + ";IP=" + address + ":" + this.host.getPort() + ";IPNum=1;UseFoxyServer=" + useFoxyServerMark + ";");

          // Failure statistics are gathered only on a request's first try (retry count 0); retries
          // are not counted.
          if (req.getRetryCount() == 0) {
            com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance().onCachedAddress(req.fromUcDns);
          }

          if ((req != null) && (req.getLoadListener() != null) && (req.getLoadListener().getTimingStats() != null)) {
            req.getLoadListener().getTimingStats().onConnectStart();
          }

          if (req != null) {
            req.onConnecting();
          }

          Socket socket1 = new Socket();
          try {
            if (req.getRetryCount() == 0) {
              com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance().onConnectAttempt();
            }
            this.remoteIp = address.toString();

            long start = SystemClock.elapsedRealtime();
            // The connect timeout is 10000 ms. connectTime is the elapsed realtime in ms; for
            // example, a connect that ends 120 ms after start records 120.
            socket1.connect(new InetSocketAddress(address, this.host.getPort()), 10000);

            this.connectTime = (int)(SystemClock.elapsedRealtime() - start);
            TimeoutEstimator.getInstance().recordSample(this.connectTime);
            socket = socket1;
          }
          catch (IOException e) {
            // On failure the socket is closed and the exception is kept in thrown, which sends
            // control into the fresh-lookup branch below.
            socket1.close();
            if (isDebug) HttpLog.log("openConnection ----> cachedResult exception :" + e);

            if (req.getRetryCount() == 0) {
              com.MelvaLor.Network.dns.DnsFailureRecorder recorder = com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance();
              String failedAddress = address.toString() + ";" + e.toString();
              recorder.onConnectFailed();

              if (this.dnsHit == 1) {
                com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance().onCachedAddressFailed(req.fromUcDns);
                // A cached address that came from UcDns is handed to resolveQuietly together with
                // the failed IP.
                if (req.fromUcDns) {
                  UcDnsResolver.getInstance();
                  UcDnsResolver.resolveQuietly(this.host.getHostName(), address.getHostAddress());
                }
              }

              if (!NetworkConfig.getInstance().isNetworkAvailable()) {
                com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance().onNoNetwork();
              }
            }

            thrown = e;
          }

          if ((req != null) && (!req.cancelled) && (req.getLoadListener() != null) && (req.getLoadListener().getTimingStats() != null)) {
            req.getLoadListener().getTimingStats().onConnectEnd();
          }

        }

      }

      // Fall back to a fresh lookup and try each resolved address in turn.
      if (((address == null) || (thrown != null)) && (!req.cancelled))
      {
        if ((req != null) && 
          (!req.cancelled) && (req.getLoadListener() != null) && (req.getLoadListener().getTimingStats() != null)) {
          req.getLoadListener().getTimingStats().onDnsStart();
        }

        HttpHost remoteHost = this.host;
        // When flagged, the name to resolve becomes the IP string returned by resolveHost for the
        // origin host, with the port kept from this connection.
        if (req.willUseUcDns()) {
          if (isDebug) HttpLog.log("UCDNShost connect will retry with ucdns");
          req.prepareUcDnsRetry();
          UcDnsResolver.getInstance();
          String resIP = UcDnsResolver.resolveHost(req.getOriginHost().getHostName(), req.getIp(), UcDnsManager.queryType);

          if (isDebug) HttpLog.log("UCDNShost get ip from ucdns resIP = " + resIP);

          remoteHost = new HttpHost(resIP, this.host.getPort());
        }

        // Every returned address is tried in order, and the loop stops at the first one that
        // connects.
        InetAddress[] inetAddress = DnsResolveCenter.getInstance().resolve(remoteHost.getHostName());

        if ((req != null) && (!req.cancelled) && (req.getLoadListener() != null) && (req.getLoadListener().getTimingStats() != null)) {
          req.getLoadListener().getTimingStats().onDnsEnd();
        }

        if ((req != null) && (!req.cancelled) && (req.getLoadListener() != null) && (req.getLoadListener().getTimingStats() != null)) {
          req.getLoadListener().getTimingStats().onConnectStart();
        }

        int attempt = 0;

        for (int index = 0; index < inetAddress.length; index++) {
          Socket socket1 = new Socket();
          try
          {
            dstAddress = inetAddress[index];

            // The cached address was already tried.
            if ((address != null) && (dstAddress.equals(address))) {
              continue;
            }
            // attempt counts only addresses actually tried. For example, with three addresses
            // where the first is the failed cached one and the second connects, the timing stats
            // record 1/3.
            int j = attempt + 1;
            attempt = j;

            if (req.getRetryCount() == 0) {
              com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance().onConnectAttempt();
            }

            if (dstAddress != null) {
              this.remoteIp = dstAddress.toString();
            }

            long start = SystemClock.elapsedRealtime();
            // Cleared before each try, so an earlier address's failure does not survive a later
            // success.
            thrown = null;

            socket1.connect(new InetSocketAddress(dstAddress, remoteHost.getPort()), 10000);

            this.connectTime = (int)(SystemClock.elapsedRealtime() - start);
            TimeoutEstimator.getInstance().recordSample(this.connectTime);

            thrown = null;
            socket = socket1;
            break;
          } catch (IOException ex) {
            socket1.close();
            if (isDebug) HttpLog.log("openConnection ----> IOException exception :" + ex);
            thrown = ex;
          }
          catch (Error e)
          {
            // An Error is kept in error and the loop goes on; it is rethrown below as a new Error
            // unless an IOException takes precedence.
            if (isDebug) HttpLog.log("openConnection ----> Error exception :" + e);
            error = e;
          }

          // Each failed address on the first try counts as one connect failure, plus a no-network
          // mark when the network is down.
          if ((thrown != null) && 
            (req.getRetryCount() == 0)) {
            com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance().onConnectFailed();
            if (!NetworkConfig.getInstance().isNetworkAvailable()) {
              com.MelvaLor.Network.dns.DnsFailureRecorder.getInstance().onNoNetwork();
            }
          }

        }

        if ((req != null) && (!req.cancelled) && (req.getLoadListener() != null) && (req.getLoadListener().getTimingStats() != null)) {
          req.getLoadListener().getTimingStats().onConnectEnd();
          req.getLoadListener().getTimingStats().setAttempts(attempt + "/" + inetAddress.length);
        }
      }

      // A fresh address is cached only after a successful connect. A cached hit that connected is only refreshed.
      if ((thrown == null) && ((dstAddress != null) || (address != null)))
      {
        // Store runs for an address found by the fresh lookup, or when no cached hit happened; a
        // cached hit that connected only gets refreshed.
        if ((this.dnsHit != 1) || (dstAddress != null)) {
          this.dnsCache.store(this.host.getHostName(), dstAddress, req.usesUcDns());
        }

        this.dnsCache.refresh(this.host.getHostName());
      }

      if ((thrown != null) || (error != null)) {
        if (req.usesUcDns()) {
          UcDnsManager.reportFailure();
        }
        // A timeout is rethrown as a new SocketTimeoutException so callers can tell it apart from
        // other I/O failures; the original message and cause are dropped.
        if ((thrown instanceof SocketTimeoutException)) {
          if (isDebug) HttpLog.log("openConnection ----> exception :SocketTimeoutException");
          throw new SocketTimeoutException("openConnection socketTimeoutException!");
        }if ((thrown instanceof IOException)) {
          if (isDebug) HttpLog.log("openConnection ----> exception :IOException!");
          if (dstAddress == null)
            HttpLog.log("UCDNShost checkShouldRetryWithUCDNS dstAddress null");
          else {
            HttpLog.log("UCDNShost checkShouldRetryWithUCDNS =" + this.host.getHostName() + ",addr=" + dstAddress.getHostAddress());
            // A public host resolved to loopback: retry through UC DNS if allowed.
            if ((!this.host.getHostName().startsWith("127.")) && (dstAddress.getHostAddress().startsWith("127.")) && (WebSettings.getInstance().isResourceAccessible("ResUCDNSWhiltelist", this.host.getHostName()) == 0))
            {
              // The flag is set while this call still throws, so it only affects the next open for
              // this request, which then skips the cache and resolves through UcDnsResolver.
              req.setWillUseUcDns(true);
              HttpLog.log("UCDNShost setWillUseUCDNS true");
            }
          }
          throw new IOException("openConnection IOException!");
        }if ((error instanceof Error)) {
          if (isDebug) HttpLog.log("openConnection ----> error :Error!");
          throw new Error("openConnection Error");
        }
      }

      // A request cancelled while connecting gets null, and its socket is closed even if the
      // connect succeeded.
      if (req.cancelled) {
        if ((socket != null) && (!socket.isClosed())) {
          socket.close();
        }
        return null;
      }

      HttpLog.log("HttpConnection::openConnection(), OK");
      HttpConnection httpcon = new HttpConnection();

      BasicHttpParams params = new BasicHttpParams();
      // The bound connection gets an 8192-byte socket buffer, linger 0 and TCP_NODELAY on.
      params.setIntParameter("http.socket.buffer-size", 8192);
      params.setIntParameter("http.socket.linger", 0);
      params.setBooleanParameter("http.tcp.nodelay", true);

      httpcon.bind(socket, params);

      // The socket and request are kept on this object so closeConnection can report and close
      // them.
      this.socket = socket;

      this.request = req;
      return httpcon;
    } catch (Throwable t) {
      // Any throwable, checked or not, leaves unchanged through sneakyThrow, so the IOExceptions
      // built above reach the caller although the method declares none.
      throw sneakyThrow(t);
    }
  }

  @Override
  final void closeConnection()
  {
    try {
      // The report is posted only when the request asked for it and still has a listener; the
      // Bundle carries the target host name, the request's IP and UcDnsManager.dnsMode as type.
      if ((this.request != null) && (this.request.reportDns) && (this.request.getLoadListener() != null)) {
        Bundle data = new Bundle();
        data.putString("key", "onReceiveDNSInformation");
        data.putString("domain", this.request.targetHost.getHostName());
        data.putString("ip", this.request.getIp());
        data.putInt("type", UcDnsManager.dnsMode);

        this.request.getLoadListener().postEvent(1, data);
      }
      this.request = null;
      // IOException and NullPointerException from the report or the close are swallowed, so
      // closing never throws them.
      if ((this.connection != null) && (this.connection.isOpen()))
        this.connection.close();
    }
    catch (IOException e)
    {
    }
    catch (NullPointerException e)
    {
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast makes the compiler accept any Throwable; the RuntimeException return type
    // only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
