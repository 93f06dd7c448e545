/*
 * Frame layout holding a content container with a tips view drawn above it. The tips view's
 * display state is on only when a TabQuery, filtered by the root id and the current tip type,
 * returns rows. refreshTipsState runs that query. It runs on attach, when the type changes, when
 * content is added, and, while attached, whenever the history store reports a change to the
 * registered data observer. notifyTipChanged sends the current type to the observer handler as
 * message 965.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.bridge.DBBridge;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.HistoryStore3;
import com.ucweb.model.TabQuery;

public class WidgetContainerWithTips extends FrameLayout {
    private Context context = null;
    private FrameLayout tipsContainer = null;
    private TipsView tipsView = null;
    /**
     * 0 means no tip; refreshTipsState then skips the query and turns the display state off.
     */
    private int tipType = 0;
    /**
     * Receives message 965 from notifyTipChanged. When it is null, nothing is sent.
     */
    private MessageHandler observer = null;
    private DataSetObserver dataObserver = new TipsDataObserver(this);

    public WidgetContainerWithTips(Context context, MessageHandler messageHandler) {
        super(context);
        this.context = context;
        this.observer = messageHandler;
        this.tipsContainer = new FrameLayout(this.context);
        // The container is added first, so the tips view added next is drawn over the content.
        // Both fill the parent (-1).
        addView(this.tipsContainer, -1, -1);
        this.tipsView = new TipsView(this.context);
        addView(this.tipsView, -1, -1);
    }

    public void setObserver(MessageHandler messageHandler) {
        this.observer = messageHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Changes in the history store reach refreshTipsState through dataObserver while attached.
        HistoryStore3.getInstance().registerObserver(this.dataObserver);
        refreshTipsState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the superclass detach, pairing with the registration in
        // onAttachedToWindow, so the store keeps no reference to a detached view.
        HistoryStore3.getInstance().unregisterObserver(this.dataObserver);
        super.onDetachedFromWindow();
    }

    public void setTipsGravity(int gravity) {
        this.tipsView.setIconGravity(gravity);
    }

    public final void setTipType(int tipType) {
        // Refreshes only when the type actually changes, so setting the same type again runs no
        // query.
        if (this.tipType != tipType) {
            this.tipType = tipType;
            refreshTipsState();
        }
    }

	/**
	 * A null view is ignored entirely, and the type does not change either. Unlike setTipType,
	 * this sets the type without an equality check, so a refresh always follows.
	 */
	public final void addContent(View v, int type) {
        if (v != null) {
            this.tipsContainer.addView(v);
            this.tipType = type;
            refreshTipsState();
        }
    }

    public void setTipsVisibility(boolean mode) {
        this.tipsView.setVisibility(mode ? VISIBLE : GONE);
    }

    public void setTipsLayoutParams(LayoutParams lp) {
        this.tipsView.setIconLayoutParams(lp);
    }

    public void setDisplayType(Corner position) {
        setDisplayType(position, 0, 0);
    }

    /**
     * leftMargin is the horizontal margin on the side the corner names: the right margin for right
     * corners. topMargin is the vertical margin: the bottom margin for bottom corners. The other
     * sides keep their earlier values. Example: RIGHT_BOTTOM with 8 and 4 sets bottom-right
     * gravity, rightMargin 8 and bottomMargin 4. A null corner changes nothing.
     */
    public void setDisplayType(Corner position, int leftMargin, int topMargin) {
        if (position != null) {
            LayoutParams lp = this.tipsView.getIconLayoutParams();
            if (lp == null) {
                // With no params set yet, placement starts from wrap-content at the top right.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            }
            switch (position) {
                case LEFT_TOP:
                    lp.gravity = Gravity.TOP | Gravity.LEFT;
                    lp.topMargin = topMargin;
                    lp.leftMargin = leftMargin;
                    break;
                case RIGHT_TOP:
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    lp.topMargin = topMargin;
                    lp.rightMargin = leftMargin;
                    break;
                case LEFT_BOTTOM:
                    lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    lp.bottomMargin = topMargin;
                    lp.leftMargin = leftMargin;
                    break;
                case RIGHT_BOTTOM:
                    lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    lp.bottomMargin = topMargin;
                    lp.rightMargin = leftMargin;
                    break;
            }
            setTipsLayoutParams(lp);
        }
    }

    public void hideTips() {
        this.tipsView.applyIconTheme();
    }

    public final void refreshTipsState() {
        TipsView tipsView = this.tipsView;
        HistoryStore3.getInstance();
        int tipType = this.tipType;
		boolean displayState = false;
        // A zero tip type skips the query and leaves displayState false.
        if (tipType != 0) {
            // A row count above zero for the query, filtered on the root id and on the tip type,
            // turns the display state on.
            if (TabQuery.create(49).whereInt(5, 3, DBBridge.getRootId(49)).whereInt(58, 3, tipType).execute().getCount() > 0) {
				displayState = true;
            }
        }
		tipsView.setDisplayState(displayState);
    }

    public final void notifyTipChanged() {
        if (this.observer != null) {
            // The type goes under key 94, and the message is recycled once the handler returns.
            Message2 message2 = Message2.obtain().put(94, Integer.valueOf(this.tipType));
            this.observer.handleMessage(965, message2, null);
            message2.recycle();
        }
    }
}
