/*
 * Shows a bookmark editor that swaps between a form with title and URL inputs and a list of
 * bookmark folders to choose the target directory. Command 829 fills the form, rebuilds the folder
 * list from the tab store in depth-first order and preselects a folder. selectItem builds the
 * slash-separated folder path shown on the directory button. showList and showEditor swap which of
 * the two views is the single child, with slide animations. Theme and text refreshes rerun on
 * request and notify the adapter each time, so the adapter must exist before they first run.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.bridge.DBBridge;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.model.TabStore;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class EditBookmarkPopupWidget extends FrameLayout implements
        DialogCommandTarget {
    private static final String TAG = EditBookmarkPopupWidget.class.getSimpleName();
    /**
     * One pixel size shared by both inputs, all three labels and the directory button; it is
     * already scaled, so it is applied with COMPLEX_UNIT_PX.
     */
    private static final int TEXT_SIZE = ScreenUtil.scaleToPixels(18.0f);
    public static final int MAX_WIDTH = ScreenUtil.scaleToPixels(500.0f);

    private Context context = null;
    MessageHandler messageHandler = null;
    private View currentView = null;
    private View editorView = null;
    private TextView nameLabel = null;
    private TextView urlLabel = null;
    private TextView directoryLabel = null;
    EditText titleInput = null;
    private EditText urlInput = null;
    private Button directoryButton = null;
    private ListView listView = null;
    /**
     * Index into items of the chosen folder; -1 means nothing is chosen, which getSelectedId
     * reports as 0.
     */
    int selectedIndex = -1;
    /**
     * Folders in depth-first order, each carrying its nesting level. The list is only cleared and
     * appended, never reassigned, and each change is followed by notifyDataSetChanged on the
     * adapter it was handed to.
     */
    private List<EditBookmarkItem> items = new ArrayList<EditBookmarkItem>();
    private EditBookmarkAdapter adapter = null;
    private EditBookmarkTextWatcher textWatcher = null;
    /**
     * Set from command 829 and used there to look up the prefilled title and the folder to
     * preselect.
     */
    private int parentId = -1;
    /**
     * Store key taken from command 829; it picks the TabStore instance, the root id and the store
     * that loadItems queries.
     */
    private int bookmarkId;

    boolean ready = true;

    public EditBookmarkPopupWidget(Context context, MessageHandler messageHandler) {
        super(context);

        this.context = context;
        this.messageHandler = messageHandler;
        // With a null root the attach flag is ignored, so the inflated layout is attached only
        // later, through setContentView.
        LinearLayout v = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.dialog_simple_confirm, null, true);
        this.titleInput = (EditText) v.findViewById(R.id.title_edit);
        this.urlInput = (EditText) v.findViewById(R.id.url_edit);

        this.nameLabel = (TextView) v.findViewById(R.id.title_tv);
        this.urlLabel = (TextView) v.findViewById(R.id.url_tv);
        this.directoryLabel = (TextView) v.findViewById(R.id.dir_tv);

        this.titleInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        this.urlInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        this.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        this.directoryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        this.urlLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);

        this.directoryButton = (Button) v.findViewById(R.id.directory_button);
        // clickListener is a field initializer, and Java runs those before the constructor body,
        // so it is already set here even though it is declared further down.
        this.directoryButton.setOnClickListener(clickListener);
        this.directoryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);

        // A single watcher is told about both inputs and then registered on each of them.
        this.textWatcher = new EditBookmarkTextWatcher(this, this.context);
        this.textWatcher.addEditText(this.titleInput);
        this.textWatcher.addEditText(this.urlInput);
        this.titleInput.addTextChangedListener(this.textWatcher);
        // IME_FLAG_NO_EXTRACT_UI stops the input method from replacing the dialog with its
        // full-screen extract editor.
        this.titleInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.urlInput.addTextChangedListener(this.textWatcher);
        this.urlInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // The form is the first child; the list view below is built but not attached until
        // showList.
        setContentView(v);
        this.editorView = v;

        this.listView = new ListView(this.context);
        this.listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        this.listView.setVerticalScrollBarEnabled(true);
        // The max with 1 keeps the divider at least one pixel tall when scaling rounds to zero.
        this.listView.setDividerHeight(Math.max(1, ScreenUtil.scaleToPixels(1.0f)));
        this.listView.setOnItemClickListener(this.itemClickListener);

        this.adapter = new EditBookmarkAdapter(this, this.context);
        this.adapter.setItems(this.items);

        this.listView.setAdapter(this.adapter);

        // Both calls touch listView and the adapter, so they must come after those are created.
        applyTheme();
        refreshText();
    }

    /**
     * Keeps at most one child: any current child is removed, then the given view is added, and a
     * null view leaves the widget empty. currentView records which view is showing for isListShown
     * and command 829.
     */
    public void setContentView(View view) {
        this.currentView = view;

        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (this.currentView != null) {
            addView(this.currentView);
        }
    }

    public final String getTitle() {
        return this.titleInput.getText().toString();
    }

    public final String getUrl() {
        return this.urlInput.getText().toString();
    }

    public final int getParentId() {
        return this.parentId;
    }

    /**
     * Returns the type value of the selected item, which holds the folder id used as the parent in
     * loadItems; an empty list or an index out of range gives 0.
     */
    public final int getSelectedId() {
        if (this.items != null && this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
            return this.items.get(this.selectedIndex).type;
        else
            return 0;
    }

    // Recursively adds the folders below the given parent, one level deeper each time.
    private void loadItems(int level, int bookmarkId, boolean expanded) {
        // The query runs against the store named by the field this.bookmarkId, while the parameter
        // bookmarkId is the parent folder. Each row is appended before its children are loaded,
        // giving an order such as root L0, A L1, A's children L2, then B L1. The recursion stops
        // at folders that have no rows.
        for (TabRow row : TabQuery.create(this.bookmarkId)
                .setMode(10)
                .whereInt(4, 3, bookmarkId)
                .execute()) {
            EditBookmarkItem item = new EditBookmarkItem(this);
            // This id becomes the parent for the next level down and is what command 829 compares
            // with getNextId.
            item.type = row.getInt(3);
            item.title = row.getString(39);
            item.level = level;
            this.items.add(item);

            loadItems(level + 1, item.type, expanded);
        }
    }

    public final boolean isListShown() {
        return this.currentView == this.listView;
    }

    /**
     * Indexes out of range are ignored and leave the old selection and button text unchanged.
     */
    final void selectItem(int index) {
        if (index < 0 || index >= this.items.size())
            return;

        this.selectedIndex = index;
        EditBookmarkItem curr = this.items.get(this.selectedIndex);

        // Walks backwards and takes each earlier item whose level is at or below the wanted
        // ancestor level. For the list Root L0, A L1, A1 L2, B L1, B1 L2, selecting B1 (index 4)
        // goes: level 1, B matches so the path is "B/B1" and level drops to 0; A1 and A are
        // skipped; Root matches, giving "Root/B/B1".
        int level = curr.level - 1;
        String path = curr.title;
        for (int i = this.selectedIndex - 1; i >= 0; i--) {
            EditBookmarkItem item = this.items.get(i);
            if (item.level <= level) {
                level = item.level - 1;
                path = item.title + "/" + path;
            }
        }
        this.directoryButton.setText(path);

        // Redraws the list so the adapter can reflect the new selectedIndex.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Offsets are multiples of the view's own width and the vertical offset stays 0, so the view
     * slides horizontally over 300 ms.
     */
    private static TranslateAnimation createSlideAnimation(float fromXValue,
            float toXValue) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromXValue,
                Animation.RELATIVE_TO_SELF, toXValue,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300L);
        return animation;
    }

    public final void showList() {
        // The form slides out to the left while the list enters from the right. Both animations
        // are set before the swap so they are in place when the views change.
        this.editorView.setAnimation(createSlideAnimation(0.0f, -1.0f));
        this.listView.setAnimation(createSlideAnimation(1.0f, 0.0f));
        setContentView(this.listView);
    }

    public final void showEditor() {
        // The reverse of showList: the form comes back from the left and the list leaves to the
        // right.
        this.editorView.setAnimation(createSlideAnimation(-1.0f, 0.0f));
        this.listView.setAnimation(createSlideAnimation(0.0f, 1.0f));
        setContentView(this.editorView);
    }

    public final boolean isReady() {
        return this.ready;
    }

    /**
     * Returns true for the three handled ids and false for any other, so the caller can pass
     * unhandled commands on.
     */
    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        switch (commandId) {
        case 1103:
            if (this.titleInput != null) {
                // Selects the whole title, then posts the runnable 200 ms later on a Handler bound
                // to the calling thread's Looper.
                this.titleInput.setSelection(0, this.titleInput.length());
                InputMethodManager imm = (InputMethodManager) this.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                new Handler().postDelayed(
                        new EditBookmarkShowKeyboardRunnable(this, imm), 200L);
            }
            break;

        case 829:
            // Keys 37, 212 and 81 have no defaults; if 212 or 81 is missing, unboxing throws a
            // NullPointerException. Key 77 falls back to false.
            String url = (String) args.get(37);
            this.parentId = ((Integer) args.get(212)).intValue();
            boolean expanded = ((Boolean) Message2.getOrDefault(
                    args, 77, false)).booleanValue();
            this.bookmarkId = ((Integer) args.get(81)).intValue();
            String title = TabStore.getInstance(this.bookmarkId).getTitle(this.parentId);

            // If the title stored for parentId equals the localized "homepage" string, both inputs
            // are cleared; otherwise they are prefilled with that title and the passed URL.
            if (!title.equals(ResourceManager.getInstance().getString(
                    "homepage", "home"))) {
                this.urlInput.setText(url);
                this.titleInput.setText(title);
            } else {
                this.urlInput.setText("");
                this.titleInput.setText("");
            }
            this.titleInput.requestFocus();

            // The list and the index are reset together so that no stale index can point into the
            // rebuilt list.
            this.items.clear();
            this.selectedIndex = -1;
            this.directoryButton.setText(ResourceManager.getInstance().getString("dir", "dir"));

            // The root goes in first at level 0, so loaded folders start at level 1 and the path
            // walk in selectItem ends at the root.
            EditBookmarkItem root = new EditBookmarkItem(this);
            root.level = 0;
            root.title = ResourceManager.getInstance().getString("bookmark", "bookmark");
            root.type = DBBridge.getRootId(this.bookmarkId);
            this.items.add(root);

            loadItems(1, DBBridge.getRootId(this.bookmarkId), expanded);

            this.adapter.notifyDataSetChanged();

            // Selects the first item whose id matches; if none matches, selectedIndex stays -1 and
            // the button keeps the "dir" text set above.
            int selected = TabStore.getInstance(this.bookmarkId).getNextId(this.parentId);
            int i = 0;
            for (int n = this.items.size(); i < n;) {
                if (this.items.get(i).type == selected) {
                    selectItem(i);
                    break;
                }
                i++;
            }

            // If another view, such as the list, is showing, it switches back to the form and
            // reports command 934 to the handler.
            if ((this.currentView != this.editorView) && (this.editorView != null)) {
                setContentView(this.editorView);
                this.messageHandler.handleMessage(934,
                        null, null);
            }
            break;
        case 406:
            onThemeChanged();
            break;

        default:
            return false;
        }

        return true;
    }

    OnClickListener clickListener = new EditBookmarkClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new EditBookmarkItemClickListener(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The adapter is set again on each attach to a window.
        this.listView.setAdapter(this.adapter);
    }

    private void refreshText() {
        ResourceManager resourceManager = ResourceManager.getInstance();
        this.titleInput.setHint(resourceManager.getString("title", "title"));
        this.urlInput.setHint(resourceManager.getString("url", "url"));
        this.directoryButton.setText(resourceManager.getString("dir", "dir"));
        this.nameLabel.setText(resourceManager.getString("edit_bookmark_title",
                "name"));
        this.directoryLabel.setText(resourceManager.getString("edit_bookmark_directory",
                "dir"));
        this.urlLabel.setText(resourceManager.getString("edit_bookmark_url",
                "url"));
        this.adapter.notifyDataSetChanged();
    }

    private void applyTheme() {
        ThemeManager themeManager = ThemeHolder.getTheme();
        // Colours and drawables are looked up in the current theme by numeric key, and both inputs
        // share the same text, hint and highlight colours.
        int editTextColor = themeManager.getColor(1484770003);
        int hintTextColor = themeManager.getColor(-547666838);
        int editHighLightColor = themeManager.getColor(-168806726);
        this.titleInput.setTextColor(editTextColor);
        this.titleInput.setHintTextColor(hintTextColor);
        this.titleInput.setHighlightColor(editHighLightColor);
        this.titleInput.setBackgroundDrawable(themeManager.getDrawable(114303934));

        this.urlInput.setTextColor(editTextColor);
        this.urlInput.setHintTextColor(hintTextColor);
        this.urlInput.setHighlightColor(editHighLightColor);
        this.urlInput.setBackgroundDrawable(themeManager.getDrawable(114303934));

        int labelColor = themeManager.getColor(1469480269);
        this.directoryLabel.setTextColor(labelColor);
        this.nameLabel.setTextColor(labelColor);
        this.urlLabel.setTextColor(labelColor);

        this.listView.setSelector(new ColorDrawable(themeManager.getColor(-1487148750)));
        this.listView.setDivider(themeManager.getColorDrawable(-1579487238));
        // ListView.setDivider resets the divider height to the drawable's intrinsic height, so the
        // height is set again after it.
        this.listView.setDividerHeight(Math.max(1, ScreenUtil.scaleToPixels(1.0F)));
        this.directoryButton.setBackgroundDrawable(themeManager.getDrawable(486265896));
        this.directoryButton.setTextColor(editTextColor);
        // Keeps the button's left and right padding and sets its top and bottom padding to zero.
        this.directoryButton.setPadding(this.directoryButton.getPaddingLeft(),
                0, this.directoryButton.getPaddingRight(), 0);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void refresh() {
        refreshText();
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
