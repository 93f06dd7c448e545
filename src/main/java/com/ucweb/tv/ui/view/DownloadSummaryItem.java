/*
 * Shows a two-line summary, a file count and a total size, inside the download card of the home
 * menu. The constructor builds a vertical container with two text views, which MenuItem.setContent
 * places under the card's title. refreshSummary fills them from the download manager's task list
 * and a localized template. It runs on each text update and on command 47, while applyTheme only
 * recolors the two views.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.util.FileNameUtils;
import com.ucweb.tv.util.ScreenScale;

final class DownloadSummaryItem extends MenuItemBase {

    final HomeMenuPage owner2;
    /**
     * Scaled with axis code 2, the code HomeMenuPage uses for vertical values; it pushes the count
     * line down inside the card's column.
     */
    private final int titleTopMargin = ScreenScale.scaleForScreen(66, 2);
    private TextView fileCountView = null;
    private TextView sizeView = null;
    private LinearLayout container = null;

    public DownloadSummaryItem(HomeMenuPage page, Context context) {
        // The byte marker selects the MenuItemBase constructor that only stores the owner.
        super(page, (byte) 0);
        owner2 = page;
        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        fileCountView = new TextView(owner2.context);
        fileCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeMenuPage.textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = titleTopMargin;
        fileCountView.setLayoutParams(params);
        sizeView = new TextView(owner2.context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeMenuPage.textSize);
        sizeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(fileCountView);
        container.addView(sizeView);
    }

    @Override
    public final void updateText() {
        super.updateText();
        refreshSummary();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        Theme themeManager = ThemeManager.getTheme();
        fileCountView.setTextColor(themeManager.getColor(-2112627241));
        sizeView.setTextColor(themeManager.getColor(-2112627241));
    }

    @Override
    public final boolean processCommand(int commandId, Message2 args1, Message2 args2) {
        switch (commandId) {
        case 47:
            refreshSummary();
            break;
        }

        // Returns false even after refreshing, so callers see command 47 as unhandled here.
        return false;
    }

    @Override
    public final View getContentView() {
        return container;
    }

    /**
     * Sums field 16 of every task in list 1005 and formats the total with FileNameUtils. It then
     * fills the $FILES$ and $SIZE$ placeholders of the n_files_n_size string and splits the result
     * on ';'. A template such as "$FILES$ files;$SIZE$" with 3 tasks gives "3 files" on the first
     * view and the formatted size on the second.
     */
    private void refreshSummary() {// n_files_n_size
        int fileCount = VideoDownloadManager.getInstance().getTaskCount(1005);
        long totalSize = 0;
        for (int i = 0; i < fileCount; i++) {
            totalSize += VideoDownloadManager.getInstance().getTaskAtIndex(1005, i).getLong(16);
        }

        String sizeString = FileNameUtils.formatFileSize(totalSize);
        ResourceManager resMgr = ResourceManager.getInstance();
        String summary = resMgr.getString("n_files_n_size", "");
        summary = summary.replace("$FILES$", fileCount + "");
        summary = summary.replace("$SIZE$", sizeString);
        String[] lines = summary.split(";");
        // Any other part count leaves both views showing their previous text. One case is the
        // single empty part produced when the resource falls back to "".
        if (lines.length == 2) {
            fileCountView.setText(lines[0]);
            sizeView.setText(lines[1]);
        }
    }
}
