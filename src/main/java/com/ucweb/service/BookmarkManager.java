/*
 * Reads bookmarks from table 10 of the tab data store and changes them, either through native
 * action 26 via ActionService or through direct TabDataManager string updates. A row is addressed
 * by folderId plus a position within that folder's query result. getItemByIndex turns that pair
 * into a BookmarkItem carrying the bookmark key that native calls need. Each successful change
 * calls notifyChanged so that registered DataSetObservers reload. The singleton is created lazily,
 * and creating it registers a BookmarkResetTask with LifecycleDispatcher that can clear it.
 */
package com.ucweb.service;

import android.database.DataSetObservable;
import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BookmarkManager extends DataSetObservable {
   /**
    * Package-visible so that BookmarkResetTask can clear it and unregister its observers.
    */
   static BookmarkManager instance;
   // A run of characters that are neither ASCII nor CJK punctuation
   private static final Pattern urlPattern = Pattern.compile("[^!\\\\\"#$%&()*+,-.:;<=>?@\\[\\]^_`{|}~/\uff01\u201c\u201d\uffe5\u2018\u2019\ufffd\u300b\u3010\u3011\u2014\u300e\u300f\u300c\u300d\u3002\uff08\uff09\uff0c\u3001\uff1a\uff1b\uff1f\u00b7\ufffd]+");

   /**
    * The reset task is registered only on the call that creates the instance, so after a reset the
    * next call builds a new instance and registers a new task.
    */
   public static BookmarkManager getInstance() {
      if (instance == null) {
         instance = new BookmarkManager();
         LifecycleDispatcher.addCallback(new BookmarkResetTask());
      }

      return instance;
   }

   /**
    * Only asks TabDataManager to load table 10; this method issues no delete of its own.
    */
   public static void clearAll() {
      TabDataManager.getInstance().load(10);
   }

   public final void refresh() {
      notifyChanged();
   }

   public static int getCount() {
      return DBBridge.getRootId(10);
   }

   public static int getItemField(int bookmarkKey) {
      return TabDataManager.getInstance().getItemCount(10, bookmarkKey);
   }

   public static BookmarkItem getItemById(int bookmarkKey) {
      TabCursor result = TabQuery.create(10).whereInt(3, 3, bookmarkKey).execute();
      BookmarkItem item;
      if (result.getCount() == 0) {
         item = null;
      } else {
         TabRow data = result.getRow(0);
         item = new BookmarkItem();
         // The folder id comes from a second query that reads column 4 for the same key, because
         // bind does not set it.
         item.folderId = TabQuery.create(10).setColumn(4).whereInt(3, 3, bookmarkKey).execute().getIntValue();
         item.bind(data);
      }

      return item;
   }

   public static BookmarkItem getItemByIndex(int folderId, int position) {
      BookmarkItem info = null;
      // A negative position returns null without querying, and a position past the end of the
      // folder's result also returns null.
      if (position >= 0) {
         TabCursor result = TabQuery.create(10).whereInt(4, 3, folderId).addFilter(86, 3).execute();
         if (position < result.getCount()) {
            TabRow data = result.getRow(position);
            info = new BookmarkItem();
            info.folderId = folderId;
            info.bind(data);
         }
      }

      return info;
   }

   /**
    * Walks the folder's rows in result order and returns the zero-based index of the row whose
    * column 3 matches bookmarkKey. A match on the third row gives 2; no match or an empty folder
    * gives -1.
    */
   public static int findIndex(int folderId, int bookmarkKey) {
      int index = -1;
      TabCursor result = TabQuery.create(10).whereInt(4, 3, folderId).addFilter(86, 3).execute();
      if (result.getCount() != 0) {
         int position = -1;
         boolean found = false;
         Iterator<TabRow> iterator = result.iterator();

         while(iterator.hasNext()) {
            TabRow data = iterator.next();
            ++position;
            if (bookmarkKey == data.getInt(3)) {
               found = true;
               break;
            }
         }

         if (found) {
            index = position;
         }
      }

      return index;
   }

   public final void saveItem(BookmarkItem bookmark) {
      BookmarkItem last = getItemByIndex(-1, -1);
      int position = last == null ? -1 : last.position;
      // Attributes are set and the request is sent only after prepareAction(26) succeeds;
      // otherwise nothing is saved and observers are not notified.
      if (ActionService.prepareAction(26)) {
         ActionService.setIntAttribute(26, 254, 1);
         ActionService.setIntAttribute(26, 241, bookmark.type);
         ActionService.setIntAttribute(26, 248, -1);
         ActionService.setIntAttribute(26, 250, position);
         ActionService.setStringAttribute(26, 242, bookmark.title);
         ActionService.setStringAttribute(26, 243, bookmark.url);
         ActionService.setStringAttribute(26, 244, bookmark.note);
         ActionService.requestSync(26, 213);
         notifyChanged();
      }

   }

   public final boolean deleteItem(int folderId, int position) {
      BookmarkItem bookmark = getItemByIndex(folderId, position);
      // Returns true when no item exists at the position, since there is nothing to delete, and
      // false only when the native action cannot be prepared.
      boolean result = true;
      if (bookmark != null) {
         if (!ActionService.prepareAction(26)) {
            result = false;
         } else {
            ActionService.setIntAttribute(26, 254, 1);
            ActionService.setIntAttribute(26, 252, bookmark.bookmarkKey);
            ActionService.requestSync(26, 214);
            notifyChanged();
         }
      }

      return result;
   }

   /**
    * Writes column 88 directly through TabDataManager instead of the native action path, then
    * notifies observers.
    */
   public final void updateTitle(int bookmarkKey, String newTitle) {
      TabDataManager.getInstance().updateItemString(10, 88, newTitle, bookmarkKey);
      notifyChanged();
   }

   /**
    * A position with no item is ignored silently.
    */
   public final void renameItemAt(int folderId, int position, String title) {
      BookmarkItem bookmark = getItemByIndex(folderId, position);
      if (bookmark != null) {
         int bookmarkKey = bookmark.bookmarkKey;
         this.updateTitle(bookmarkKey, title);
      }

   }

   public final void setItemUrlAt(int folderId, int position, String url) {
      BookmarkItem bookmark = getItemByIndex(folderId, position);
      if (bookmark != null) {
         int bookmarkKey = bookmark.bookmarkKey;
         TabDataManager.getInstance().updateItemString(10, 89, url, bookmarkKey);
         notifyChanged();
      }

   }

   public final boolean moveItem(int srcFolderId, int srcPosition, int dstFolderId, int dstPosition) {
      BookmarkItem src = getItemByIndex(srcFolderId, srcPosition);
      if (src == null) {
         return false;
      } else {
         BookmarkItem dst = getItemByIndex(dstFolderId, dstPosition);
         // When the destination position holds no item, -1 is sent in place of a destination
         // position.
         int beforePosition = dst == null ? -1 : dst.position;
         if (!ActionService.prepareAction(26)) {
            return false;
         } else {
            ActionService.setIntAttribute(26, 254, 1);
            ActionService.setIntAttribute(26, 251, src.folderId);
            ActionService.setIntAttribute(26, 252, src.bookmarkKey);
            ActionService.setIntAttribute(26, 253, src.position);
            ActionService.setIntAttribute(26, 248, dstFolderId);
            ActionService.setIntAttribute(26, 250, beforePosition);
            ActionService.requestSync(26, 215);
            this.notifyChanged();
            return true;
         }
      }
   }

   public final boolean copyItemTo(int srcFolderId, int srcPosition, int dstFolderId, int dstPosition, String title) {
      BookmarkItem before = getItemByIndex(srcFolderId, srcPosition);
      if (before == null) {
         return false;
      } else {
         BookmarkItem dst = getItemByIndex(dstFolderId, dstPosition);
         // Unlike moveItem, a copy needs an existing item at the destination, and that item's key
         // and position are sent with the request.
         if (dst == null) {
            return false;
         } else if (!ActionService.prepareAction(26)) {
            return false;
         } else {
            ActionService.setIntAttribute(26, 254, 1);
            ActionService.setIntAttribute(26, 251, before.folderId);
            ActionService.setIntAttribute(26, 252, before.bookmarkKey);
            ActionService.setIntAttribute(26, 248, dstFolderId);
            ActionService.setIntAttribute(26, 249, dst.bookmarkKey);
            ActionService.setIntAttribute(26, 250, dst.position);
            ActionService.setStringAttribute(26, 242, title);
            ActionService.setStringAttribute(26, 244, "");
            ActionService.requestSync(26, 216);
            this.notifyChanged();
            return true;
         }
      }
   }

   /**
    * Returns null for an empty url; otherwise it returns a list, which may be empty. Both sides go
    * through normalizeUrl and then toComparableUrl and are compared ignoring case, with a null
    * stored url treated as empty. Each match is re-read by getItemById so that it carries its
    * folder id.
    */
   public static ArrayList<BookmarkItem> findItemsByUrl(String url) {
      ArrayList<BookmarkItem> result = null;
      if (!TextUtils.isEmpty(url)) {
         TabCursor cursor = TabQuery.create(10).whereInt(5, 3, DBBridge.getRootId(10)).whereInt(6, 6, 34).execute();
         url = StringUtils.toComparableUrl(StringUtils.normalizeUrl(url));
         result = new ArrayList<>();
         Iterator<TabRow> it = cursor.iterator();

         while(it.hasNext()) {
            TabRow row = it.next();
            String rowUrl = row.getString(89);
            if (rowUrl == null) {
               rowUrl = "";
            }

            if (url.equalsIgnoreCase(StringUtils.toComparableUrl(StringUtils.normalizeUrl(rowUrl)))) {
               BookmarkItem item = getItemById(row.getInt(3));
               result.add(item);
            }
         }
      }

      return result;
   }

   /**
    * An empty title or url returns true without querying. The title filter narrows the rows first.
    * The loop then returns true at the first row whose comparable url matches, and returns false
    * when the rows run out.
    */
   public static boolean containsItem(String title, String url) {
      if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
         TabCursor cursor = TabQuery.create(10).whereInt(5, 3, DBBridge.getRootId(10)).whereInt(6, 6, 34).whereText(88, 13, title).execute();
         if (cursor.getCount() == 0) {
            return false;
         } else {
            url = StringUtils.toComparableUrl(StringUtils.normalizeUrl(url));
            Iterator<TabRow> iterator = cursor.iterator();

            String text;
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               TabRow row = iterator.next();
               text = row.getString(89);
               if (text == null) {
                  text = "";
               }
            } while(!url.equalsIgnoreCase(StringUtils.toComparableUrl(StringUtils.normalizeUrl(text))));

            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Uses the same matching as containsItem but without the title filter; an empty url likewise
    * returns true.
    */
   public static boolean containsUrl(String url) {
      if (!TextUtils.isEmpty(url)) {
         url = StringUtils.toComparableUrl(StringUtils.normalizeUrl(url));
         TabCursor cursor = TabQuery.create(10).whereInt(5, 3, DBBridge.getRootId(10)).whereInt(6, 6, 34).execute();
         Iterator<TabRow> iterator = cursor.iterator();

         String text;
         do {
            if (!iterator.hasNext()) {
               return false;
            }

            TabRow row = iterator.next();
            text = row.getString(89);
            if (text == null) {
               text = "";
            }
         } while(!url.equalsIgnoreCase(StringUtils.toComparableUrl(StringUtils.normalizeUrl(text))));

         return true;
      } else {
         return true;
      }
   }

   public static String extractUrl(String content, String title) {
      String url;
      if (content == null) {
         url = "";
      } else {
         url = null;
         Matcher matcher = urlPattern.matcher(content);
         if (matcher.find()) {
            url = matcher.group();
         }

         if (url == null) {
            url = StringUtils.parseUrl(title);
            if (TextUtils.isEmpty(url)) {
               url = StringUtils.parseUrl("http://" + title);
            }
         }

         if (url == null) {
            url = "";
         }
      }

      return url;
   }
}
