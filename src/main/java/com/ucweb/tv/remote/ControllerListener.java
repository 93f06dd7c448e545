/*
 * Empty marker type that ViewController holds as its listener; it declares no callbacks.
 */
package com.ucweb.tv.remote;

public abstract interface ControllerListener
{
}
