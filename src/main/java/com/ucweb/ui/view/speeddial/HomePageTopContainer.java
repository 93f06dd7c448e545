/*
 * Frame layout that hosts the home page top view inside a ViewLayouter placed below the top bar.
 * It routes commands and messages between that view, a lazily created HomePageMaskLayer and the
 * parent handler. Edit mode and folder commands build the mask layer on first use and give it the
 * current widget before it runs them; other commands go to the top view, and some to the mask
 * layer as well. Messages it does not consume itself, including 1128 after the mask layer
 * refocuses, go up to the parent handler.
 */
package com.ucweb.ui.view.speeddial;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.UiConfig;
import com.ucweb.ui.flux.animation.FluxAnimator;
import com.ucweb.ui.view.ViewLayouter;
import com.ucweb.ui.widget.CustomListener;
import com.ucweb.ui.widget.HomePageTopView;

public class HomePageTopContainer extends FrameLayout implements CommandHandler, MessageHandler {
    private ViewLayouter layouter;
    private MessageHandler parentHandler;
    private HomePageTopView topView;
    private HomePageMaskLayer maskLayer;

    public HomePageTopContainer(Context context, MessageHandler parentHandler) {
        super(context);
        this.parentHandler = parentHandler;
        this.topView = new HomePageTopView(context, this);
        // Margins and translation are applied to the layouter that wraps the top view, not to the
        // top view directly.
        this.layouter = (new ViewLayouter(context)).setContent(this.topView);
        this.topView.setViewLayouter(this.layouter);
        // Fills the parent with Gravity.TOP. The top margin leaves room for the top bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        params.topMargin = UiConfig.getInstance().getTopBarHeight();
        this.addView(this.layouter, params);
        this.applyBackground();
    }

    public final int getTopHeight() {
        return this.topView.getContentHeight();
    }

    public final void resetTopView() {
        this.topView.reset();
    }

    private void ensureMaskLayer() {
        // Built once, and the top view is given the same instance.
        if (this.maskLayer == null) {
            this.maskLayer = new HomePageMaskLayer(this.getContext(), this, this.topView);
            this.topView.setUpMaskLayer(this.maskLayer);
        }
    }

    public void setOnCustomListener(CustomListener listener) {
        this.topView.setOnCustomListener(listener);
    }

    public final void setTopMargin(int topMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.layouter.getLayoutParams();
        layoutParams.topMargin = topMargin;
        // The layout params are set again so the new margin takes effect, and then the top view is
        // notified.
        this.layouter.setLayoutParams(layoutParams);
        this.topView.onTopMarginChanged();
    }

    private void applyBackground() {
        this.setBackgroundColor(ThemeHolder.getTheme().getColor(852420958));
    }

    public boolean processCommand(int command, Message2 params, Message2 result) {
        boolean handled = false;
        Message2 offsetParams;
        switch(command) {
            case 511:
                // Reapplies the theme background, then falls through so the top view and mask
                // layer also get the command.
                this.applyBackground();
                // falls through
            case 505:
            case 512:
            case 513:
                this.topView.processCommand(command, params, result);
                // Results from these shared cases are not reported; handled stays false.
                if (this.maskLayer != null) {
                    this.maskLayer.processCommand(command, params, result);
                }
                break;
            case 565:
            case 566:
            case 568:
            case 599:
            case 704:
            case 709:
            case 714:
            case 719:
            case 975:
            case 976:
            case 1077:
            case 1236:
            case 1264:
            case 1302:
            case 1303:
            case 1304:
            case 1308:
            case 1309:
            case 1311:
            case 1446:
            case 1448:
            case 1450:
            case 1451:
            case 1452:
            case 1453:
            case 1454:
            case 1512:
            case 1515:
            case 1548:
            case 1552:
            case 1587:
            case 1775:
                // For this group only the top view runs the command, and its answer is returned.
                handled = this.topView.processCommand(command, params, result);
                break;
            case 609:
                // The top view enters edit mode before the mask layer takes it over.
                this.topView.prepareEditMode();
                this.topView.setIsEditMode(true);
                this.ensureMaskLayer();
                this.maskLayer.setCurMainWidget(this.topView.getCurrentWidget());
                this.maskLayer.processCommand(command, params, result);
                break;
            case 614:
                // Edit mode is switched off first, the mask layer then returns the top view to its
                // host, and finishEditMode runs last. This relies on a mask layer created by an
                // earlier 609 or 620.
                this.topView.setIsEditMode(false);
                this.maskLayer.processCommand(command, params, result);
                this.topView.finishEditMode();
                break;
            case 620:
                this.ensureMaskLayer();
                this.maskLayer.setCurMainWidget(this.topView.getCurrentWidget());
                this.maskLayer.processCommand(command, params, result);
                break;
            case 627:
                // Also relies on the mask layer created by 609 or 620.
                this.maskLayer.processCommand(command, params, result);
                break;
            case 1447:
                // The layouter's current offset is read and reset to 0, then handed to the top
                // view under key 424, with an offset of 0 sent as -1. Example: a translation of
                // -120.6 becomes -120 after the int cast.
                int translationY = (int)FluxAnimator.wrap(this.layouter).getTranslationY();
                FluxAnimator.wrap(this.layouter).setTranslationY(0.0F);
                if (translationY == 0) {
                    translationY = -1;
                }

                offsetParams = Message2.copyOf(params).put(424, translationY);
                handled = this.topView.processCommand(command, offsetParams, result);
                // The bundle built here is recycled once the top view returns.
                offsetParams.recycle();
                break;
            default:
                break;
        }

        return handled;
    }

    public boolean handleMessage(int what, Message2 params, Message2 result) {
        boolean handled;
        switch(what) {
            case 660:
                // Shifts the layouter down by the top bar height, and the message stops here.
                FluxAnimator.wrap(this.layouter).setTranslationY(UiConfig.getInstance().getTopBarHeight());
                handled = true;
                break;
            case 1128:
                if (this.maskLayer != null) {
                    // The mask layer refocuses its main widget only in edit mode, and the message
                    // still goes on to the parent.
                    this.maskLayer.focusCurMainWidget();
                }
                // falls through
            default:
                handled = this.parentHandler.handleMessage(what, params, result);
        }

        return handled;
    }
}
