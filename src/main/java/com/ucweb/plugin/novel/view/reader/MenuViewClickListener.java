/*
 * Click listener for the menu view that takes the click and does nothing with it; the stored view
 * is not read here.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.View;

final class MenuViewClickListener implements View.OnClickListener
{
    MenuViewClickListener(NovelReaderMenuView mv)
    {
        view = mv;
    }
    
    @Override
    public final void onClick(View v)
    {
        // Consumes the click without doing anything
    }
    
    final NovelReaderMenuView view;
}
