/*
 * Path prefix and credentials saved for one host by HttpAuthHandler2.
 */
package com.MelvaLor.Network;

final class AuthEntry
{
  String path;
  String credentials;
}
