/*
 * Receives the HistorySource of a long-pressed child row from HistoryLongClickListener.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.source.HistorySource;

interface OnChildSelectedListener
{
  void onChildSelected(HistorySource historySource);
}
