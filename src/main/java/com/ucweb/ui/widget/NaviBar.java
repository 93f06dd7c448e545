/*
 * Builds a navigation bar that places a left button strip, a URL input view and a right button
 * strip in one FrameLayout, and routes the bar's messages to an owner handler. While idle,
 * onMeasure sizes the input's side margins from the natural widths of the two strips. expand()
 * records those widths and runs a transition group that is built on first use; collapse() runs the
 * mirror group, and restoreDefault() seeks whichever groups exist and returns the bar to idle. The
 * shared viewState field decides what onMeasure and setContentToInputView do. handleMessage acts
 * on a few ids and then forwards every id to the owner; clipboard auto-fill stores the last filled
 * URL, URL-encoded, in SystemInfo so the same clip is not filled twice.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ucweb.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.core.Message2;
import com.ucweb.model.PageActionRegistry;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.actionbutton.ActionButton;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Interpolators;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.navibar.NaviBarButtonContainer;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

@SuppressLint("ViewConstructor")
public class NaviBar extends FrameLayout
        implements
        MessageHandler {

    /**
     * Height of the whole bar, read from a dimension resource; both button strips use it as their
     * height too.
     */
    private static final int BAR_HEIGHT = ScreenUtil.getDimensionPixels(R.dimen.navi_bar_height);

    static final int MARGIN_SMALL = ScreenUtil.scaleToPixels(4.0f);

    static final int PADDING_SMALL = ScreenUtil.scaleToPixels(4.0f);

    static final int ICON_MARGIN = ScreenUtil.scaleToPixels(12.5f);

    static final int ICON_PADDING = ScreenUtil.scaleToPixels(12.5f);

    static final int BUTTON_SIZE = ScreenUtil.scaleToPixels(36.0f);

    /**
     * Left margin of the input in compact mode, both idle and expanded, since compact mode loads
     * no left items.
     */
    private static final int LEFT_INSET = ScreenUtil.scaleToPixels(25.0f);

    /**
     * Margin the input is paired with on both sides when expanding outside compact mode; in
     * compact mode it is used for the right side only.
     */
    private static final int RIGHT_INSET = ScreenUtil.scaleToPixels(20.0f);

    /**
     * Stays null in compact mode, because the constructor skips loading the left groups.
     */
    private List<SourceGroup> leftItems = null;

    private List<SourceGroup> rightItems = null;

    private ActionButtonAdapter leftAdapter;

    private ActionButtonAdapter rightAdapter;

    NaviBarButtonContainer leftContainer;

    NaviBarButtonContainer rightContainer;

    UrlInputView urlInputView;

    /**
     * Strip widths captured by expand() and reused by collapse(); in compact mode the left value
     * is LEFT_INSET rather than a measured width.
     */
    private int leftPanelWidth;

    private int rightPanelWidth;

    private LayoutParams leftParams;

    /**
     * Its side margins are rewritten by onMeasure while idle and are the values the two margin
     * transitions start from.
     */
    private LayoutParams urlParams;

    /**
     * Both groups are built on the first expand() or collapse() call and reused afterwards, so
     * they keep the widths and margins read on that first call.
     */
    private TransitionGroup expandAnimator;

    private TransitionGroup collapseAnimator;

    MessageHandler messageHandler;

    private ClipBoardClient clipboardManager;

    private boolean compactMode = false;

    /**
     * True only after autoFillFromClipboard has put a clipboard URL in the input; cleared at the
     * start of every auto-fill attempt and read when the input is sent.
     */
    private boolean autoFillShown = false;

    /**
     * Empty until message 792 or 987 arrives; after that it names the gesture that opened the
     * input.
     */
    String expandSource = "";

    private boolean initialLayoutPosted = false;

    ContentTypeInfo longPressTarget;

    // 1: idle bar, 2: editing input, 3: animating
    int viewState = 1;

    public NaviBar(final Context context, final MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;

        // Decided before anything is loaded, because it controls whether the left groups are
        // loaded at all.
        this.compactMode = DisplayHelper.isMediumScreen();

        this.clipboardManager = new ClipBoardClient(context, this.messageHandler);

        if (!this.compactMode) {
            this.leftItems = PageActionRegistry.getInstance().loadGroups("navbar_left");
        }
        this.rightItems = PageActionRegistry.getInstance().loadGroups("navbar_right");

        final Context viewContext = this.getContext();

        // Each strip gets its own adapter, built with this bar and fed the groups loaded above; in
        // compact mode the left adapter receives null.
        this.leftContainer = new NaviBarButtonContainer(viewContext);
        this.leftAdapter = new NaviBarButtonAdapter(viewContext, this);
        this.leftAdapter.setItems(this.leftItems);
        this.leftContainer.setAdapter(this.leftAdapter);

        this.urlInputView = new UrlInputView(viewContext, this);

        this.rightContainer = new NaviBarButtonContainer(viewContext);
        this.rightAdapter = new NaviBarButtonAdapter(viewContext, this);
        this.rightAdapter.setItems(this.rightItems);
        this.rightContainer.setAdapter(this.rightAdapter);

        // The left strip is pinned to full bar height; urlParams fills the bar and gets its side
        // margins later from onMeasure.
        this.leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, BAR_HEIGHT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.urlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, BAR_HEIGHT));
        // A FrameLayout draws later children above earlier ones, so the right strip is drawn over
        // the input and the input over the left strip wherever they overlap.
        this.addView(this.leftContainer, this.leftParams);
        this.addView(this.urlInputView, this.urlParams);
        this.addView(this.rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, BAR_HEIGHT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        // Affects only the children the left strip holds at this moment.
        this.disableLeftButtons();
        this.applyTheme();

        this.urlInputView.refreshHint();

    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        // Margins are recomputed only in the idle state; in other states they keep whatever values
        // were last written to them.
        switch (this.viewState) {
            case 1:
                // An UNSPECIFIED width lets each strip report its natural width, while the height
                // is forced to the bar's height.
                final int specW = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                final int specH = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.EXACTLY);
                this.leftContainer.measure(specW, specH);
                this.rightContainer.measure(specW, specH);
                // For example, a 120 px left strip and an 80 px right strip give margins of 120
                // and 80, or LEFT_INSET and 80 in compact mode; this runs before super.onMeasure
                // so the input is measured with the new margins.
                this.urlParams.leftMargin = this.compactMode ? LEFT_INSET : this.leftContainer.getMeasuredWidth();
                this.urlParams.rightMargin = this.rightContainer.getMeasuredWidth();
                break;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        // Only the first draw posts; the runnable runs later from the view's message queue and
        // carries the time of that first draw.
        if (this.initialLayoutPosted)
            return;

        this.initialLayoutPosted = true;

        final long start = System.currentTimeMillis();
        this.post(new NaviBarPostRunnable(this, start));
    }

    public final void expand() {
        // getWidth() is 0 before layout, so these values are only meaningful once the bar has been
        // laid out.
        this.leftPanelWidth = this.compactMode ? LEFT_INSET : this.leftContainer.getWidth();
        this.rightPanelWidth = this.rightContainer.getWidth();

        // Leaving the idle state first stops onMeasure from rewriting the margins while the
        // transitions run.
        this.viewState = 3;

        this.urlInputView.showIdleMode();

        // In compact mode the left strip's two values are both 0 and the input's left-margin
        // values are both its current margin, so only the right side changes; otherwise the left
        // strip pairs 0 with minus its width and the input's left margin is paired with
        // RIGHT_INSET.
        if (this.expandAnimator == null) {
            final Transition leftTransition = TransitionSet.createWithMode(1, new Object[]{this.leftContainer}).setTarget(Integer.valueOf(0))
                    .setTagValue(Integer.valueOf(this.compactMode ? 0 : -this.leftPanelWidth)).withRepeatInterval(0);

            final Transition urlLeftTransition = TransitionSet.createWithMode(102, new Object[]{this.urlInputView})
                    .setTarget(Integer.valueOf(this.urlParams.leftMargin)).setTagValue(Integer.valueOf(this.compactMode ? this.urlParams.leftMargin : RIGHT_INSET)).withRepeatInterval(0);

            final Transition urlRightTransition = TransitionSet.createWithMode(104, new Object[]{this.urlInputView})
                    .setTarget(Integer.valueOf(this.urlParams.rightMargin)).setTagValue(Integer.valueOf(RIGHT_INSET)).withRepeatInterval(0);

            final Transition rightTransition = TransitionSet.createWithMode(1, new Object[]{this.rightContainer}).setTarget(Integer.valueOf(0))
                    .setTagValue(Integer.valueOf(this.rightPanelWidth)).withRepeatInterval(0);

            // The four transitions run as one group over 250 ms, and the NaviBarHideListener
            // receives the group's events.
            this.expandAnimator = TransitionGroup.together(new Transition[]{leftTransition, urlLeftTransition, urlRightTransition, rightTransition}).withDuration(250)
                    .withInterpolator(Interpolators.powerOut(1.5f)).withListener(new NaviBarHideListener(this));
        }

        this.expandAnimator.start();
    }

    public final void collapse() {
        this.viewState = 3;

        // The input is hidden and both strips are made visible before the transitions start.
        this.urlInputView.hideInput();

        FluxViewAnimator.setVisibility(this.leftContainer, VISIBLE);
        FluxViewAnimator.setVisibility(this.rightContainer, VISIBLE);

        // Each value pair mirrors expand(): the left strip pairs minus its width with 0, the right
        // strip pairs its width with 0, and the input's margins are paired with the saved strip
        // widths instead of the insets; compact mode again leaves the left side unchanged.
        if (this.collapseAnimator == null) {
            final Transition leftTransition = TransitionSet.createWithMode(1, new Object[]{this.leftContainer}).setTarget(Integer.valueOf(this.compactMode ? 0 : -this.leftPanelWidth))
                    .setTagValue(Integer.valueOf(0)).withRepeatInterval(0);

            final Transition urlLeftTransition = TransitionSet.createWithMode(102, new Object[]{this.urlInputView})
                    .setTarget(Integer.valueOf(this.urlParams.leftMargin)).setTagValue(Integer.valueOf(this.compactMode ? this.urlParams.leftMargin : this.leftPanelWidth)).withRepeatInterval(0);

            final Transition urlRightTransition = TransitionSet.createWithMode(104, new Object[]{this.urlInputView})
                    .setTarget(Integer.valueOf(this.urlParams.rightMargin)).setTagValue(Integer.valueOf(this.rightPanelWidth)).withRepeatInterval(0);

            final Transition rightTransition = TransitionSet.createWithMode(1, new Object[]{this.rightContainer}).setTarget(Integer.valueOf(this.rightPanelWidth)).setTagValue(Integer.valueOf(0))
                    .withRepeatInterval(0);

            this.collapseAnimator = TransitionGroup.together(new Transition[]{leftTransition, urlLeftTransition, urlRightTransition, rightTransition}).withDuration(250)
                    .withInterpolator(Interpolators.powerOut(1.5f)).withListener(new NaviBarShowListener(this));
        }

        this.collapseAnimator.start();
    }

    public final void restoreDefault() {
        // Does nothing when already idle; otherwise it resets the state, shows the strips and
        // seeks only the groups that have already been built.
        if (1 != this.viewState) {
            this.viewState = 1;

            FluxViewAnimator.setVisibility(this.leftContainer, VISIBLE);
            FluxViewAnimator.setVisibility(this.rightContainer, VISIBLE);

            if (this.collapseAnimator != null) {
                this.collapseAnimator.seek(2);
            }

            if (this.expandAnimator != null) {
                this.expandAnimator.seek(1);
            }

            this.urlInputView.hideInput();
            this.urlInputView.onInputDismissed();
        }
    }

    public void setContentToInputView(final String content) {
        // Writes only in state 2; in any other state the content is dropped.
        switch (this.viewState) {
            case 2:
                this.urlInputView.setContentToEditText(content);
                break;
        }
    }

    public final View getUrlInputView() {
        return this.urlInputView;
    }

    public final EditText getUrlEditText() {
        return this.urlInputView.getEditText();
    }

    public final View getRightContainer() {
        return this.rightContainer;
    }

    public final View getUrlInputRoot() {
        return this.urlInputView.getNavButton();
    }

    public final View getForwardButton() {
        // Every child of the left strip is cast to ActionButton, so a child of another type throws
        // ClassCastException; the first child titled page_forward is returned, or null when none
        // matches or the strip is empty.
        View forwordButton = null;
        final int len = this.leftContainer.getChildCount();
        for (int i = 0; i < len; i++) {
            forwordButton = this.leftContainer.getChildAt(i);
            
            if (((ActionButton) forwordButton).getTitle().equals("page_forward")) {
                return forwordButton;
            }
        }
        return null;
    }

    private void disableLeftButtons() {
        final int len = this.leftContainer.getChildCount();
        for (int i = 0; i < len; i++) {
            this.leftContainer.getChildAt(i).setEnabled(false);
        }
    }

    public final void refreshInput() {
        this.urlInputView.refreshHint();
    }

    /**
     * MainUiManager calls these for the panel toggle (1229, 1230) and the flow guide (1246 to
     * 1248). This bar has no panel or flow-guide icon, so they leave it as it is.
     */
    public final void setPanelOpenedIcon() {
    }

    public final void setPanelClosedIcon() {
    }

    public final void showFlowGuideIcon() {
    }

    public final void hideFlowGuideIcon() {
    }

    public final void hideFlowGuide() {
    }

    public final void applyTheme() {
        // The background comes from the current theme and padding is reset to zero; then both
        // adapters are notified and the input view is re-themed.
        this.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
        this.setPadding(0, 0, 0, 0);

        this.leftAdapter.notifyChanged2();
        this.urlInputView.applyTheme();
        this.rightAdapter.notifyChanged2();
    }

    public final void clearInput() {
        this.urlInputView.performLongClickOnEditText();
    }

    public final void setUrl(final String url) {
        this.urlInputView.insertText(url);
    }

    public final void copyUrl() {
        // Copies the input's current text and shows a short toast from the text_copy_tips string,
        // with a fallback text when that string is absent.
        this.clipboardManager.setClipText(this.urlInputView.getTextOrEmpty());
        UcToast.showTextWithIcon(2, ResourceManager.getInstance().getString("text_copy_tips", "text copyed"), ToastDuration.Short);
    }

    public final void autoFillFromClipboard() {
        // Cleared first, so a flag from an earlier attempt never outlives an attempt that returns
        // early below.
        this.autoFillShown = false;
        // Fills only an empty input, and only with clipboard text that StringUtils.isUrl accepts.
        if (!TextUtils.isEmpty(this.urlInputView.getTextOrEmpty()))
            return;

        final String copiedUrl = ClipBoardClient.getClipText();
        if (!StringUtils.isUrl(copiedUrl))
            return;

        String lastAutoFillUrl = "";
        try {
            // The stored URL is kept URL-encoded and is decoded here; UTF-8 is a charset every
            // Java platform supports, so these catch blocks do not run in practice.
            lastAutoFillUrl = URLDecoder.decode(SystemInfo.getInstance().getString("last_auto_fill_url"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // A clipboard URL that matches the last filled one is skipped, so the same clip is offered
        // only once.
        if (!TextUtils.isEmpty(lastAutoFillUrl) && StringUtils.isSameUrl(lastAutoFillUrl, copiedUrl))
            return;

        // setContentToInputView writes only in state 2, but the URL below is stored and 794 is
        // sent whatever the state.
        this.setContentToInputView(copiedUrl);

        try {
            SystemInfo.getInstance().setString("last_auto_fill_url", URLEncoder.encode(copiedUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        this.autoFillShown = true;
        this.messageHandler.handleMessage(794, null, null);
    }

    @Override
    public boolean handleMessage(final int messageId, final Message2 msg, final Message2 result) {
        switch (messageId) {
            case 792:
                // Records that the expansion came from a long press and keeps the target carried
                // under key 216.
                this.expandSource = "expand_from_long_click";
                this.longPressTarget = (ContentTypeInfo) msg.get(216);
                break;
            case 987:
                // A copy of the click message is sent as 804 with key 193 set to 1, before the
                // original 987 is forwarded at the end; the copy is recycled once that call
                // returns.
                final Message2 dispatchMessage = Message2.obtain(msg);
                dispatchMessage.put(193, Integer.valueOf(1));
                this.messageHandler.handleMessage(804, dispatchMessage, null);
                dispatchMessage.recycle();

                this.expandSource = "expand_from_click";
                break;
            case 784:
            case 785:
                String inputText = this.urlInputView.getCurrentText();
                // Emptiness is checked after trimming, so whitespace-only input is not sent.
                if (inputText != null && inputText.trim().length() != 0) {
                    inputText = inputText.toString().trim();

                    // The trimmed text, for example "  a.com " becoming "a.com", goes out under
                    // key 37 as message 476, and the pooled message is recycled right after.
                    final Message2 loadUrl = Message2.obtain();
                    loadUrl.put(37, inputText);
                    loadUrl.put(113, Integer.valueOf(1));
                    this.messageHandler.handleMessage(476, loadUrl, null);
                    loadUrl.recycle();
                }

                // When an auto-fill was shown, 795 is sent if the current untrimmed text still
                // matches the stored URL, whether or not text was sent above.
                if (this.autoFillShown) {
                    String lastAutoFillUrl = "";
                    try {
                        lastAutoFillUrl = URLDecoder.decode(SystemInfo.getInstance().getString("last_auto_fill_url"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }

                    if (StringUtils.isSameUrl(lastAutoFillUrl, this.urlInputView.getCurrentText())) {
                        this.messageHandler.handleMessage(795, null, null);
                    }
                }
                break;
        }

        // Every id, handled above or not, reaches the owner with its original arguments, and the
        // owner's result is returned.
        return this.messageHandler.handleMessage(messageId, msg, result);
    }

}
