/*
 * Builds one horizontal row: a logo image, a weighted vertical frame holding single-line title and
 * subtitle, and a trailing arrow image. Callers fill it through integer field codes in
 * setFieldData and setFieldVisibility, or through setLogo, and getId returns the stored item id.
 * applyTheme pulls background, text colors and the arrow drawable from the current theme, both at
 * construction and on command 511. Both applyTheme and the logo setters end in refreshLogo, which
 * picks the logo drawing by logoType.
 */
package com.ucweb.ui.view;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.model.TabStore;
import com.ucweb.ui.vg.VgDrawable;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.StringUtils;

@SuppressLint("ViewConstructor")
public class NaviBookmarkPanelItem extends LinearLayout implements CommandHandler {

    /**
     * Set through setFieldData field 0 and returned by getId in place of the view id.
     */
    private int itemId = 0;

    /**
     * Selects the refreshLogo branch; 0, the default, or any value other than 1 to 3 leaves
     * logoView untouched.
     */
    private int logoType = 0;

    private ProImageView logoView = null;

    private TextView titleView = null;

    private TextView subtitleView = null;

    private ProImageView arrowView = null;

    /**
     * Only stored and read back here; defaults to true.
     */
    private boolean leaf = true;

    public NaviBookmarkPanelItem(final Context context) {
        super(context);

        setOrientation(HORIZONTAL);

        this.logoView = new ProImageView(context);
        final LinearLayout.LayoutParams vs = new LinearLayout.LayoutParams((int) TabStore.iconSize, (int) TabStore.iconSize);
        vs.gravity = Gravity.CENTER_VERTICAL;
        vs.leftMargin = DensityUtil.dpToPx(22f);
        addView(this.logoView, vs);

        final LinearLayout frame = new LinearLayout(context);
        // Zero width with weight 1 gives the text frame whatever width the logo and arrow leave,
        // so the arrow keeps its place.
        final LinearLayout.LayoutParams fs = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        fs.leftMargin = DensityUtil.dpToPx(22f);
        fs.rightMargin = DensityUtil.dpToPx(30f);
        frame.setGravity(Gravity.CENTER_VERTICAL);
        frame.setLayoutParams(fs);
        frame.setOrientation(VERTICAL);
        addView(frame);

        this.titleView = new TextView(context);
        this.titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleView.setSingleLine();
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(18f));
        frame.addView(this.titleView);

        this.subtitleView = new TextView(context);
        this.subtitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.subtitleView.setSingleLine();
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(14f));
        frame.addView(this.subtitleView);

        this.arrowView = new ProImageView(context);
        final int size = DensityUtil.dpToPx(23f);
        final LinearLayout.LayoutParams rs = new LinearLayout.LayoutParams(size, size);
        rs.gravity = Gravity.CENTER_VERTICAL;
        rs.rightMargin = DensityUtil.dpToPx(25f);
        addView(this.arrowView, rs);

        // Runs last because it colors the title, subtitle and arrow views created above.
        applyTheme();
    }

    /**
     * Uses the same codes as setFieldData: 3 title, 4 subtitle, 5 arrow; any other code is
     * ignored.
     */
    public void setFieldVisibility(final int field, final int visibility) {
        switch (field) {

        case 3:
            this.titleView.setVisibility(visibility);
            break;

        case 4:
            this.subtitleView.setVisibility(visibility);
            break;

        case 5:
            this.arrowView.setVisibility(visibility);
            break;
        }
    }

    /**
     * Fields 0 and 2 unbox an Integer, so null throws NullPointerException; a wrong type in any
     * case throws ClassCastException.
     */
    public void setFieldData(final int field, final Object data) {
        switch (field) {

        case 0:
            this.itemId = (Integer) data;
            break;

        case 3:
            this.titleView.setText((String) data);
            break;

        case 4:
            final String subtitle = StringUtils.toDisplayUrl((String) data);
            this.subtitleView.setText(subtitle);
            break;

        case 5:
            this.arrowView.setDrawable((Drawable) data);
            break;

        // Only changes the type; for type 1 the drawable already held by logoView is reused.
        case 2:
            final int logoType = (Integer) data;
            this.logoType = logoType;
            refreshLogo();
            break;
        }
    }

    /**
     * 设置Logo数据
     * @param type logo类型
     * @param data logo数据
     */
    public void setLogo(final int type, final Drawable data) {
        this.logoType = type;

        // Only type 1 keeps the passed drawable; for types 2 and 3 data is ignored and refreshLogo
        // takes the icon from the theme.
        if (1 == this.logoType) {
            this.logoView.setDrawable(data);
        }
        refreshLogo();
    }

    public void setLeaf(final boolean leaf) {
        this.leaf = leaf;
    }

    public final boolean isLeaf() {
        return this.leaf;
    }

    @Override
    public int getId() {
        return this.itemId;
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // Reads the theme on every call, so command 511 refreshes all colors; the arrow is
        // replaced by a fresh theme drawable, overwriting any drawable set through field 5.
        final Theme rs = ThemeHolder.getTheme();
        setBackgroundDrawable(rs.getDrawable(62271476));
        this.titleView.setTextColor(rs.getColor(-1429801169));
        this.subtitleView.setTextColor(rs.getColor(-547666838));

        final VgDrawable df1 = (VgDrawable) rs.getDrawable(1381982865);
        this.arrowView.setDrawable(df1.setTintColors(rs.getColorStateList(-921210372)));

        // Lets themed logo types 2 and 3 take the new theme and type 1 re-check night mode.
        refreshLogo();
    }

    /**
     * 刷新Logo
     */
    private void refreshLogo() {
        Drawable logo = null;

        switch (this.logoType) {

        case 1:
            logo = this.logoView.getDrawable();
            // Clearing the filter outside night mode undoes an earlier tint when the mode is
            // switched off.
            if (SystemInfo.getInstance().getBool("night_mode")) {
                ColorFilterUtil.applyTintFilter(logo);
            }
            else {
                ColorFilterUtil.clearColorFilter(logo);
            }
            // logo is the instance logoView already holds, so ProImageView.setDrawable returns at
            // once without relayout or invalidate.
            this.logoView.setDrawable(logo);
            break;

        case 2:
            final VgDrawable df1 = (VgDrawable) ThemeHolder.getTheme().getDrawable(1608796495);
            // Tinted with the same color state list as the arrow.
            df1.setTintColors(ThemeHolder.getTheme().getColorStateList(-921210372));
            logo = df1;
            this.logoView.setDrawable(logo);
            break;

        case 3:
            final VgDrawable df2 = (VgDrawable) ThemeHolder.getTheme().getDrawable(1451898920);
            df2.setTintColors(ThemeHolder.getTheme().getColorStateList(-921210372));
            logo = df2;
            this.logoView.setDrawable(logo);
            break;
        }
    }

    @Override
    public boolean processCommand(final int id, final Message2 param, final Message2 result) {
        boolean handled = true;
        switch (id) {

        case 511:
            applyTheme();
            break;

        default:
            handled = false;
            break;
        }
        // No parent call, so unhandled ids just return false.
        return handled;
    }

}
