/*
 * Empty interface with no methods, so implementing it only adds the type.
 */
package com.ucweb.callback;

public interface Marker
{
}
