/*
 * Base for a home page tab: it inflates the home_page_tab layout into a focusable tab view with an
 * icon and sends its init messages to a MessageHandler. Subclasses fill in the empty hooks.
 * onThemeChanged calls applyTheme, applyIconTheme and refreshIcon in that order, and refresh calls
 * onLanguageChanged, which calls updateText and then initLayout. containerView starts null, so
 * getContainerView throws until a subclass assigns it.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.DialogCommandTarget;

public class HomeTabView implements DialogCommandTarget
{
    /**
     * Design sizes converted for the current screen by ScreenScale when the class loads.
     */
    public static final int TAB_WIDTH = ScreenScale.scaleForScreen(308, 1);
    public static final int TAB_HEIGHT = ScreenScale.scaleForScreen(104, 2);
    public static final int TAB_MARGIN = ScreenScale
            .scaleForScreen(120, 1);

    protected View containerView = null;
    protected View tabView = null;
    protected Context context = null;
    public MessageHandler messageHandler = null;
    protected ImageView iconView = null;
    
    public HomeTabView(Context context, MessageHandler messageHandler)
    {
        this.context = context;
        this.messageHandler = messageHandler;
        // Inflated with no parent, so the root's layout params are not applied until the caller
        // adds tabView to a container; the cast requires the layout root to be a FrameLayout.
        tabView = (FrameLayout) LayoutInflater.from(this.context).inflate(
                R.layout.home_page_tab, null);
        iconView  = (ImageView)tabView.findViewById(R.id.tab_icon);
        // This also makes the view focusable, so key navigation can land on the tab.
        tabView.setFocusableInTouchMode(true);
    }

    /**
     * Subclasses must set containerView before anything calls this.
     */
    public final View getContainerView()
    {
        if (this.containerView == null)
        {
            throw new IllegalStateException("should init container views firstly");
        }
        return this.containerView;
    }
    
    public final View getTabView()
    {
        if (this.tabView == null)
        {
            throw new IllegalStateException("should init container views firstly");
        }
        return this.tabView;
    }
    
    public final void dispatchInitMessages()
    {
        // One message carrying this tab under key 72 goes to the handler as 75 and then as 90, and
        // is recycled afterwards, so handlers must not keep it.
        final Message2 initMessage = Message2.obtain().put(72, this);
        this.messageHandler.handleMessage(75, initMessage, null);
        this.messageHandler.handleMessage(90, initMessage, null);
        initMessage.recycle();
    }

    public void onDeactivate()
    {
        
    }

    /**
     * Claims no command; subclasses override it to handle commands sent to the tab.
     */
    @Override
    public boolean processCommand(int cmdId, Message2 dataSetGet, Message2 out)
    {
        return false;
    }

    public void onActivate()
    {
        
    }

    /**
     * Theme and text refresh of DialogEventListener. Pages set their drawables and texts in the
     * hooks below, each under the name the page gives it, and call them from their constructors;
     * a theme change runs every drawable hook, a refresh every text hook.
     */
    @Override
    public void onThemeChanged()
    {
        applyTheme();
        applyIconTheme();
        refreshIcon();
    }

    @Override
    public void refresh()
    {
        onLanguageChanged();
    }

    public void onLanguageChanged()
    {
        updateText();
        initLayout();
    }

    public void applyTheme()
    {
    }

    public void updateText()
    {
    }

    public void initLayout()
    {
    }

    public void applyIconTheme()
    {
    }

    public void refreshIcon()
    {
    }
}
