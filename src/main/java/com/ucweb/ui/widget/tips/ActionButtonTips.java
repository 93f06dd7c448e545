/*
 * Bottom-anchored tip bar showing a message, an action button and a close icon in one row. Texts
 * are given as config keys plus an optional replacement rule, and they are resolved only when
 * refreshText runs, so callers set the keys first and then refresh. updateLayout chooses between a
 * full-width strip and a narrower floating card, based on screen size and a platform setting.
 * applyTheme restyles the bar to match. setData stores a flagged request that reset recycles. Both
 * buttons share one click listener constructed with this view.
 */
package com.ucweb.ui.widget.tips;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ConfigStore;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ViewUtil;

/**
 * Tips with action button.
 */
public class ActionButtonTips extends LinearLayout implements TipsView {
    private static final boolean compact = DisplayHelper.isMediumScreen();
    /**
     * Medium screens scale text by 0.75, so the tip text becomes 15dp instead of 20dp and the
     * action text 14.25dp instead of 19dp.
     */
    private static final float scale = compact ? 0.75f : 1.0f;

    private static final int tipsHeight = DensityUtil.dpToPx(74F);
    private static final int basePadding = DensityUtil.dpToPx(23F);
    private static final int compactPadding = DensityUtil.dpToPx(12F);
    private static final int actionRightMargin = DensityUtil.dpToPx(19F);
    private static final int actionLeftMarginWide = DensityUtil.dpToPx(21F);
    private static final int actionLeftMargin = DensityUtil.dpToPx(12F);
    private static final int actionHorizontalPadding = DensityUtil.dpToPx(18F);
    private static final int actionButtonHeight = DensityUtil.dpToPx(39F);
    private static final int iconSize = DensityUtil.dpToPx(15.5F);
    private static final int bottomMargin = DensityUtil.dpToPx(21F);
    private static final int tipsTextSize = DensityUtil.dpToPx(20F * scale);
    private static final int actionTextSize = DensityUtil.dpToPx(19F * scale);

    private String tipsKey;
    private String actionKey;
    private String replaceTarget;
    private String replacement;

    private boolean useCompactLayout = false;
    private View.OnClickListener clickListener = new ActionButtonTipsClickListener(this);


    MessageHandler observer;           // Message target.
    Message2 pendingRequest;

    private TextView tipsView;
    TextView actionView;
    ImageView iconView;

    public ActionButtonTips(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // FrameLayout params are set up front because updateLayout casts getLayoutParams to
        // FrameLayout.LayoutParams and edits them in place.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tipsHeight));

        // Message.
        tipsView = new TextView(getContext());
        {
            tipsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize);
            tipsView.setMaxLines(2);
            tipsView.setEllipsize(TextUtils.TruncateAt.END);
            // Weight 1 gives the message all the width left after the button and icon. Long text
            // wraps to at most two lines and then ends in an ellipsis.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
            tipsView.setLayoutParams(params);
        }

        // Action btn.
        actionView = new TextView(getContext());
        {
            actionView.setPadding(actionHorizontalPadding, 0, actionHorizontalPadding, 0);
            actionView.setGravity(Gravity.CENTER);
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, actionButtonHeight);
            params.leftMargin = compact ? actionLeftMargin : actionLeftMarginWide;
            params.rightMargin = actionRightMargin;
            actionView.setLayoutParams(params);
            actionView.setOnClickListener(clickListener);
        }

        // Close btn.
        iconView = new ImageView(getContext());
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iconView.setLayoutParams(params);
            iconView.setOnClickListener(clickListener);
        }

        addView(tipsView);
        addView(actionView);
        addView(iconView);

        // The order matters: applyTheme picks its background from useCompactLayout, which
        // updateLayout sets.
        updateLayout();
        refreshText();
        applyTheme();
    }

    @Override
    public final void updateLayout() {
        // Compact layout ?
        PlatformInfoManager rules = PlatformInfoManager.getInstance();
        // A platform value of 1, which is also the default when the value is absent, selects the
        // compact form. Any other value keeps the floating card unless the screen is medium.
        useCompactLayout = (rules.readInt(36, 1) == 1);

        // Layout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Compact forms span the parent and sit flush on the bottom. Otherwise the width comes
        // from scaleScreenWidth with a 0.8 factor, and the bar floats 21dp above the bottom.
        params.width = (compact || useCompactLayout) ? ViewGroup.LayoutParams.MATCH_PARENT : (int) DensityUtil.scaleScreenWidth(0.8F, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = (compact || useCompactLayout) ? 0 : bottomMargin;
        setLayoutParams(params);

        // Padding
        int paddingLeft = (compact || useCompactLayout) ? compactPadding : basePadding;
        setPadding(paddingLeft, 0, 0, 0);
        // The left padding goes on the bar and the matching right padding on the close icon. This
        // way the icon's touch area reaches the bar's right edge.
        iconView.setPadding(0, 0, paddingLeft, 0);

        // Background.
        if (!compact) {
            // On medium screens this step is skipped, and the background comes only from
            // applyTheme.
            int bg = useCompactLayout ? 518584444 : 397624180;
            ViewUtil.setBackgroundKeepPadding(this, ThemeHolder.getTheme().getDrawable(bg));
        }
    }

    @Override
    public final void refreshText() {
        // Message.
        String tips = tipsKey == null ? "" : ConfigStore.getInstance().getString(tipsKey, tipsKey);
        // The rule is skipped for a null or empty target, because String.replace with an empty
        // target would insert the replacement between every character.
        if (!TextUtils.isEmpty(replaceTarget)) {
            tips = tips.replace(replaceTarget, replacement);
        }
        tipsView.setText(tips);

        // Action btn.
        String action = actionKey == null ?
            null : ConfigStore.getInstance().getString(actionKey, actionKey);
        // A null action key sets null text, which TextView shows as empty.
        actionView.setText(action);
    }

    @Override
    public final void applyTheme() {
        Theme theme = ThemeHolder.getTheme();

        // Background.
        int bg = (compact || useCompactLayout) ? 518584444 : 397624180;
        ViewUtil.setBackgroundKeepPadding(this, theme.getDrawable(bg));

        ViewUtil.setBackgroundKeepPadding(actionView, theme.getDrawable(12290929));

        tipsView.setTextColor(theme.getColor(-228726844));
        actionView.setTextColor(theme.getColor(446316919));
        iconView.setImageDrawable(
            theme.getDrawable(228216433, iconSize, iconSize));
    }

    // A replacement rule, which will replace 'replaceTarget' in Tips' text with 'replacement'.
    public void setReplaceRule(String replaceTarget, String replacement) {
        this.replaceTarget = replaceTarget;
        this.replacement = replacement;
    }

    // Sets the key of the tips text.
    public void setTipsText(String keyId) {
        tipsKey = keyId;
    }

    // Sets the key of the action button text.
    public void setActionBtnText(String keyId) {
        actionKey = keyId;
    }

    @Override
    public final void reset() {
        if (pendingRequest != null) {
            // The held request is recycled and dropped, so a later tip cannot reuse it. The keys
            // are cleared too, but the views keep their old text until refreshText runs.
            pendingRequest.recycle();
            pendingRequest = null;
        }

        // Reset texts.
        tipsKey = null;
        actionKey = null;
        replaceTarget = null;
        replacement = null;
    }

    @Override
    public void setObserver(MessageHandler observer) {
        this.observer = observer;
    }

    @Override
    public final View asView() {
        return this;
    }

    // Keeps a copy of the request with entry 451 set to true.
    @Override
    public void setData(Message2 request) {
        pendingRequest = Message2.copyOf(request).put(451, true);
    }
}
