/*
 * Shows a header over a ListView of history entries, with the list's height set to the entry count
 * plus one row. On key release, left and right move between the actions of the current itemActions
 * entry. performSelectedAction carries out the chosen action: it opens the URL through message 86,
 * or deletes through 89 (preceded by 87 for the last entry) and rebinds the shortened list.
 * Command 114 selects the first row.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.source.HistorySource;
import com.ucweb.tv.recentwatched.ChainCptHeaderItemView;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.DialogCommandTarget;

import java.util.List;

/**
 * 浏览历史记录此页面第二级的页面
 */
public class BrowseHistoryItemView extends LinearLayout implements DialogCommandTarget {

   private final int headerWidth = ScreenScale.scaleForScreen(1680, 1);
   private final int listMarginLeft = ScreenScale.scaleForScreen(20, 1);

   private ChainCptHeaderItemView headerView;
   private LinearLayout.LayoutParams listParams;
   private HistoryListAdapter adapter;
   List<HistorySource> historyItems;
   MessageHandler messageHandler;
   ListView listView;
   int selectedIndex = 0;
   HistoryItemView itemActions;
   final int itemHeight = ScreenScale.scaleForScreen(100, 2);

   /**
    * 执行当前选中条目上的操作(打开或删除)
    */
   void performSelectedAction() {
      if (itemActions != null) {
         HistorySource item = itemActions.getItem();
         switch (itemActions.getSelectedAction().type) {
            case open: {
               // The message is recycled as soon as the handler returns, so the handler must not
               // keep it.
               Message2 msg = Message2.obtain();
               msg.put(37, item.getUrl());
               messageHandler.handleMessage(86, msg, null);
               msg.recycle();
               break;
            }
            case delete: {
               // Sent when the entry being deleted is the only one, before the list goes empty.
               if (1 == historyItems.size()) {
                  messageHandler.handleMessage(87, null, null);
               }
               Message2 msg = Message2.obtain().put(250, item);
               messageHandler.handleMessage(89, msg, null);
               msg.recycle();
               // Removes the entry from the caller's own list, which is then passed to
               // setHistoryItems again to resize and refresh.
               historyItems.remove(item);
               setHistoryItems(historyItems);
               break;
            }
            default:
               break;
         }
      }
   }

   public BrowseHistoryItemView(Context context, MessageHandler messageHandler) {
      super(context);
      this.messageHandler = messageHandler;
      setOrientation(LinearLayout.VERTICAL);

      headerView = new ChainCptHeaderItemView(getContext());
      listView = new ListView(getContext());

      listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      listParams.setMargins(listMarginLeft, 0, 0, 0);
      listParams.width = headerWidth;

      listView.setLayoutParams(listParams);
      listView.setFocusableInTouchMode(true);

      addView(headerView);
      addView(listView);

      // focusListener is declared further down, but its initializer runs before this constructor
      // body, so it is already set.
      listView.setOnFocusChangeListener(focusListener);
      listView.setOnItemSelectedListener(new HistoryItemSelectedListener(this));
      listView.setOnItemClickListener(new HistoryItemClickListener(this));

      onThemeChanged();
   }

   public final void setHistoryItems(List<HistorySource> items) {
      // Stored by reference; items must be non-null.
      historyItems = items;
      // The adapter is created and bound on the first call; later calls only notify it.
      if (adapter == null) {
         adapter = new HistoryListAdapter(this,getContext());
         listView.setAdapter(adapter);
      }

      // One row more than the count: 3 entries with an itemHeight of 100 give 400, and an empty
      // list still gets 100.
      listParams.height = (itemHeight * historyItems.size()) + itemHeight;
      adapter.notifyDataSetChanged();
   }

   public void setHeaderTile(String title) {
      headerView.setTitle(title);
   }

   public final void onLanguageChanged() {
   }

   @Override
   public final void onThemeChanged() {
      listView.setSelector(new ColorDrawable(ThemeManager.getTheme().getColor(-1487148750)));
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      // Left and right act only on release and only while itemActions is set; otherwise the event
      // goes to normal dispatch.
      if (event.getAction() == KeyEvent.ACTION_UP) {
         if (itemActions != null) {
            switch (event.getKeyCode()) {
               case KeyEvent.KEYCODE_DPAD_LEFT:
                  itemActions.selectPrevious();
                  return true;
               case KeyEvent.KEYCODE_DPAD_RIGHT:
                  itemActions.selectNext();
                  return true;
            }
         }
      }

      return super.dispatchKeyEvent(event);
   }

   @Override
   public boolean processCommand(int cmd, Message2 para1, Message2 para2) {
      switch (cmd) {
         case 114:
            // Returns true for 114 even when the list is empty and nothing is selected.
            if (listView.getCount() > 0) {
               listView.setSelection(0);
            }

            return true;
      }

      return false;
   }

   FocusChangeAdapter focusListener = new HistoryListFocusListener(this);

    /**
     * The text refresh of DialogEventListener is this class's onLanguageChanged.
     */
    @Override
    public void refresh() {
        onLanguageChanged();
    }
}
