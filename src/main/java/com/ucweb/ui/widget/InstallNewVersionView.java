/*
 * Dialog panel offering to install a new version, built from an inflated layout with a title,
 * guidance text, separators and OK and cancel buttons. The constructor inflates the layout, looks
 * up the child views and attaches click listeners, then applies the theme and texts; those last
 * two steps depend on the looked-up views. Command 1107 stores a file name and path, taken from a
 * TaskBundle, in package-visible fields. refresh and onThemeChanged, from DialogCommandTarget,
 * repeat the text step and the theme step separately.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.core.Message2;

@SuppressLint("ViewConstructor")
public class InstallNewVersionView extends RelativeLayout implements DialogCommandTarget {
    private Context context = null;
    MessageHandler listener = null;
    private TextView titleView = null;
    private TextView guidanceView = null;
    private ImageView divider = null;
    private ImageView topSeparator = null;
    private ImageView bottomSeparator = null;
    private Button okButton = null;
    private Button cancelButton = null;

    String fileName = null;
    String filePath = null;

    public InstallNewVersionView(Context context, MessageHandler listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The panel's fixed pixel size comes from two dimension resources and is set as
        // LinearLayout params.
        int width = this.context.getResources().getDimensionPixelSize(2131492953);
        int height = this.context.getResources().getDimensionPixelSize(2131492954);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // Inflates directly into this view (attachToRoot true), so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(this.context).inflate(2130903091, this, true);
        this.titleView = (TextView) findViewById(2131558490);
        this.guidanceView = (TextView) findViewById(2131558621);
        this.divider = (ImageView) findViewById(2131558442);
        this.topSeparator = (ImageView) findViewById(2131558444);
        this.bottomSeparator = (ImageView) findViewById(2131558498);
        this.okButton = (Button) findViewById(2131558497);
        this.cancelButton = (Button) findViewById(2131558499);
        // The cancel button gets InstallNowClickListener and the OK button gets
        // InstallUrlClickListener. Both receive this view.
        this.cancelButton.setOnClickListener(new InstallNowClickListener(this));
        this.okButton.setOnClickListener(new InstallUrlClickListener(this));
        // Both calls dereference the views found above, so they must follow the lookups.
        applyTheme();
        refreshTexts();
    }

    public void setFileName(String name) {
        this.fileName = name;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    @Override
    @SuppressLint("SdCardPath")
    public boolean processCommand(int command, Message2 msgReq, Message2 msgRep) {
        switch (command) {
            case 1107:
                // The request must carry a TaskBundle under key 185. A missing name (17) becomes
                // "unknow" and a missing path (18) becomes "/sdcard/".
                TaskBundle info = (TaskBundle) msgReq.get(185);
                String filename = info.getString(17, "unknow");
                String filepath = info.getString(18, "/sdcard/");
                setFileName(filename);
                setFilePath(filepath);
                return true;
            default:
                return false;
        }
    }

    private void refreshTexts() {
        this.titleView.setText(ResourceManager.getInstance().getString("install_new_version", "installinfo"));
        this.guidanceView.setText(ResourceManager.getInstance().getString("install_new_version_guidance", "versionguidance"));
        this.okButton.setText(ResourceManager.getInstance().getString("ok", "ok"));
        this.cancelButton.setText(ResourceManager.getInstance().getString("cancel", "cancel"));
    }

    private void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        setBackgroundDrawable(theme.getDrawable(367312016));
        // Only the bottom padding changes, to 12 scaled units. The other sides keep their current
        // values, including any padding the background drawable applied.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), ScreenUtil.scaleToPixels(12.0f));
        this.titleView.setTextColor(theme.getColor(305218958));
        this.divider.setBackgroundColor(theme.getColor(-1263342960));
        this.guidanceView.setTextColor(theme.getColor(1484770003));
        this.topSeparator.setBackgroundColor(theme.getColor(-1579487238));
        this.bottomSeparator.setBackgroundColor(theme.getColor(-1579487238));
        // Both buttons share one drawable and one colour-state list, so their pressed and normal
        // states follow the theme together.
        this.cancelButton.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
        this.cancelButton.setTextColor(ThemeHolder.getTheme().getColorStateList(-1171526684));
        this.okButton.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
        this.okButton.setTextColor(ThemeHolder.getTheme().getColorStateList(-1171526684));
    }

    @Override
    public final void refresh() {
        // Re-reads only the texts; colours and drawables are left alone.
        refreshTexts();
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
