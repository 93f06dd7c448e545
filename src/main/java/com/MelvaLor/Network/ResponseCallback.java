/*
 * Callback with one method receiving a DnsResponse and one taking no arguments.
 */
package com.MelvaLor.Network;

public interface ResponseCallback
{
  public abstract void onFinished();

  public abstract void onResult(DnsResponse response);
}
