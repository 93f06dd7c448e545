/*
 * Keeps the panel's selection count in step with row check boxes. A change on a tagged button is
 * written to the model for that row's id, then selectedCount and selectMode are adjusted and the
 * count text is refreshed.
 */
package com.ucweb.ui.widget;

import android.widget.CompoundButton;

import com.ucweb.ui.view.BookmarkPanelItem;

final class PanelCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final BookmarkPanel panel;

    PanelCheckedListener(BookmarkPanel bookmarkpanel)
    {
        super();
        panel = bookmarkpanel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (compoundbutton.getTag() != null)
        {
            BookmarkPanelItem bookmarkpanelitem = (BookmarkPanelItem)compoundbutton.getTag();
            panel.bookmarkModel.applyItemState(bookmarkpanelitem.getId(), flag, true);
            if (flag)
            {
                panel.selectedCount = panel.selectedCount + 1;
                // Reaching the item count of the row's parent folder clamps the count there and
                // turns select mode on; for example, the third check in a three-item folder gives
                // 3 and true.
                if (panel.selectedCount >= panel.bookmarkModel.getStoredValue(panel.bookmarkModel.getNextId(bookmarkpanelitem.getId())))
                {
                    panel.selectedCount = panel.bookmarkModel.getStoredValue(panel.bookmarkModel.getNextId(bookmarkpanelitem.getId()));
                    panel.selectMode = true;
                }
            } else
            {
                panel.selectedCount = panel.selectedCount - 1;
                if (panel.selectedCount <= 0)
                {
                    panel.selectedCount = 0;
                }
                panel.selectMode = false;
            }
            panel.updateCountText();
        }
        // The buttons are refreshed even when the button carries no tag.
        panel.updateButtonState();
    }
}
