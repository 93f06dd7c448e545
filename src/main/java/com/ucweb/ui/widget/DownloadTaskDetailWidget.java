/*
 * Dialog content showing the details of one download task, with buttons to copy its name, URL and
 * referrer. The constructor inflates the layout into this view and looks up every child. It wires
 * the copy buttons to onClick and the close button to DownloadTaskDetailClickListener, then
 * applies the theme and the text. At that point task is null, so the fields start blank and
 * copying is disabled. Command 857 fetches the task whose id is under key 272 from
 * VideoDownloadManager and fills the fields through updateTask. refresh reloads every label and
 * refills the fields from the stored task; onThemeChanged only recolours.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.FileNameUtils;

public class DownloadTaskDetailWidget extends LinearLayout implements View.OnClickListener, DialogCommandTarget {

    private Context context = null;
    MessageHandler  messageHandler = null;
    private ScrollView scrollView = null;
    private TextView detailTitle = null;
    private TextView nameLabel = null;
    private TextView urlLabel = null;
    private TextView referrerLabel = null;
    private TextView nameView = null;
    private TextView sizeView = null;
    private TextView partialView = null;
    private TextView pathView = null;
    private TextView urlView = null;
    private TextView referrerView = null;
    private Button copyNameButton = null;
    private Button copyUrlButton = null;
    private Button copyReferrerButton = null;
    private Button closeButton = null;
    private View divider1 = null;
    private View divider2 = null;
    private View divider3 = null;
    private View divider4 = null;
    private View divider5 = null;
    /**
     * The last bundle shown. refreshText passes it back to updateTask, so a language change also
     * rebuilds the localized value prefixes.
     */
    private TaskBundle task = null;

    public DownloadTaskDetailWidget(Context outsideContext, MessageHandler msgHandler) {
        super(outsideContext);
        context = outsideContext;
        messageHandler = msgHandler;
        LayoutInflater.from(context).inflate(2130903072, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);//设置内容布局的排列方式
        setPadding(0, 0, 0, 0);
        scrollView = (ScrollView) findViewById(R.id.detail_ScrollView);
        //详细控件
        scrollView.setHorizontalFadingEdgeEnabled(true);
        // The fading edge length is a raw pixel value and is not scaled to the screen.
        scrollView.setFadingEdgeLength(90);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        divider1 = findViewById(R.id.title_divider);
        divider2 = findViewById(R.id.name_divider);
        divider3 = findViewById(R.id.url_divider);
        divider4 = findViewById(R.id.referrer_divider);
        divider5 = findViewById(R.id.buttonSplite);
        detailTitle = (TextView) findViewById(R.id.detailTitle);
        nameLabel = (TextView) findViewById(R.id.name_label);
        urlLabel = (TextView) findViewById(R.id.uri_label);
        referrerLabel = (TextView) findViewById(R.id.referrer_label);
        nameView = (TextView) findViewById(R.id.name_detail);
        sizeView = (TextView) findViewById(R.id.size_detail);
        partialView = (TextView) findViewById(R.id.partial_detail);
        pathView = (TextView) findViewById(R.id.pathDetail);
        urlView = (TextView) findViewById(R.id.uri_detail);
        referrerView = (TextView) findViewById(R.id.referrer_detail);
        copyNameButton = (Button) findViewById(R.id.copy_name);
        copyUrlButton = (Button) findViewById(R.id.copy_uri);
        copyReferrerButton = (Button) findViewById(R.id.copy_referrer);
        closeButton = (Button) findViewById(R.id.close);
        copyNameButton.setPadding(0, 0, 0, 0);
        copyUrlButton.setPadding(0, 0, 0, 0);
        copyReferrerButton.setPadding(0, 0, 0, 0);
        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setOnClickListener(new DownloadTaskDetailClickListener(this));
        copyUrlButton.setOnClickListener(this);
        copyReferrerButton.setOnClickListener(this);
        copyNameButton.setOnClickListener(this);
        // Runs after every lookup above; refreshText ends in updateTask, which touches the value
        // views and the copy buttons.
        applyThemeColors();
        refreshText();
    }

    /**
     * A null bundle blanks all fields, disables copying and clears task. A later refreshText
     * therefore keeps the view blank.
     */
    private void updateTask(TaskBundle bundle) {
        if(bundle == null){
            nameView.setText("");
            sizeView.setText("");
            partialView.setText("");
            pathView.setText("");
            urlView.setText("");
            referrerView.setText("");
            copyNameButton.setEnabled(false);
            copyUrlButton.setEnabled(false);
            copyReferrerButton.setEnabled(false);
            task = null;
        }else{
            // Key 17 falls back to "unknown". The following lines fill the size, partial-download,
            // path, URL and referrer rows from keys 15, 21, 18, 19 and 20.
            nameView.setText(bundle.getString(17, "unknown"));
            sizeView.setText(ResourceManager.getInstance().getString("file_size", "size") + FileNameUtils.formatFileSize(bundle.getLong(15)));
            // Key 21 equal to 1 selects the supported text; any other value, including the default
            // 0, selects the unsupported text.
            String text = bundle.getInt(21, 0) == 1 ? ResourceManager.getInstance().getString("support", "support") :ResourceManager.getInstance().getString("no_support", "nosupport");
            partialView.setText(ResourceManager.getInstance().getString("partial_download", "partial") + text);
            pathView.setText(ResourceManager.getInstance().getString("download_path", "path") + bundle.getString(18, ""));
            urlView.setText(bundle.getString(19, ""));
            text = bundle.getString(20, "");
            referrerView.setText(text);
            copyNameButton.setEnabled(true);
            copyUrlButton.setEnabled(true);
            // Referrer copying is enabled only when the referrer is non-empty, while name and URL
            // copying are always enabled once a task is shown.
            if (text==null||text.length() == 0) {
                copyReferrerButton.setEnabled(false);
            } else {
                copyReferrerButton.setEnabled(true);
            }
            task = bundle;
        }
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity to its copy button and takes the text currently
        // shown beside it. Any other view leaves text null, so nothing is sent. Otherwise the text
        // goes under key 192 in message 519, and the param is recycled after the handler returns.
        String text = null;
        if (view == copyNameButton) {
            text = nameView.getText().toString();
        } else if (view == copyUrlButton) {
            text = urlView.getText().toString();
        } else if (view == copyReferrerButton) {
            text = referrerView.getText().toString();
        }

        if (text != null) {
            Message2 param = Message2.obtain();
            param.put(192, text);
            messageHandler.handleMessage(519, param, null);
            param.recycle();
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 param1,Message2 param2){
        boolean ret = true;
        switch (commandId){
            case 857:{
                // Unboxes key 272, so param1 must be present and hold an Integer there. If getTask
                // returns null, updateTask blanks the dialog.
                final int idx = (Integer)param1.get(272);
                updateTask(VideoDownloadManager.getInstance().getTask(idx));
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * The three copy buttons share one label. The method ends by refilling the value rows, whose
     * prefixes are localized too.
     */
    private void refreshText() {
        detailTitle.setText(ResourceManager.getInstance().getString("task_detail", "detail"));
        nameLabel.setText(ResourceManager.getInstance().getString("file_name", "name"));
        urlLabel.setText(ResourceManager.getInstance().getString("download_url", "uri"));
        referrerLabel.setText(ResourceManager.getInstance().getString("referrer_url", "refuri"));
        closeButton.setText(ResourceManager.getInstance().getString("close", "close"));
        String text = ResourceManager.getInstance().getString("copy", "copy");
        copyNameButton.setText(text);
        copyUrlButton.setText(text);
        copyReferrerButton.setText(text);
        updateTask(task);
    }

    private void applyThemeColors() {
        ThemeManager theme = ThemeHolder.getTheme();
        setBackgroundDrawable(theme.getDrawable(367312016));
        // setBackgroundDrawable can replace the view's padding with the drawable's own, so the
        // bottom is forced back to 0 while the other sides keep the new values.
        setPadding(getPaddingLeft(), getPaddingTop(),getPaddingRight(), 0);

        detailTitle.setTextColor(theme.getColor(1484770003));
        divider1.setBackgroundDrawable(theme.getColorDrawable(1066844338));
        divider2.setBackgroundDrawable(theme.getColorDrawable(1066844338));
        divider3.setBackgroundDrawable(theme.getColorDrawable(1066844338));
        divider4.setBackgroundDrawable(theme.getColorDrawable(1066844338));
        final int textColor = theme.getColor(1484770003);
        copyNameButton.setTextColor(textColor);
        copyUrlButton.setTextColor(textColor);
        copyReferrerButton.setTextColor(textColor);
        urlLabel.setTextColor(textColor);
        nameLabel.setTextColor(textColor);
        referrerLabel.setTextColor(textColor);

        copyNameButton.setBackgroundDrawable(theme.getDrawable(226039425, -1, -1));
        copyUrlButton.setBackgroundDrawable(theme.getDrawable(226039425, -1, -1));
        copyReferrerButton.setBackgroundDrawable(theme.getDrawable(226039425, -1, -1));

        nameView.setTextColor(textColor);
        sizeView.setTextColor(textColor);
        partialView.setTextColor(textColor);
        pathView.setTextColor(textColor);
        urlView.setTextColor(textColor);
        referrerView.setTextColor(textColor);
        divider5.setBackgroundDrawable(theme.getColorDrawable(1066844338));
        closeButton.setBackgroundDrawable(theme.getDrawable(62271476));
        // A colour state list lets the close text change with the button's pressed or disabled
        // state.
        closeButton.setTextColor(theme.getColorStateList(-1171526684));
    }

    @Override
    public final void refresh() {
        refreshText();
    }

    @Override
    public final void onThemeChanged() {
        applyThemeColors();
    }

}
