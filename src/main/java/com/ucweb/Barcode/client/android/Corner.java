/*
 * Names the four frame corners that a touch can grab to resize the viewfinder.
 */
package com.ucweb.Barcode.client.android;

enum Corner {
	LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM;
}
