/*
 * Serializes HTTP auth prompts. Load listeners queue up, and only the head of the queue is
 * prompted by posting an onHttpAuth event while the rest wait. A reply arrives as a Message on
 * this Handler; it removes the head, passes the username and password (or nulls) to it, and then
 * prompts the next listener. Separately, it keeps one saved credentials entry per host, matched
 * against the directory part of a URL.
 */
package com.MelvaLor.Network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.HttpHost;

public class HttpAuthHandler2 extends Handler
{
  /**
   * Guards busy, which dispatchNext asserts is false and then sets before posting a prompt.
   */
  Object lock = new Object();
  private LinkedList<LoadListener> pending = new LinkedList();
  private HashMap<HttpHost, AuthEntry> credentialsMap = new HashMap();

  boolean busy = false;
  private static HttpAuthHandler2 instance = null;

  public static synchronized HttpAuthHandler2 getInstance() {
    if (instance == null) {
      instance = new HttpAuthHandler2();
    }
    return instance;
  }

  private HttpAuthHandler2() {
  }

  @Override
  public void handleMessage(Message msg)
  {
    LoadListener loadListener = null;
    synchronized (this.pending) {
      // The head is removed only here, so each reply answers the oldest queued listener.
      loadListener = this.pending.poll();
    }

    if (loadListener == null) {
      return;
    }

    assert (!loadListener.isSynchronous());
    switch (msg.what)
    {
    default:
      break;
    // 100 passes the username and password from the message data and 200 passes nulls; any other
    // code still removes the head without answering it.
    case 100:
      loadListener.handleAuthResponse(msg.getData().getString("username"), msg.getData().getString("password"));

      break;
    case 200:
      loadListener.handleAuthResponse(null, null);
    }

    dispatchNext();
  }

  final void enqueue(LoadListener loadListener)
  {
    boolean dispatchNow = false;
    synchronized (this.pending) {
      this.pending.offer(loadListener);

      // Only a listener entering an empty queue is prompted at once; the others are prompted by
      // handleMessage after the one ahead of them is answered.
      if (this.pending.size() == 1) {
        dispatchNow = true;
      }
    }

    if (dispatchNow)
      dispatchNext();
  }

  private void dispatchNext()
  {
    LoadListener loadListener = null;
    synchronized (this.pending) {
      loadListener = this.pending.peek();
    }

    if (loadListener != null) {
      synchronized (this.lock) {
        assert (!this.busy);
        this.busy = true;
      }
      Bundle data = new Bundle();
      data.putString("key", "onHttpAuth");
      loadListener.postEvent(1, data);
    }
  }

  private static String pathOf(String url)
  {
    int startPos = url.indexOf('/', 8);

    if (startPos < 0) {
      return "/";
    }
    int endPos = url.lastIndexOf('/');
    if (startPos == endPos) {
      return "/";
    }
    return url.substring(startPos, endPos + 1);
  }

  final String getRealm(HttpHost key)
  {
    AuthEntry authEntry = this.credentialsMap.get(key);
    if (authEntry == null)
      return null;
    return authEntry.credentials;
  }

  final String getRealmForPath(HttpHost key, String path) {
    AuthEntry authEntry = this.credentialsMap.get(key);

    // A path matches when its directory starts with the stored one, so /a/ covers /a/b/c.html but
    // not /b/.
    if ((authEntry != null) && (pathOf(path).startsWith(authEntry.path))) {
      return authEntry.credentials;
    }

    return null;
  }

  final void setCredentials(HttpHost key, String path, String credentials) {
    AuthEntry authEntry = this.credentialsMap.get(key);
    if (authEntry == null) {
      authEntry = new AuthEntry();
      this.credentialsMap.put(key, authEntry);
    }
    // One entry per host: new credentials replace the earlier path and credentials.
    authEntry.path = pathOf(path);
    authEntry.credentials = credentials;
  }
}
