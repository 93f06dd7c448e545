/*
 * Lists the two actions a history row offers: delete and open.
 */
package com.ucweb.tv.ui.view;

enum HistoryActionType {
	delete, open
}
