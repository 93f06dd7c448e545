/*
 * Empty interface that declares no methods.
 */
package com.ucweb.tv.ui.view;

public interface TabSwitchCallback {
}
