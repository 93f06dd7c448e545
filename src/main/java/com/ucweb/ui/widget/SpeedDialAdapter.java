/*
 * Supplies speed dial tiles for the folder in widget.folderId, reading bookmarks from
 * BookmarkManager. The item count is cached by reloadCount, which SpeedDialDataObserver reruns
 * before notifying on each data change. getItemView then binds either the trailing add tile or a
 * bookmark or folder tile, taking colors from resolveColor and labels from resolveLabel. Tile
 * clicks and edit taps go through ItemClickHandler and ItemEditListener, which send messages to
 * the widget's handler.
 */
package com.ucweb.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.controller.RecordTable;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.service.ActionService;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.ui.view.TilesAdapter;

import java.util.Locale;

final class SpeedDialAdapter extends TilesAdapter
{
	/** 主题标识，改变后各条目会重新应用主题 */
	private Object placeholderTag = new Object();
	
	/** 为文件夹保存前保存颜色集 */
	private final int[] colors = new int[4];
	
	/** 为文件夹保存前保存值集 */
	private final Object[] data = new Object[4];
	
	/** 条目数 */
	private int count = 0;
	
	final SpeedDialWidget widget;
	
	public SpeedDialAdapter(SpeedDialWidget widget)
	{
		this.widget = widget;
		// The observer is registered before the first count, so every later data change keeps
		// count current.
		BookmarkManager.getInstance().registerObserver(new SpeedDialDataObserver(this, widget));
		reloadCount();
	}
	
	final void reloadCount()
	{
		// A folderId of -1 means there is no folder, so the adapter reports zero items.
		if(widget.folderId == -1)
		{
			count = 0;
		}
		else
		{
			count = BookmarkManager.getInstance().getItemField(widget.folderId);
		}
	}
	
	@Override
	public final int getItemCount()
	{
		if(widget.folderId == -1)
			return 0;
		
		// Type 1 adds a slot only while the widget has no add item; type 2 always adds one; any
		// other type shows just the bookmarks. For example, 5 bookmarks with type 2 give 6 slots,
		// the sixth being the add tile.
		switch(widget.addItemType)
		{
		case 1:
			return widget.hasAddItem() ? count : Math.min(count + 1, Integer.MAX_VALUE);
			
		case 2:
			return Math.min(count + 1, Integer.MAX_VALUE);
		}
		
		return count;
	}
	
	@Override
	public final int getItemType(int position)
	{
		return SpeedDialWidget$SpeedDialItemView.scaleOffset(position);
	}
	
	@Override
	public final View getItemView(int position, View currentView, boolean isInEditMode)
	{
		SpeedDialWidget$SpeedDialItemView item = (SpeedDialWidget$SpeedDialItemView)currentView;
		if(item == null)
			item = new SpeedDialWidget$SpeedDialItemView(widget.getContext());
		
		// 重新应用主题
		if(item.getTag() != placeholderTag)
		{
			// Tagging before refreshTheme means each view refreshes once per tag; invalidateItems
			// swaps the tag to start a new round.
			item.setTag(placeholderTag);
			item.refreshTheme();
		}
		
		// Listeners, position and edit mode are set on every bind because views are reused across
		// positions.
		item.setOnClickListener(clickListener);
		item.setListener(itemListener);
		item.setPosition(position);
		item.setIsEditMode(isInEditMode);
		
		// The slot just past the last bookmark is the add tile.
		if(position == this.count)
		{
			item.setAddItem();
		}
		else
		{
			final BookmarkManager bm = BookmarkManager.getInstance();
			final BookmarkItem it = bm.getItemByIndex(widget.folderId, position);
			
            // The shared scratch arrays hold at most four entries, which is enough for a folder
            // preview.
            int[] colors = this.colors;
            Object[] data = this.data;
            
            boolean isFolder = it.isFolder();
            int count = 1;
            
            // 处理颜色与文字内容
            if(it.isFolder())
            {
                // 获得文件夹包含子项的数量
                final int id = it.bookmarkKey;
                // A folder shows at most its first four children; for example, 7 children give 4
                // cells. A plain bookmark uses a single cell.
                count = Math.min(bm.getItemField(id), 4);
                
                // 获得颜色与数据项
                BookmarkItem subItem;
                for(int i = 0;i < count;++ i)
                {
                    subItem = bm.getItemByIndex(id, i);
                    colors[i] = resolveColor(subItem);
                    data[i] = resolveLabel(subItem);
                }
            }
            else
            {
                colors[0] = resolveColor(it);
                data[0] = resolveLabel(it);
            }
            
            boolean enabled = it.isVisible();
            // After setData, the data slots are nulled so the shared array keeps no icons or
            // strings between calls; colors are simply overwritten on the next call.
            item.setData(it.title, isFolder, count, colors, data, enabled);
            
            // 完成后清除对象引用
            for(int i = 0, len = data.length;i < len;++ i)
                data[i] = null;
		}
		
		return item;
	}

    @Override
    public final void bindView(View view, int position)
    {
        SpeedDialWidget$SpeedDialItemView item = (SpeedDialWidget$SpeedDialItemView)view;
        // Rebinding only updates the position; the content stays as it was last built.
        item.setPosition(position);
    }
    
    @Override
    public final void recycleView(View view)
    {
        SpeedDialWidget$SpeedDialItemView.endSelection((SpeedDialWidget$SpeedDialItemView)view);
    }
    
    /**
     * 替换主题标识，重新刷新所有 ItemView。
     */
    public final void invalidateItems()
    {
    	placeholderTag = new Object();
        notifyChanged();
    }
	
	/**
     * 获取指定书签地址的代表色
     * 
     * @param item 标签项对象
     * @return 请求得到的主色，如无结果，则返回对应主题下的默认主色
     */
    private static int resolveColor(BookmarkItem item)
    {
        // mainColor stays 0 unless a record comes back. The alpha byte is then forced to 0xff, so
        // a returned 0x3366cc becomes 0xff3366cc, and only a missing result falls back to the
        // theme default.
        int mainColor = 0;
        
        final String key = item.getUrl();
        // The lookup runs only for items with a URL and only when action 17 can be prepared; the
        // URL is set as an attribute before the synchronous request.
        if(key != null && ActionService.prepareAction(17))
        {
            ActionService.setStringAttribute(17, 153, key);
            final RecordTable entry = ActionService.requestSync(17, 134);
            
            // 是否请求到了数据
            if(entry != null)
                mainColor = (((Integer)entry.getInt2(129)).intValue() | 0xff000000);
        }
        
        // 若请求操作未获得结果，则取对应主题下的默认主色
        return mainColor == 0 ? ThemeHolder.getTheme().getColor(2123141312) : mainColor;
    }
    
    /**
     * 获得指定书签项目的ICON或显示文字
     * 
     * @param item 标签项数据
     * @return 若存在ICON，则直接返回该图片数据，否则返回由标题和地址得到的文字
     */
    private static Object resolveLabel(BookmarkItem item)
    {
        // An icon, when present, is returned as is and the text rules below are skipped.
        Object label = item.getIcon();
        if(label == null)
        {
            String str = BookmarkManager.extractUrl(item.title, item.url);
            label = str;
            
            // 无标题时，以截断后的文字作为标题
            if(TextUtils.isEmpty(item.title))
            {
                // An untitled item with text longer than 12 characters gets only the first 11; for
                // example, a 20-character string is cut to 11. That text is also written back into
                // item.title.
                if(str.length() > 12)
                    label = str = str.substring(0, 11);
                item.title = str;
            }
            else
            {
                // 文字过长时只显示标题首字符
                if(str.length() > 12)
                {
                    // A titled item whose text is over 12 characters shows only the first
                    // character of its title, upper-cased under Locale.ENGLISH; for example,
                    // "news" gives "N".
                    str = item.title;
                    label = str.substring(0, 1).toUpperCase(Locale.ENGLISH);
                }
            }
        }
        
        return label;
    }

    /**
     * Both listeners are created once per adapter and shared by every tile.
     */
    private final View.OnClickListener clickListener = new ItemClickHandler(this);
    private final SpeedDialItemListener itemListener = new ItemEditListener(this);
}
