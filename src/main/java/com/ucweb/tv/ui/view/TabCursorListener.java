/*
 * Notified with a tab id when the tab cursor scrolls to a tab and when a tab is selected.
 */
package com.ucweb.tv.ui.view;

public interface TabCursorListener
{
    void onTabScrolled(int id);
    
    void onTabSelected(int id);
}
