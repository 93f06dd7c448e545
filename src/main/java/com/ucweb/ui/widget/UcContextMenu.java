/*
 * Shows a context menu list and positions it around an anchor point. Command 1100 takes a
 * ContextMenuModel from a WidgetBinding, sizes the list from its widest title and its row height,
 * shifts anchorX and anchorY so the menu fits on the screen, and stores the model back into the
 * binding; command 1099 clears the list. A tap on a row maps that row's tag to a message id sent
 * to the handler, carrying the item and menu tags and the target id saved by command 1100.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.data.ContextMenuItemData;
import com.ucweb.model.TabStore;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.WidgetBinding;
import com.ucweb.ui.view.ImmovableListView;
import com.ucweb.util.ScreenUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class UcContextMenu extends FrameLayout implements
		AdapterView.OnItemClickListener, DialogCommandTarget {
	static final int menuPaddingH;
	static final int menuPaddingV;
	static final float textSize;
	private static final int menuMargin;
	private Context context = null;
	private MessageHandler handler = null;
	private ListView listView = null;
	private ContextMenuAdapter adapter;
	/**
	 * Replaced in the constructor by the flux_contextmenu_width dimension and on every command
	 * 1100 by the measured width.
	 */
	private float menuWidth = 100;
	private ContextMenuModel menuInfo = null;
	private Integer targetId = null;
	private Paint paint = new Paint();
	private float defaultWidth = 0;

	static {
		menuPaddingH = ScreenUtil.scaleToPixels(10f);
		menuPaddingV = ScreenUtil.scaleToPixels(10f);
		textSize = ScreenUtil.scaleValue(17f);
		menuMargin = ScreenUtil.scaleToPixels(20f);
	}

	{
		// The paint is used only by measureMaxWidth, so titles are measured at textSize.
		paint.setTextSize(textSize);
	}

	public UcContextMenu(Context context, MessageHandler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		listView = new ImmovableListView(this.context);
		adapter = new ContextMenuAdapter(this, this.context);
		defaultWidth = this.context.getResources().getDimension(
				R.dimen.flux_contextmenu_width);
		menuWidth = defaultWidth;

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);
		listView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);
		addView(listView);
	}

	private float measureMaxWidth(List<ContextMenuItem> items) {
		float largestWidth = 0;
		for (ContextMenuItem item : items) {
			// An empty item list yields 0, which leaves a menu just two margins wide.
			float w = paint.measureText(item.title);
			if (w > largestWidth) {
				largestWidth = w;
			}
		}
		return largestWidth;
	}

	private void clearList() {
		if (null != listView) {
			listView.removeAllViewsInLayout();
		}
	}

	/**
	 * 点击 列表 事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id) {
		// Taps are ignored before the first command 1100 and for positions outside the model's
		// item range.
		if (null == menuInfo || 0 > position || position >= menuInfo.getCount()) {
			return;
		}
		ContextMenuItem item = menuInfo.getItemAt(position);

		ContextMenuItemData itemTag = new ContextMenuItemData();
		itemTag.itemTag = item.tag;
		itemTag.menuTag = menuInfo.tag;
		Message2 req = Message2.obtain();
		req.put(195, itemTag);
		req.put(81, targetId);

		// Each known history or bookmark tag maps to its own message id; any other tag falls back
		// to 533.
		String tag = item.tag;
		if (tag.equals("history_open_in_background")) {
			handler.handleMessage(805, req,
					null);
		} else if (tag.equals("history_delete_item")) {
			handler.handleMessage(806, req,
					null);
		} else if (tag.equals("history_add_my_bookmark")) {
			handler.handleMessage(807, req,
					null);
		} else if (tag.equals("history_add_navi")) {
			handler.handleMessage(808, req,
					null);
		} else if (tag.equals("bookmark_open_url_background")) {
			handler.handleMessage(810, req,
					null);
		} else if (tag.equals("bookmark_delete")) {
			handler.handleMessage(811, req,
					null);
		} else if (tag.equals("bookmark_edit")) {
			// Editing needs the target id, so without it the tap is dropped; the menu's tag is
			// read as an Integer, and TabStore's isNavigable picks message 813 or 812.
			if (null == this.targetId) {
				return;
			}
			if (TabStore.getInstance(this.targetId).isNavigable((Integer) this.menuInfo.tag)) {
				handler.handleMessage(813, req,
						null);
			} else {
				handler.handleMessage(812, req,
						null);
			}
		} else if (tag.equals("bookmark_add_navi")) {
			handler.handleMessage(814, req,
					null);
		} else {
			handler.handleMessage(533, req,
					null);
		}
		// The request is recycled after the handler returns, so handlers must not keep it.
		req.recycle();
	}

	/**
	 * 菜单的显示和关闭
	 */
	@Override
	public boolean processCommand(int commandID, Message2 req, Message2 resp) {
		switch (commandID) {
		case 1099:
			// 关闭 菜单 列表
			clearList();
			break;
		case 1100: {
			WidgetBinding binding = (WidgetBinding) req.get(220);
			ContextMenuModel info = binding.getWidget();
			if (null == info) {
				// A null model aborts command 1100 with IllegalArgumentException before the list
				// is touched.
				throw new IllegalArgumentException("info must be not null");
			}
			clearList();

			// 计算菜单的宽度
			float w = measureMaxWidth(info.getItems());
			// Width is the widest title plus menuMargin on both sides: a 120 px widest title with
			// a 20 px margin gives 160.
			menuWidth = w + menuMargin * 2;
			if (null != listView) {
				listView.getLayoutParams().width = (int) menuWidth;
			}
			adapter.setItems(info.getItems());
			listView.setAdapter(adapter);
			// Row 0 is measured with unspecified specs (measure(0, 0)), and its height plus the
			// divider height is taken as the height of every row.
			View itemView = adapter.getView(0, null, listView);
			itemView.measure(0, 0);
			int itemHeight = itemView.getMeasuredHeight()
					+ listView.getDividerHeight();
			itemView.getMeasuredWidth();
			// Screen size is read from the platform info store, falling back to 800 by 480.
			int screenH = PlatformInfoManager.getInstance().readInt(6, 800);
			int screenW = PlatformInfoManager.getInstance().readInt(5, 480);
			int menuHeight = itemHeight * info.getCount()
					+ context.getResources().getDimensionPixelSize(R.dimen.flux_contextMenu_top_padding)
					+ context.getResources().getDimensionPixelSize(R.dimen.flux_contextMenu_bottom_padding);
			// 显示在上方
			if (info.anchorY + menuHeight > screenH) {
				if (info.anchorX > menuWidth / 2
						&& info.anchorX < screenW - menuWidth / 2) {
					info.anchorY -= menuHeight;
					info.anchorX -= menuWidth / 2;
				} else {
					if (info.anchorX < menuWidth / 2) {
						info.anchorY -= menuHeight;
					} else if (info.anchorX > screenW - menuWidth / 2) {
						info.anchorY -= menuHeight;
						info.anchorX -= menuWidth;
					}
				}
			}
			// 显示在下方
			else {
				if (info.anchorX > menuWidth / 2
						&& info.anchorX < screenW - menuWidth / 2) {
					info.anchorX -= menuWidth / 2;
				} else if (!(info.anchorX < menuWidth / 2)
						&& info.anchorX > screenW - menuWidth / 2) {
					info.anchorX -= menuWidth;
				}
			}
			// The adjusted model is kept for onItemClick and written back into the binding with
			// its new anchor.
			menuInfo = info;
			binding.setWidget(menuInfo);
			// The target id read from key 81 is sent back with every tap under the same key.
			targetId = (Integer) req.get(81);
			break;
		}
		default:
			return false;
		}
		return true;
	}

	@Override
	public final void onThemeChanged() {
		listView.setSelector(ThemeHolder.getTheme().getColorDrawable(62127541));
		listView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(
				394043005));
		listView.setDivider(ThemeHolder.getTheme().getColorDrawable(-319471227));
		// The divider is kept at least one pixel thick, and notifyDataSetChanged makes the rows
		// rebuild with the new theme.
		listView.setDividerHeight(Math.max(1, ScreenUtil.scaleToPixels(1f)));

		adapter.notifyDataSetChanged();
	}

	@Override
	public final void refresh() {
	}

}
