/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package com.MelvaLor.webkit;

public abstract class BaseEventHandler {

}
