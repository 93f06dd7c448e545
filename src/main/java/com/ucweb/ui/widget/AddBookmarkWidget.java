package com.ucweb.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.bridge.DBBridge;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.BookmarkModel;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.ResultRow;
import com.ucweb.model.SettingQuery;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加书签窗口
 */
@SuppressLint("ViewConstructor")
public class AddBookmarkWidget extends FrameLayout implements DialogCommandTarget {
	
	/**
	 * the class name
	 */
	private static final String TAG = AddBookmarkWidget.class.getSimpleName();
	
	/**
	 * small text size
	 */
	private static final int textSize;
	static {
		textSize = DensityUtil.dpToPx(20);
	}
	
	/**
	 * max width
	 */
	public static final int maxWidth = DensityUtil.dpToPx(500f);
	
	/**
	 * context
	 */
	private Context context = null;
	
	/**
	 * message handler
	 */
	MessageHandler callback = null;
	
	/**
	 * LinearLayout to store Title TextBar and Url TextBar 
	 */
	private View contentLayout = null;
	
	/**
	 * true when the folder list displayed
	 */
	private boolean expanded = false;
	
	/**
	 * name TextLabel
	 */
	private TextView nameLabel = null;
	
	/**
	 * url TextLabel
	 */
	private TextView urlLabel = null;
	
	/**
	 * folder TextLabel
	 */
	private TextView directoryLabel = null;
	
	/**
	 * Title TextBar
	 */
	EditText titleInput = null;
	
	/**
	 * Url TextBar
	 */
	private EditText urlInput = null;
	
	/**
	 * folder selection button, shows the selected folder path
	 */
	private Button saveButton = null;
	
	/**
	 * add to TextLabel
	 */
	private TextView addToLabel;
	
	/**
	 * BookMark TextLabel
	 */
	TextView bookmarkTab;
	
	/**
	 * speedDial TextLabel
	 */
	TextView speedDialTab;
	
	/**
	 * BookMark image
	 */
	ImageView bookmarkIcon;
	
	/**
	 * speedDial image
	 */
	ImageView speedDialIcon;
	
	/**
	 * type of source
	 */
	private int sourceType = 0;
	
	/**
	 * pending state flag
	 */
	boolean pending = false;
	
	/**
	 * select bar folder
	 */
	LinearLayout directoryRow;
	
	/**
	 * folder list
	 */
	private ListView folderList = null;

	/**
	 * selected folder
	 */
	int selectedIndex = -1;
	
	/**
	 * folder List
	 */
	private List<FolderItem> folderItems = new ArrayList<FolderItem>();
	
	/**
	 * adapter for folderList
	 */
	private FolderAdapter folderAdapter = null;
	
	/**
	 * textWatcher for Title TextBar and Url TextBar
	 */
	private InputWatcher textWatcher = null;
	
	/**
	 * bookmarkId
	 */
	private int bookmarkId = -1;
	
	/**
	 * source Id
	 */
	private int sourceId;
	
	/**
	 * input enabled
	 */
	boolean enabled = true;
	
	/**
	 * click listener of the folder selection button
	 */
	View.OnClickListener clickListener = new DirectoryClickListener(this);
	
	/**
	 * click listener of the folder list items
	 */
	AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);
	
	/**
	 * scrollView  
	 */
	private ScrollView scrollView;
	
	/**
	 * mark either the bookmark target or the speed dial target as selected.
	 * @param widget the widget to update.
	 * @param speedDial true to select speed dial, false to select bookmark.
	 */
	static void selectTarget(AddBookmarkWidget widget, boolean speedDial) {
		// Icon and tab always get the same state, so exactly one of the two targets shows as
		// selected.
		widget.bookmarkIcon.setSelected(!speedDial);
		widget.bookmarkTab.setSelected(!speedDial);
		widget.speedDialTab.setSelected(speedDial);
		widget.speedDialIcon.setSelected(speedDial);
	}
	
	/**
	 * create a add bookmark widget.
	 * @param context the context.
	 * @param handler the handler.
	 */
	public AddBookmarkWidget(Context context, MessageHandler handler) {
		super(context);
		this.context = context;
		this.callback = handler;
		
		// With a null root, attachToRoot has no effect, so the inflated root is returned
		// unattached and is added to the scroll view further down.
		LinearLayout addLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.dialog_simple_confirm, null, true);
		titleInput = (EditText) addLayout.findViewById(R.id.title);
		urlInput = (EditText) addLayout.findViewById(R.id.url);
		nameLabel = (TextView) addLayout.findViewById(R.id.label);
		urlLabel = (TextView) addLayout.findViewById(R.id.url_label);
		directoryRow = (LinearLayout) addLayout.findViewById(R.id.directory_row);
		directoryLabel = (TextView) directoryRow.findViewById(R.id.directory_label);
		directoryLabel.setVisibility(View.GONE);
		addToLabel = (TextView) addLayout.findViewById(R.id.add_to_label);
		bookmarkTab = (TextView) addLayout.findViewById(R.id.bookmark_label);
		speedDialTab = (TextView) addLayout.findViewById(R.id.speeddial_label);
		bookmarkIcon = (ImageView) addLayout.findViewById(R.id.bookmark_icon);
		bookmarkIcon.setSelected(true);
		speedDialIcon = (ImageView) addLayout.findViewById(R.id.speeddial_icon);
		
		// textSize is already in pixels, so the PX unit keeps it from being scaled a second time.
		titleInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		urlInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		directoryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		urlLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addToLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		bookmarkTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(18));
		bookmarkTab.setSelected(true);
		speedDialTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(18));
		
		saveButton = (Button) directoryRow.findViewById(R.id.save);
		saveButton.setOnClickListener(clickListener);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		textWatcher = new InputWatcher(this, this.context);
		textWatcher.watch(titleInput);
		textWatcher.watch(urlInput);
		titleInput.addTextChangedListener(textWatcher);
		// This keeps the full-screen extract editor from covering the dialog in landscape.
		titleInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		urlInput.addTextChangedListener(textWatcher);
		urlInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		contentLayout = addLayout;
		scrollView = new ScrollView(this.context);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scrollView.addView(addLayout);
		setContentView(scrollView);
		
		bookmarkIcon.setOnClickListener(new BookmarkIconClickListener(this));
		speedDialIcon.setOnClickListener(new SpeedDialIconClickListener(this));
		
		folderList = new ListView(this.context);
		folderList.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		folderList.setCacheColorHint(Color.TRANSPARENT);
		folderList.setVerticalScrollBarEnabled(true);
		// Math.max keeps the divider at least 1 px when the dp value rounds down to 0.
		folderList.setDividerHeight(Math.max(1, DensityUtil.dpToPx(1f)));
		folderList.setOnItemClickListener(itemClickListener);
		
		folderAdapter = new FolderAdapter(this, this.context);
		folderAdapter.setItems(this.folderItems);
		folderList.setAdapter(folderAdapter);
		
		applyTheme();
		applyLocalizedText();
	}
	
	/**
	 * remove current contentView and attach the new one.
	 * @param view the new contentView.
	 */
	public void setContentView(View view) {
		// At most one child is ever attached. Passing null leaves the widget empty.
		if (this.getChildCount() > 0) {
			this.removeAllViews();
		}
		if (null != view) {
			this.addView(view);
		}
	}
	
	/**
	 * get title.
	 * @return the current title.
	 */
	public final String getTitle() {
		return this.titleInput.getText().toString();
	}
	
	/**
	 * get url.
	 * @return the current url.
	 */
	public final String getUrl() {
		return this.urlInput.getText().toString();
	}
	
	/**
	 * get bookmarkId.
	 * @return the id
	 */
	public final int getBookmarkId() {
		return this.bookmarkId;
	}
	
	/**
	 * get SourceType.
	 * @return the type of source
	 */
	public final int getSourceType() {
		return this.sourceType;
	}
	
	/**
	 * get the pending flag.
	 * @return the pending flag
	 */
	public final boolean isPending() {
		return this.pending;
	}
	
	/**
	 * get the folder Id
	 * @return the ID of the selected folder, or 0 if none is selected
	 */
	public final int getSelectedFolderId() {
		// selectedIndex starts at -1 and is not reset when folderItems is rebuilt, so the bounds
		// check also catches stale indexes and returns 0.
		if (null != this.folderItems && this.selectedIndex >= 0 && this.selectedIndex < this.folderItems.size()) {
			return this.folderItems.get(this.selectedIndex).id;
		} else {
			return 0;
		}
	}
	
	/**
	 * recursively load all subfolders of the given folder.
	 * @param depth recursion depth of subfolder
	 * @param parent id of parent folder
	 * @param expanded passed on to the recursive calls
	 */
	private void loadFolders(int depth, int parent, boolean expanded) {
		FolderItem folder;
		int id;
		
		// This is a depth-first walk. Each folder is added before its own subfolders, and
		// selectFolder relies on that order. Recursion goes as deep as the folders are nested.
		for(ResultRow parser : SettingQuery.forSource(this.sourceId).select(9).where(4, 3, parent).fetch()) {
			folder = new FolderItem(this);
			
			// The id is kept in a local as well, because it becomes the parent for the recursive
			// call.
			id = folder.id = parser.getInt(3);
			folder.name = parser.getString(38);
			
			folder.depth = depth; // depth
			this.folderItems.add(folder);
			
			this.loadFolders(depth + 1, id, expanded);
		}
	}
	
	/**
	 * whether the folder list is shown.
	 * @return true if the folder list is shown.
	 */
	public final boolean isExpanded() {
		return this.expanded;
	}
	
	/**
	 * update display content of saveButton
	 * @param position the index of selected position
	 */
	final void selectFolder(int position) {
		// Out-of-range positions are ignored, and the current selection and button text stay as
		// they are.
		if (position >= 0 && position < this.folderItems.size()) {
			this.selectedIndex = position;
			
			FolderItem item = this.folderItems.get(this.selectedIndex);
			
			int depth = item.depth - 1;
			String directory = item.name;
			
			// 获得目录字符串
			for (item = null, position = this.selectedIndex - 1; position >= 0; position--) {
				item = this.folderItems.get(position);
				// After a match, depth drops to the parent's depth minus one, so only the next
				// ancestor up can match. At the root it becomes -1 and nothing more matches.
				if (item.depth <= depth) {
					directory = item.name + "/" + directory;
					depth = item.depth - 1;
				}
			}
			
			this.saveButton.setText(directory);
			this.folderAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 创建动画
	 * 
	 * @param from start X offset, relative to the own width
	 * @param to end X offset, relative to the own width
	 * @return the horizontal slide animation
	 */
	private static TranslateAnimation createSlideAnimation(float from, float to) {
		// Offsets are fractions of the view's own width: 1 is one full width to the right, -1 one
		// full width to the left. There is no vertical movement.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, from,
				TranslateAnimation.RELATIVE_TO_SELF, to,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		animation.setDuration(250);
		return animation;
	}
	
	/**
	 * change to expanded state.
	 */
	public final void expand() {
		this.expanded = true;

		// This pins the current height, and the folder list gets the same height, so swapping in
		// the list does not resize the widget.
		this.getLayoutParams().height = this.getHeight();
		this.folderList.getLayoutParams().height = this.getHeight();
		this.contentLayout.setAnimation(createSlideAnimation(0, -1));
		this.folderList.setAnimation(createSlideAnimation(1, 0));
		this.setContentView(this.folderList);
	}
	
	/**
	 * change to collapsed state.
	 */
	public final void collapse() {
		this.expanded = false;
		
		// Returning to WRAP_CONTENT lets the widget size itself to the form again.
		this.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.folderList.getLayoutParams().height = 0;
		this.contentLayout.setAnimation(createSlideAnimation(-1, 0));
		this.folderList.setAnimation(createSlideAnimation(0, 1));
		this.setContentView(this.scrollView);
	}
	
	/**
	 * judge the enabled state of input.
	 * @return true if the input of interactive element is available.
	 */
	public final boolean isInputEnabled() {
		return this.enabled;
	}
	
	/**
	 * handle command message
	 */
	@Override
	public boolean processCommand(int commandId, Message2 data, Message2 resultcall) {
		switch (commandId) {
		    // apply the theme
		    case 511: {
		    	this.onThemeChanged();
		    	break;
		    }
		    
		    /**
		     * select the title and show the keyboard
		     */
			case 1237: {
				// Selecting the whole title makes typing replace it.
				if (null != this.titleInput) {
					this.titleInput.setSelection(0, this.titleInput.length());
					InputMethodManager manager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard request is posted with a delay on the calling thread's looper
					// instead of running immediately.
					new Handler().postDelayed(new ShowKeyboardRunnable(this, manager), 200);
				}
				break;
			}
			
			/**
			 * initialize the widget with the bookmark data
			 */
			case 966: {
				// Keys 40, 223 and 85 must be present, because the Integer casts unbox and a
				// missing value throws. Keys 81 and 224 fall back to defaults.
				String url = (String) data.get(40);
				this.bookmarkId = (Integer) data.get(223);
				boolean expand = (Boolean) Message2.getOrDefault(data, 81, false);
				this.sourceId = (Integer) data.get(85);
				
				// get link title
				String title = (String) data.get(64);
				// get sourceTypeId
				this.sourceType = (Integer) Message2.getOrDefault(data, 224, 0);
				
				// get query
				BookmarkModel query = BookmarkModel.getInstance(this.sourceId);
				// set title
				if (TextUtils.isEmpty(title)) {
					// If no title is passed in, the stored title for this bookmark is used.
					title = query.getTitle(this.bookmarkId);
				}
				
				// A title equal to the configured "homepage" string clears both fields instead of
				// showing them.
				if (!title.equals(ConfigStore.getInstance().getString("homepage", "home"))) {
					this.urlInput.setText(url);
					if (TextUtils.isEmpty(title)) {
						// If the title is still empty, it is derived from the URL.
						title = UrlUtils.titleFromUrl(url);
					}
					this.titleInput.setText(title);
				} else {
					this.urlInput.setText("");
					this.titleInput.setText("");
				}
				
				// true if the source type is bookmark
				boolean isBookmarkSourceType = (this.sourceType != 4);
				// set bookmark/speedDial's visibility
				int visibility = isBookmarkSourceType ? View.VISIBLE : View.GONE;
				this.addToLabel.setVisibility(visibility);
				this.bookmarkTab.setVisibility(visibility);
				this.speedDialTab.setVisibility(visibility);
				this.bookmarkIcon.setVisibility(visibility);
				this.speedDialIcon.setVisibility(visibility);
				this.directoryLabel.setVisibility(View.VISIBLE);
				if (!isBookmarkSourceType && this.directoryRow.getVisibility() == View.GONE) {
					this.directoryRow.setVisibility(View.VISIBLE);
				} else if (isBookmarkSourceType && this.speedDialIcon.isSelected() && this.directoryRow.getVisibility() == View.VISIBLE) {
					this.directoryRow.setVisibility(View.GONE);
				}
				
				this.titleInput.requestFocus();
				if (!TextUtils.isEmpty(getTitle())) {
					this.titleInput.setSelection(0);
				}
				// The folder list is rebuilt from scratch. The root entry at depth 0 comes first
				// and its subfolders start at depth 1, so every path begins with the root name.
				this.folderItems.clear();
				
				FolderItem item = new FolderItem(this);
				item.depth = 0;
				item.name = ConfigStore.getInstance().getString("bookmark", "bookmark");
				item.id = DBBridge.getRootFolderId(this.sourceId);
				this.folderItems.add(item);

				// 加载文件夹
				this.loadFolders(1, DBBridge.getRootFolderId(this.sourceId), expand);
				this.folderAdapter.notifyDataSetChanged();
				
				// 当前编辑的收藏在哪个文件夹?
				int current = BookmarkModel.getInstance(this.sourceId).getParentId(this.bookmarkId);
				// This preselects the folder holding the bookmark. If no id matches, the previous
				// selectedIndex and button text are left unchanged.
				for (int i = 0, size = this.folderItems.size(); i < size; i++) {
					item = this.folderItems.get(i);
					if (item.id == current) {
						this.selectFolder(i);
						break;
					}
				}
				
				// This only runs while collapsed: it makes sure the form is showing and then
				// notifies the handler.
				if (!expanded && null != this.contentLayout) {
					this.setContentView(this.scrollView);
					this.callback.handleMessage(1022, null, null);
				}
				
				break;
			}
			
			default: {
				// Unknown ids return false so the caller can pass them on. Handled ids fall
				// through to return true.
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * reset the adapter when attached to the window
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Setting the adapter again rebuilds the list rows from the current folderItems each time
		// the widget is attached.
		this.folderList.setAdapter(this.folderAdapter);
	}
	
	/**
	 * load the localized text.
	 */
	private void applyLocalizedText() {
		ConfigStore config = ConfigStore.getInstance();
		
		this.titleInput.setHint(config.getString("title", "title"));
		this.urlInput.setHint(config.getString("url", "url"));
		this.saveButton.setText(config.getString("bookmark", "Bookmark"));
		this.nameLabel.setText(config.getString("edit_bookmark_title", "name"));
		this.directoryLabel.setText(config.getString("edit_bookmark_directory", "dir"));
		this.urlLabel.setText(config.getString("edit_bookmark_url", "url"));
		this.addToLabel.setText(config.getString("edit_bookmark_add_to", "Add to"));
		this.bookmarkTab.setText(config.getString("bookmark", "Bookmark"));
		this.speedDialTab.setText(config.getString("edit_bookmark_speed_dial", "Speed Dial"));
		
		this.folderAdapter.notifyDataSetChanged();
	}

	/**
	 * set the new theme.
	 */
	private void applyTheme() {
		Theme theme = ThemeHolder.getTheme();
		int color;
		
		int textColor = theme.getColor(1484770003);
		int hintColor = theme.getColor(-547666838);
		int highlightColor = theme.getColor(-168806726);
		
		this.titleInput.setTextColor(textColor);
		this.titleInput.setHintTextColor(hintColor);
		this.titleInput.setHighlightColor(highlightColor);
		this.titleInput.setBackgroundDrawable(theme.getDrawable(114303934));
		
		this.urlInput.setTextColor(textColor);
		this.urlInput.setHintTextColor(hintColor);
		this.urlInput.setHighlightColor(highlightColor);
		this.urlInput.setBackgroundDrawable(theme.getDrawable(114303934));
		
		color = theme.getColor(1469480269);
		this.directoryLabel.setTextColor(color);
		this.nameLabel.setTextColor(color);
		this.urlLabel.setTextColor(color);
		this.addToLabel.setTextColor(color);
		
		this.bookmarkTab.setTextColor(theme.getStateColor(-347253576));
		this.speedDialTab.setTextColor(theme.getStateColor(-347253576));
		
		this.folderList.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
		this.folderList.setDivider(theme.getDividerDrawable(-1579487238));
		// setDivider replaces the divider height with the drawable's intrinsic height, so the
		// height has to be set again afterwards.
		this.folderList.setDividerHeight(Math.max(1, DensityUtil.dpToPx(1)));
		
		this.saveButton.setBackgroundDrawable(theme.getDrawable(486265896));
		this.saveButton.setTextColor(textColor);
		// The background drawable can bring its own padding. This keeps the horizontal padding and
		// clears only the top and bottom.
		this.saveButton.setPadding(this.saveButton.getPaddingLeft(), 0, this.saveButton.getPaddingRight(), 0);
		
		int width;
		int height;
		
		// Both target icons are scaled to the same 81 x 128 dp box.
		width = DensityUtil.dpToPx(81);
		height = DensityUtil.dpToPx(128);
		this.bookmarkIcon.setImageDrawable(theme.getScaledDrawable(22283608, width, height));
		
		this.speedDialIcon.setImageDrawable(theme.getScaledDrawable(14706590, width, height));
		
		// This refreshes the folder rows so they pick up the new theme.
		this.folderAdapter.notifyDataSetChanged();
	}
	
	/**
	 * react the theme change message
	 */
	@Override
	public final void onThemeChanged() {
		this.applyTheme();
	}
	
	/**
	 * react the language change message
	 */
	public final void onLanguageChanged() {
		this.applyLocalizedText();
	}

	/**
	 * The text refresh of DialogEventListener is this class's onLanguageChanged.
	 */
	@Override
	public final void refresh() {
		this.onLanguageChanged();
	}
}
