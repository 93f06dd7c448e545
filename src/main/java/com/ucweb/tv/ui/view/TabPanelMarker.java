/*
 * Declares no methods; implementing it only tags a type.
 */
package com.ucweb.tv.ui.view;

public interface TabPanelMarker
{
}
