/*
 * Lists four Wi-Fi signal states: none, strong, weak and middle.
 */
package com.ucweb.tv.ui.view;

enum WifiSignalLevel {
	NO_WIFI, WIFI_STRONG, WIFI_WEAK, WIFI_MIDDLE
}
