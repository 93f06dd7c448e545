/*
 * Enumerates four network states, from no network to ethernet.
 */
package com.ucweb.tv.ui.view;

enum NetworkType {
	NO_NETWORK, UNKONWN_NETWORK, WIFI_NETWORK, ETHERNET_NETWORK
}
