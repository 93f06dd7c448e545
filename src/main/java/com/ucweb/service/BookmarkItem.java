/*
 * Holds one bookmark row copied from the tab data store and derives its icon, display URL, folder
 * status and visibility from those fields.
 */
package com.ucweb.service;

import android.graphics.Bitmap;

import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.util.StringUtils;

public final class BookmarkItem {
   public int bookmarkKey = 0;
   public int folderId = 0;
   public int type = 0;
   public int position = 0;
   public int iconId = 0;
   public String title = null;
   public String url = null;
   String note = null;
   private boolean enabled = false;

   public final Bitmap getIcon() {
      FaviconLoader faviconLoader;
      // An iconId of 0 or -1 means there is no stored icon, so the favicon is looked up by URL
      // instead of by the id string.
      if (this.iconId != 0 && -1 != this.iconId) {
         faviconLoader = FaviconLoader.getInstance();
         return faviconLoader.getFavicon(String.valueOf(this.iconId), 6);
      } else {
         faviconLoader = FaviconLoader.getInstance();
         return faviconLoader.getFavicon(this.url, 4);
      }
   }

   /**
    * Never returns null: a null url yields an empty string.
    */
   public final String getUrl() {
      String url = this.url;
      if (url != null) {
         url = StringUtils.normalizeUrl(url);
      }

      if (url == null) {
         url = "";
      }

      return url;
   }

   public final boolean isFolder() {
      return this.type == 34 || this.type == 33;
   }

   public final boolean isVisible() {
      if (35 == this.type) {
         return this.enabled;
      } else {
         // Type 35 shows its enabled flag. Type 34 is hidden whenever a query on table 10,
         // filtered by this key and by 0, returns any rows; otherwise the enabled flag decides.
         return 34 != this.type || TabQuery.create(10).whereInt(4, 3, this.bookmarkKey).whereInt(91, 3, 0).execute().getCount() <= 0 ? this.enabled : false;
      }
   }

   /**
    * folderId is not read here, so callers set it separately.
    */
   public final void bind(TabRow data) {
      this.type = data.getInt(6);
      this.position = data.getInt(86);
      this.bookmarkKey = data.getInt(3);
      this.title = data.getString(88);
      this.url = data.getString(89);
      this.note = data.getString(90);
      this.iconId = data.getInt(92);
      this.enabled = data.getInt(91) != 0;
   }
}
