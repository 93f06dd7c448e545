/*
 * Single-method interface whose refresh takes no arguments and returns nothing.
 */
package com.ucweb.language;

public interface Refreshable
{

    void refresh();

}
