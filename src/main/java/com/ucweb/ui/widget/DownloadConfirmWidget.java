/*
 * Confirmation panel for a pending download. It lets the user edit the file name, pick a save
 * folder and see a tip, then sends the download request through the message handler. setData fills
 * the form from a Message2 bundle, and validateInput re-checks the name, path and free space after
 * each change, setting the tip and telling the handler whether the form is valid. The field state
 * picks the mode: 0 is the form, and 1 is the FileMgr folder picker that showSelector slides in
 * over the form and finishSelector slides back out. processCommand gives the same confirm and
 * cancel commands a different meaning in each mode.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.core.Message2;
import com.ucweb.entity.ContentInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.local.ConfigManager;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.StorageSpaceChecker;
import com.ucweb.setting.SettingsManager;
import com.ucweb.setting.StorageInfo;
import com.ucweb.ui.RefreshableWidget;
import com.ucweb.ui.flux.animation.FluxAnimator;
import com.ucweb.ui.flux.tween.Animatable;
import com.ucweb.ui.flux.tween.AnimationSet;
import com.ucweb.ui.flux.tween.PropertyTween;
import com.ucweb.ui.flux.tween.easing.Easing;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.FileNameUtil;
import com.ucweb.util.FormatUtils;

@SuppressLint(value={"ViewConstructor"})
public class DownloadConfirmWidget
extends FrameLayout
implements CommandHandler,
RefreshableWidget {
    // These pixel sizes are converted from dp once, in the static initializer, when the class
    // loads.
    private static final int iconSize;
    private static final int inputPadding;
    private static final int maxHeight;
    private static final int titleTextSize;
    // The URL, referrer and user agent are taken unchanged from setData's bundle and copied into
    // the download request on confirm.
    private String url;
    private String referrer;
    private String userAgent;
    // A size of zero means unknown; validateInput then shows the unknown-size text and passes zero
    // to the space check.
    private long fileSize;
    private Point anchorPoint;
    // Holds the save path as received in setData, so confirm can report whether the user changed
    // it.
    private String originalPath;
    // Holds the name proposed by setData, compared case-insensitively on confirm to detect a user
    // edit.
    private String defaultFileName;
    private String extraData;
    // HTML for the tip line; it is set by validateInput and drawn by showTip.
    private String tipHtml;
    // The current target folder, replaced when the path picker is confirmed.
    private String savePath;
    // Built on the first showSelector call using the width at that moment, then reused: it plays
    // forwards to show the picker and reversed to hide it.
    private AnimationSet slideAnimator;
    // The root view's size, recorded in showSelector; finishSelector restores viewHeight, because
    // onMeasure changes the height while the picker is open.
    private int viewWidth;
    private int viewHeight;
    // 0 means the form is shown and 1 means the folder picker is open; onMeasure, processCommand
    // and updateButtons all branch on it.
    int state = 0;
    private View.OnClickListener clickListener = new EditClickListener(this);
    private TextWatcher textWatcher = new InputTextWatcher(this);
    private View.OnFocusChangeListener focusListener = new EditFocusListener(this);
    private MessageHandler messageHandler;
    private View rootView;
    private ImageView fileIcon;
    private ImageView folderIcon;
    EditText nameEdit;
    private EditText pathEdit;
    private TextView tipView;
    private FileMgr pathSelector;

    // Selects the file name without its extension
    static void selectBaseName(DownloadConfirmWidget widget) {
        // The selection is limited to the base name, and the extra minus one drops the dot: for
        // "photo.jpg", 9 - 3 - 1 = 5 selects "photo". A name with no extension is selected whole.
        String fileName = widget.getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            String extension = FileNameUtil.getExtension(fileName);
            // This applies only while the selection ends at position 0, so a caret or selection
            // the user has already placed is left alone.
            if (widget.nameEdit.getSelectionEnd() == 0) {
                widget.nameEdit.setSelection(0, TextUtils.isEmpty(extension) ? fileName.length() : fileName.length() - extension.length() - 1);
            }
        }
    }

    // Only switches the mode flag and returns it; the slide animation is started separately by
    // showSelector.
    static int enterSelectorState(DownloadConfirmWidget widget) {
        widget.state = 1;
        return 1;
    }

    public DownloadConfirmWidget(Context context, MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.widget, null, false);
        this.fileIcon = (ImageView)this.rootView.findViewById(2131558507);
        this.folderIcon = (ImageView)this.rootView.findViewById(2131558509);
        this.nameEdit = (EditText)this.rootView.findViewById(2131558508);
        this.nameEdit.addTextChangedListener(this.textWatcher);
        this.nameEdit.setOnClickListener(this.clickListener);
        // Both edits start non-focusable; setData resets the name edit to non-focusable again for
        // every new download.
        this.nameEdit.setFocusable(false);
        this.nameEdit.setOnFocusChangeListener(this.focusListener);
        // No suggestions keeps the keyboard from offering corrections to file names and paths.
        this.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.pathEdit = (EditText)this.rootView.findViewById(2131558510);
        this.pathEdit.setFocusable(false);
        this.pathEdit.setOnClickListener(this.clickListener);
        this.pathEdit.addTextChangedListener(this.textWatcher);
        this.pathEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.tipView = (TextView)this.rootView.findViewById(2131558511);
        this.tipView.setTextSize(0, titleTextSize);
        // The picker is added after the form, so it draws above it, and it stays GONE until
        // showSelector.
        this.pathSelector = new FileMgr(this.getContext(), this.messageHandler, true);
        this.addView(this.rootView);
        this.addView(this.pathSelector);
        this.pathSelector.setVisibility(View.GONE);
        // Theme and content are applied once here, before any data arrives, so the views are
        // styled from the start.
        this.onThemeChanged();
        this.refreshContent();
    }

    public final void showSelector() {
        // The size is read before the picker opens, because onMeasure changes the measured height
        // while the state is 1.
        this.viewHeight = this.rootView.getHeight();
        this.viewWidth = this.rootView.getWidth();
        if (this.slideAnimator == null) {
            // Over 250 ms the form moves from 0 to -viewWidth while the picker moves from
            // viewWidth to 0, so the two slide left together.
            this.slideAnimator = AnimationSet.of(new Animatable[]{PropertyTween.of(1, new Object[]{this.rootView}).from(0).to(- this.viewWidth), PropertyTween.of(1, new Object[]{this.pathSelector}).from(this.viewWidth).to(0)}).setDuration(250).setInterpolator(Easing.DEFAULT);
        }
        this.pathSelector.setVisibility(View.VISIBLE);
        // Moves the picker to its starting offset before the animation starts, so it begins off to
        // the right.
        FluxAnimator.wrap(this.pathSelector).setTranslationX((float)this.viewWidth);
        this.slideAnimator.setReversed(false).start();
        // The picker opens at the folder currently in use, and the keyboard is hidden using the
        // name edit's window token.
        this.pathSelector.openPath(this.savePath);
        ((InputMethodManager)this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        switch (this.state) {
            default: {
                return;
            }
            case 1: 
        }
        // In picker mode the height is the smaller of a stored setting (default 1000) minus 122 dp
        // and the 400 dp cap. For example, at density 2 that is min(1000 - 244, 800) = 756 px.
        int height = Math.min(SettingsManager.getInstance().getInt(9, 1000) - DensityUtil.dpToPx(122.0f), maxHeight);
        this.setMeasuredDimension(this.getMeasuredWidth(), height);
        // Children are measured with an exact height so the form and the picker both fill the
        // capped height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
        this.measureChildren(widthMeasureSpec, heightSpec);
    }

    // Needs showSelector to have run first, because it reverses slideAnimator and reuses
    // viewHeight. A confirmed folder is saved as the default download path only when the form then
    // validates.
    private void finishSelector(boolean confirmed) {
        if (confirmed) {
            this.savePath = this.pathSelector.getSelectedPath();
            this.pathEdit.setText(this.savePath);
            if (this.validateInput()) {
                ConfigManager.getInstance().putString("download_path", this.savePath);
            }
        }
        // Restores the height recorded before the picker opened, undoing the height set by
        // onMeasure.
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.viewHeight));
        this.slideAnimator.setReversed(true).start();
    }

    // Fills the form for a new download and ends with validateInput, so the tip and the
    // valid/invalid message match the new data.
    public void setData(Message2 bundle) {
        this.url = (String)bundle.get(40);
        this.referrer = (String)bundle.get(42);
        this.userAgent = (String)bundle.get(47);
        this.anchorPoint = (Point)bundle.get(177);
        // If the extra key is absent, extraData keeps any value from an earlier setData call.
        if (Message2.contains(bundle, 519)) {
            this.extraData = (String)bundle.get(519);
        }
        String contentDisposition = (String)bundle.get(46);
        String mimeType = (String)bundle.get(45);
        this.savePath = (String)bundle.get(198);
        this.originalPath = this.savePath;
        // The name comes from Content-Disposition first; if that gives nothing, it is guessed from
        // the URL, the disposition and the MIME type.
        String fileName = FormatUtils.parseFileName(contentDisposition);
        if (TextUtils.isEmpty(fileName)) {
            fileName = URLUtil.guessFileName(this.url, contentDisposition, mimeType);
        }
        ContentInfo contentInfo = (ContentInfo)Message2.getOrDefault(bundle, 227, null);
        // Image content of type 2 or 3 with no extension gets ".jpg" appended: "img" becomes
        // "img.jpg".
        if (contentInfo != null && (contentInfo.type == 2 || contentInfo.type == 3) && !FileNameUtil.hasExtension(fileName)) {
            fileName = fileName + ".jpg";
        }
        // The extension is taken before the untitled fallback below, so the icon follows the name
        // that was parsed or guessed.
        String extension = FileNameUtil.getExtension(fileName);
        this.nameEdit.setFocusable(false);
        if (TextUtils.isEmpty(fileName)) {
            fileName = ConfigStore.getInstance().getString("untitled", "untitled");
        }
        this.defaultFileName = fileName;
        this.nameEdit.setText(fileName);
        this.fileIcon.setImageDrawable(ThemeHolder.getTheme().getScaledDrawable(FileNameUtil.getIconId(extension), iconSize, iconSize));
        this.pathEdit.setText(this.savePath);
        // A missing size defaults to 0, which validateInput shows as unknown.
        this.fileSize = ((Long)Message2.getOrDefault(bundle, 48, 0L)).longValue();
        this.validateInput();
    }

    private void showTip() {
        // An empty tip leaves whatever text is already in the tip view.
        if (!TextUtils.isEmpty(this.tipHtml)) {
            this.tipView.setText(Html.fromHtml(this.tipHtml));
        }
    }

    @Override
    public final void refreshContent() {
        this.pathSelector.processCommand(505, null, null);
    }

    @Override
    public final void onThemeChanged() {
        Theme themeResources = ThemeHolder.getTheme();
        // Horizontal padding is set on each edit while the theme's top and bottom padding are
        // kept; the tip is then redrawn in the new colours.
        this.folderIcon.setImageDrawable(themeResources.getScaledDrawable(593348843, iconSize, iconSize));
        this.nameEdit.setBackgroundDrawable(themeResources.getDrawable(114303934));
        this.nameEdit.setTextColor(ThemeHolder.getTheme().getColor(1484770003));
        this.nameEdit.setPadding(inputPadding, this.nameEdit.getPaddingTop(), inputPadding, this.nameEdit.getPaddingBottom());
        this.pathEdit.setBackgroundDrawable(themeResources.getDrawable(486265896));
        this.pathEdit.setPadding(inputPadding, this.pathEdit.getPaddingTop(), inputPadding, this.pathEdit.getPaddingBottom());
        this.pathEdit.setTextColor(ThemeHolder.getTheme().getColor(1484770003));
        this.tipView.setTextColor(ThemeHolder.getTheme().getColor(-340777033));
        this.showTip();
        this.pathSelector.processCommand(511, null, null);
    }

    // Any state other than 0 or 1 swallows every command by returning true. In either state, an
    // unlisted command returns false.
    @Override
    public boolean processCommand(int command, Message2 params, Message2 result) {
        switch (this.state) {
            default: {
                return true;
            }
            case 0: {
                switch (command) {
                    default: {
                        return false;
                    }
                    case 1799: {
                        // Cancel on the form only notifies the handler and returns false, leaving
                        // the command to other handlers.
                        this.messageHandler.handleMessage(1285, null, null);
                        return false;
                    }
                    case 1798: {
                        // Name and path changes are reported separately and compared
                        // case-insensitively, so "Photo.JPG" against "photo.jpg" counts as
                        // unchanged.
                        if (!this.getFileName().equalsIgnoreCase(this.defaultFileName)) {
                            this.messageHandler.handleMessage(1283, null, null);
                        }
                        if (!this.savePath.equalsIgnoreCase(this.originalPath)) {
                            this.messageHandler.handleMessage(1284, null, null);
                        }
                        // The request carries the edited file name, not the default, together with
                        // the original URL, headers and anchor point.
                        Message2 request = Message2.obtain().put(40, this.url).put(42, this.referrer).put(47, this.userAgent).put(199, this.getFileName()).put(177, this.anchorPoint);
                        if (this.extraData != null) {
                            request.put(519, this.extraData);
                        }
                        this.messageHandler.handleMessage(751, request, result);
                        // The request is recycled as soon as the handler returns, so the handler
                        // must copy anything it keeps.
                        request.recycle();
                        return true;
                    }
                    case 505: {
                        this.refreshContent();
                        return true;
                    }
                    // 511 falls out of the switch into onThemeChanged below.
                    case 511: 
                }
                this.onThemeChanged();
                return true;
            }
            case 1: 
        }
        // In picker mode, cancel (1799 or 1800) and confirm (1798) both close the picker, return
        // to the form state and relabel the buttons.
        switch (command) {
            default: {
                return false;
            }
            case 1799: 
            case 1800: {
                this.finishSelector(false);
                this.state = 0;
                this.updateButtons();
                return true;
            }
            case 1798: {
                this.finishSelector(true);
                this.state = 0;
                this.updateButtons();
                return true;
            }
            case 505: {
                this.refreshContent();
                return true;
            }
            case 511: 
        }
        this.onThemeChanged();
        return true;
    }

    // Checks run in order and the first failure sets the tip: the folder must be on internal
    // storage unless setting 73 is off; then the name and path must be non-empty; then the name
    // must be valid; then there must be enough space. The handler always gets 1280 for valid or
    // 1279 for invalid.
    final boolean validateInput() {
        boolean valid = true;
        String storageRoot = StorageInfo.getInternalStoragePath();
        // A null internal-storage path fails this check and shows the external-card message.
        if (storageRoot != null && (this.savePath.startsWith(storageRoot) || !SettingsManager.getInstance().getBoolean(73))) {
            if (!TextUtils.isEmpty(this.getFileName()) && !TextUtils.isEmpty(this.savePath)) {
                if (!FileNameUtil.isValidFileName(this.getFileName())) {
                    this.tipHtml = ConfigStore.getInstance().getString("file_name_invalid_tips", "invalid file name");
                    valid = false;
                } else {
                    StorageSpaceChecker.getInstance();
                    if (!StorageSpaceChecker.hasEnoughSpace(this.savePath, this.fileSize)) {
                        this.tipHtml = ConfigStore.getInstance().getString("lack_of_space_tips", "lack of space");
                        valid = false;
                    } else {
                        // A size of 0 is shown as unknown rather than as zero bytes.
                        String sizeText = this.fileSize != 0 ? FormatUtils.formatSize(this.fileSize) : ConfigStore.getInstance().getString("file_size_unknown", "unknown");
                        // The colour is masked to its low 24 bits and written as six hex digits,
                        // so 0xFF3366CC becomes "3366cc" inside the font tag.
                        this.tipHtml = String.format("%s<font color='#$COLOR$'>%s</>", ConfigStore.getInstance().getString("file_size", "SIZE:"), sizeText).replace("$COLOR$", String.format("%06x", ThemeHolder.getTheme().getColor(-494055789) & 16777215));
                    }
                }
            } else {
                this.tipHtml = ConfigStore.getInstance().getString("file_name_cant_be_empty", "file name can't be empty");
                valid = false;
            }
        } else {
            this.tipHtml = ConfigStore.getInstance().getString("download_path_setting_content", "We\u2019re unable to store your files at external SD card");
            valid = false;
        }
        this.messageHandler.handleMessage(valid ? 1280 : 1279, null, null);
        this.showTip();
        return valid;
    }

    final String getFileName() {
        // Returns the text exactly as typed, without trimming.
        return this.nameEdit.getText().toString();
    }

    // Sends title, OK and cancel text identifiers for the current state to the handler under keys
    // 503, 504 and 505.
    final void updateButtons() {
        String title = "";
        String okText = "";
        String cancelText = "";
        switch (this.state) {
            case 0: {
                title = "file_download";
                okText = "media_download";
                cancelText = "cancel";
                break;
            }
            case 1: {
                title = "select_save_path";
                okText = "ok";
                cancelText = "cancel";
                // The picker state also sends 1280, the same message validateInput sends when the
                // form is valid.
                this.messageHandler.handleMessage(1280, null, null);
            }
        }
        Message2 bundle = Message2.obtain().put(503, title).put(504, okText).put(505, cancelText);
        // The bundle is recycled straight after the handler call.
        this.messageHandler.handleMessage(1281, bundle, null);
        bundle.recycle();
    }

    static {
        iconSize = DensityUtil.dpToPx(30.0f);
        inputPadding = DensityUtil.dpToPx(5.0f);
        titleTextSize = DensityUtil.dpToPx(18.0f);
        maxHeight = DensityUtil.dpToPx(400.0f);
    }
}
