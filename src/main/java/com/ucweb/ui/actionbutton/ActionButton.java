/*
 * Drives an icon button from a SourceGroup: setData picks a ButtonStrategy by the group's id, and
 * the strategy then sets the button's enabled state and picks one of the group's ButtonOptions
 * through setCurrentOption. The chosen option supplies the button state, the icon key and the
 * title. Model refreshes come in through modelListener and call the strategy's refresh. Clicks go
 * through clickListener to the strategy's reportAction, which reads getTitle and getMessageHandler
 * from this button.
 */
package com.ucweb.ui.actionbutton;

import android.content.Context;
import android.view.View;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.Refreshable;
import com.ucweb.model.source.ButtonOption;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.ui.UiFacade;
import com.ucweb.ui.util.ConstantLookup;
import com.ucweb.ui.widget.navibar.IconButton;

public class ActionButton extends IconButton {
    /**
     * Both listeners hold this button and read the strategy field only when an event arrives, so
     * they always use whichever strategy setData installed last.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    private Refreshable modelListener = new ModelChangeListener(this);

    /**
     * Package-private so the listeners and strategies can reach it. It stays null before setData
     * and for ids outside 0 to 15, and then clicks only report the tip change and refreshes do
     * nothing.
     */
    ButtonStrategy strategy;
    private SourceGroup data;
    private ButtonOption option;
    private MessageHandler handler;

    public ActionButton(Context context, MessageHandler handler) {
        super(context, handler);
        this.handler = handler;
        setTipsview(0);
        setOnClickListener(clickListener);
    }

    /**
     * A null group is ignored, so the previous data and strategy stay in place.
     */
    public void setData(SourceGroup data) {
        if (data != null) {
            this.data = data;
            UiFacade.getInstance();
            int id = this.data.getId();
            // pick the strategy matching the button type
            ButtonStrategy created = null;
            // Ids 0 to 15 each map to one strategy. Any other id, for example 16, leaves the
            // strategy null, and the button is still enabled but no option is chosen.
            switch (id) {
                case 0:
                    created = new DualModeStrategy();
                    break;
                case 1:
                    created = new FeatureStrategy();
                    break;
                case 2:
                    created = new SwitchStrategy();
                    break;
                case 3:
                    created = new DisabledStrategy();
                    break;
                case 4:
                    created = new SkipStrategy();
                    break;
                case 5:
                    created = new LayoutStrategy();
                    break;
                case 6:
                    created = new JumpStrategy();
                    break;
                case 7:
                    created = new BackStrategy();
                    break;
                case 8:
                    created = new ReloadStrategy();
                    break;
                case 9:
                    created = new ForwardStrategy();
                    break;
                case 10:
                    created = new PlainStrategy();
                    break;
                case 11:
                    created = new FullscreenStrategy();
                    break;
                case 12:
                    created = new NightModeStrategy();
                    break;
                case 13:
                    created = new HiddenStrategy();
                    break;
                case 14:
                    created = new ReaderModeStrategy();
                    break;
                case 15:
                    created = new QuickPanelStrategy();
                    break;
                default:
                    break;
            }
            strategy = created;
            // Registration happens even when no strategy matched. In that case ModelChangeListener
            // does nothing on refresh.
            UiFacade.getInstance().bindModel(modelListener);
            // Enabling comes before the strategy runs, so a strategy's refresh can turn it off.
            // Strategies with an empty refresh leave the button enabled.
            setEnabled(true);
            if (strategy != null) {
                // The owner must be set before applyOption and refresh, because both call back
                // into it. applyOption picks the option first, then refresh sets the enabled
                // state.
                strategy.owner = this;
                strategy.applyOption();
                strategy.refresh();
            }
        }
    }

    /**
     * The index goes straight to getSource. If that returns null, the state becomes 0, getTitle
     * returns an empty string, and the old icon stays because updateIcon skips a null option.
     */
    public void setCurrentOption(int i) {
        if (this.data != null) {
            this.option = data.getSource(i);
            setState((null == this.option) ? 0 : this.option.getState());
            updateIcon();
        }
    }
    
    public final String getTitle() {
        return (null == this.option) ? "" : this.option.getTitle();
    }
    
    final MessageHandler getMessageHandler() {
        return this.handler;
    }
    
    /**
     * Resolves the option's icon key through ConstantLookup. It does nothing while no option is
     * set.
     */
    @Override
    public final void updateIcon() {
        if (this.option != null) {
            super.setIcon(ConstantLookup.lookup(this.option.getIconKey()));
        }
    }
}
