/*
 * A horizontal row holding a text label and a NovelReaderMenuItem, sized from the parent menu's
 * margins. The row is the item's message handler and forwards every message to the handler given
 * to the constructor, so the button's state messages reach the outer command target. setLabel and
 * setStates return the row so calls can be chained.
 */
package com.ucweb.plugin.novel.view.reader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;

final class MoreMenuRow extends LinearLayout implements MessageHandler
{
    public MoreMenuRow(NovelReaderMoreMenuView parent, Context context,
            MessageHandler handler)
    {
        super(context);
        moreMenuView = parent;
        this.handler = handler;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        label = new TextView(context);
        // The label's text size in pixels is the parent's topMargin, and the gap to the button is
        // its bottomMargin.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreMenuView.topMargin);
        label.setTextColor(ThemeHolder.getTheme().getColor(301143886));

        itemButton = new NovelReaderMenuItem(context, this);

        LayoutParams tvlp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlp.rightMargin = moreMenuView.bottomMargin;

        label.setLayoutParams(tvlp);

        addView(label);
        addView(itemButton);
    }

    public final MoreMenuRow setLabel(String label)
    {
        this.label.setText(label);
        return this;
    }

    public final MoreMenuRow setStates(int[] stateIDs, Drawable[] btnStates)
    {
        itemButton.setStates(stateIDs, btnStates);
        return this;
    }

    @Override
    public final boolean handleMessage(int msgId, Message2 req, Message2 resp)
    {
        return handler.handleMessage(msgId, req, resp);
    }
    
    public final void resetState()
    {
        // Delegates to the button's setToLastState.
        itemButton.setToLastState();
    }
    
    final NovelReaderMoreMenuView moreMenuView;
    
    private TextView label = null;
    private NovelReaderMenuItem itemButton = null;
    
    private MessageHandler handler = null;
}
