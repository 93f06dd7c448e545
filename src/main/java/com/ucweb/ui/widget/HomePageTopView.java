/*
 * Swipeable container of two screens, a NavigationPage and a MyNaviView, that routes commands to
 * them by code and relays their messages to the parent handler. The constructor adds both screens
 * and registers selection and scroll listeners with the ViewFlinger base. It stays on the
 * navigation page only when VersionTracker reports a new or upgraded install, and otherwise starts
 * on the other screen. currentView records the starting screen and gates command 1603. Both
 * screens share one theme colour, which is reapplied on 406.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.ProgressListener;
import com.ucweb.ui.view.ViewFlinger;
import com.ucweb.ui.view.ViewPositionListener;
import com.ucweb.ui.view.homepage.NavigationPage;

public class HomePageTopView extends ViewFlinger implements CommandHandler, MessageHandler {
    private final MessageHandler parentHandler;
    private MyNaviView naviView;
    private NavigationPage navigationPage;
    /**
     * Set to the starting screen in the constructor. Command 1603 reaches the navigation page only
     * while this equals it.
     */
    View currentView;
    HomeScrollListener customListener;
    ViewPositionListener screenChangeListener = new TopViewSelectionListener(this);
    ProgressListener scrollListener = new TopViewScrollListener(this);

    public HomePageTopView(Context ctx, MessageHandler handler) {
        super(ctx);
        this.parentHandler = handler;
        setOnScreenChangeListener(this.screenChangeListener, false);
        setOnScrollListener(this.scrollListener, false);
        this.navigationPage = new NavigationPage(getContext(), this);
        addView(this.navigationPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.naviView = new MyNaviView(ctx, this);
        addView(this.naviView);
        // Set to the page first, then replaced below if the other screen is chosen, so it always
        // names the starting screen.
        this.currentView = this.navigationPage;
        if (!VersionTracker.getInstance().isNewOrUpgraded()) {
            setCurrentScreen(this.naviView);
            this.currentView = this.naviView;
        }
        updateBackground();
    }

    @Override
    public boolean processCommand(int what, Message2 msgReq, Message2 msgRep) {
        switch (what) {
            case 400:
                // 400 and 406 reach both screens with null messages, so neither sees the caller's
                // request or reply.
                if (this.naviView != null) {
                    this.naviView.processCommand(what, null, null);
                }
                if (this.navigationPage != null) {
                    this.navigationPage.processCommand(what, null, null);
                    break;
                }
                break;
            case 406:
                updateBackground();
                if (this.naviView != null) {
                    this.naviView.processCommand(what, null, null);
                }
                if (this.navigationPage != null) {
                    this.navigationPage.processCommand(what, null, null);
                    break;
                }
                break;
            case 407:
                // Unlike 400 and 406, 407 carries the caller's messages, but it goes only to the
                // navi view.
                this.naviView.processCommand(what, msgReq, msgRep);
                break;
            case 498:
            case 503:
            case 509:
            case 516:
            case 517:
            case 1311:
            case 1312:
            case 1313:
            case 1315:
            case 1316:
            case 1317:
            case 1318:
            case 1379:
            case 1382:
            case 1415:
            case 1419:
            case 1448:
                return this.naviView.processCommand(what, msgReq, msgRep);
            case 1172:
            case 1173:
                if (this.navigationPage != null) {
                    this.navigationPage.processCommand(what, msgReq, msgRep);
                    break;
                }
                break;
            case 1174:
                // 1174 is not passed down to either screen. It asks the parent to recheck the
                // screen count as code 284, which HomePage handles with updateBottomView.
                this.parentHandler.handleMessage(284, null, null);
                break;
            case 1603:
                // Only an active navigation page receives 1603. If the other screen is current,
                // the command is still reported as handled but goes nowhere.
                if (this.currentView == this.navigationPage && this.navigationPage != null) {
                    this.navigationPage.processCommand(what, msgReq, msgRep);
                }
                break;
            default:
                String str = "msg[" + what + "] not handled";
                return false;
        }
        return true;
    }

    public void setOnCustomListener(HomeScrollListener listener) {
        this.customListener = listener;
    }

    /**
     * Both screens get the same theme colour. The constructor calls this only after both exist.
     */
    private void updateBackground() {
        this.naviView.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
        this.navigationPage.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
    }

    @Override
    public boolean handleMessage(int what, Message2 msgReq, Message2 msgRep) {
        // A request carrying key 116 has that value overwritten with -1 before forwarding.
        // Requests without it pass unchanged.
        if (Message2.has(msgReq, 116)) {
            msgReq.set(116, Integer.valueOf(-1));
        }
        return this.parentHandler.handleMessage(what, msgReq, msgRep);
    }
}
