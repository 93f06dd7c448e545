/*
 * The two lengths ToastHelper maps to Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
 */
package com.ucweb.tv.ui.view;

public enum ToastDuration {
	Long, Short;
}
