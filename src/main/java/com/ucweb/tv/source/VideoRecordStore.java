/*
 * Keeps an in-memory list of saved video streams in step with table 33 of the tab data store and
 * with thumbnail files under the cache directory. reload rebuilds the list from the table, reading
 * each row's segment rows and its thumbnail file. save, remove and clearAll change the table, the
 * files and the list together. Each change ends by calling refresh on every registered listener.
 * getInstance creates the singleton and registers ClearRecordsTask, which later discards it.
 */
package com.ucweb.tv.source;

import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.tv.model.Stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoRecordStore {
    static VideoRecordStore instance = null;

    List<Stream> records = new ArrayList<Stream>();
    final ArrayList<Refreshable> listeners = new ArrayList<Refreshable>();
    
    /**
     * Thumbnail files are kept in an images/videoplayer folder under a path read from
     * PlatformInfoManager, and each file is named by its stream's tag.
     */
    private String cacheDir = PlatformInfoManager.getInstance().readString(22, "") + "/images/videoplayer";
    
    public static VideoRecordStore getInstance() {
        if (instance == null) {
            instance = new VideoRecordStore();
            // The callback is registered only when a new instance is made, so there is one
            // ClearRecordsTask per instance.
            LifecycleDispatcher.addCallback(new ClearRecordsTask());
        }
        return instance;
    }

    private VideoRecordStore() {}

    public final void addListener(Refreshable refreshable) {
        listeners.add(refreshable);
    }

    private void notifyListeners() {
        // The size is read once, so a listener added during a refresh is not called in this pass.
        for (int i = 0, size = listeners.size(); i < size; ++i) {
            listeners.get(i).refresh();
        }
    }

    public final void reload() {
        // Clearing first means the list holds only what the table holds now.
        records.clear();
        TabQuery query = TabQuery.create(33);
        TabCursor cursor = query.execute();
        Iterator<TabRow> rows = cursor.iterator();
        while (rows.hasNext()) {
            TabRow row = rows.next();
            int id = row.getInt(3);
            String title = row.getString(356);
            String name = row.getString(357);
            int bit = row.getInt(360);
            String tag = row.getString(362);
            int width = row.getInt(363);
            int height = row.getInt(364);
            String url = row.getString(358);
            String cookie = row.getString(359);
            String time = row.getString(361);
            String userAgent = row.getString(365);
            
            Long ms = 0l;
            if(!TextUtils.isEmpty(time)) {
            	try {ms = Long.valueOf(time).longValue();}
            	catch(Exception e) {}
            }
            
            // A second query on the same table selects the segment rows for this id. Their URL and
            // duration columns fill two parallel lists in row order, and with no segment rows both
            // lists stay null.
            query = TabQuery.create(33);
            TabCursor subcursor = 
                    query.whereInt(4, 3, id).execute();
            int segCount = subcursor.getCount();
            ArrayList<String> urls = null;
            ArrayList<Integer> durations = null;
            if (segCount > 0) {
            	urls = new ArrayList<String>(subcursor.getCount());
                durations = new ArrayList<Integer>(subcursor.getCount());
                int i = 0;
                Iterator<TabRow> subRows = subcursor.iterator();
                while (subRows.hasNext()) {
                    TabRow subRow = subRows.next();
                    String urlPart = subRow.getString(366);
                    int durationPart = subRow.getInt(367);
                    urls.add(i, urlPart);
                    durations.add(i, durationPart);
                    i += 1;
                }
            }
            // The thumbnail comes from the file named by the row's tag, and a missing file gives
            // null data.
            byte[] data = readFile(tag);
            
            Stream stream = new Stream(id, name, title, data, bit, urls, durations, width, height, url, cookie, userAgent);
            stream.setTag(tag);
            records.add(stream);
        }
        notifyListeners();
    }

    public static void clearDatabase() {
        TabDataManager instance = TabDataManager.getInstance();
        instance.save(33);
    }

    /**
     * Reuses a stored stream that find matches on first URL and title, or else builds a new one
     * that is not yet saved; urls must hold at least one entry.
     */
    public final Stream findOrCreate(String title, String name, ArrayList<String> urls,
            int width, int height, String url, String cookie, String userAgent) {
        Stream stream = find(urls.get(0), title);
        if (stream == null) {
            stream = new Stream(title, name, urls, width, height,
            		url, cookie, userAgent);
        }
        return stream;
    }

    /**
     * Replaces any stored record with the same first URL and title. The old row is deleted, a new
     * row gets every column, the thumbnail is written to a file named by the current time and one
     * child row is created per segment. In the list, the old entry is then swapped for the stream
     * with its new id and tag.
     */
    public final void save(Stream stream) {
        TabDataManager databaseManager = TabDataManager.getInstance();
        Stream record = find(stream.getFirstUrl(), stream.getTitle());
        if(null != record){
            databaseManager.deleteItem(33, record.getId());
        }
        int episodeIndex = databaseManager.createDefaultItem(33);
        databaseManager.updateItemInt(33, 6, 174, episodeIndex);
        databaseManager.updateItemString(33, 357, stream.getName(), episodeIndex);
        databaseManager.updateItemString(33, 356, stream.getTitle(), episodeIndex);
        databaseManager.updateItemString(33, 358, stream.getUrl(), episodeIndex);
        databaseManager.updateItemString(33, 359, stream.getCookie(), episodeIndex);
        databaseManager.updateItemString(33, 365, stream.getUserAgent(), episodeIndex);
        databaseManager.updateItemInt(33, 360, stream.getBitrate(), episodeIndex);
        databaseManager.updateItemString(33, 361,
                String.valueOf(System.currentTimeMillis()), episodeIndex);
        databaseManager.updateItemInt(33, 363, stream.getWidth(), episodeIndex);
        databaseManager.updateItemInt(33, 364, stream.getHeight(), episodeIndex);
        // This timestamp is stored in the tag column, used as the file name and set as the
        // stream's tag, which is how reload finds the thumbnail again.
        long time = System.currentTimeMillis();
        databaseManager.updateItemString(33, 362, String.valueOf(time), episodeIndex);
        
        byte[] data = stream.getData();
        String file = stream.getTag();
        File file2 = new File(cacheDir);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // The old thumbnail, named by the stream's previous tag, is deleted before the new one is
        // written.
        deleteFile(file);
        // the thumbnail is stored under the new timestamp, which becomes the record's tag
        String pathname = cacheDir + File.separator + String.valueOf(time);
        File file4 = new File(pathname);
        FileOutputStream os = null;
        // Write errors are swallowed. The row and the new tag are kept anyway, so if no file was
        // created, reload later reads null data.
        try {
            os = new FileOutputStream(file4);
            os.write(data);
            os.close();
        } catch (Exception e) {
        	String m = "Error: " + ((e.getMessage() == null) ? "null" : e.getMessage());
        } finally {
            if (os != null) {
                try { os.close(); } catch (Exception e) {}
            }
        }
        // Durations are read at the same index as URLs, so getDurations must be at least as long
        // as getUrls.
        for (int i = 0; i < stream.getUrls().size(); i++) {
            int index = databaseManager.createItem(33, episodeIndex);
            databaseManager.updateItemString(33, 366, stream.getUrls().get(i), index);
            databaseManager.updateItemInt(33, 367, stream.getDurations().get(i), index);
        }
        // The old entry is removed before the stream is added, so a saved stream moves to the end
        // of the list.
        removeFromList(stream.getFirstUrl(), stream.getTitle());
        stream.setId(episodeIndex);
        stream.setTag(String.valueOf(time));
        records.add(stream);
        notifyListeners();
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    public final List<Stream> getRecords() {
        return records;
    }

    public final void remove(Stream stream) {
        // The thumbnail file, list entry and table row are all removed, and removeFromList matches
        // on first URL and title, not on identity.
        deleteFile(stream.getTag());
        removeFromList(stream.getFirstUrl(), stream.getTitle());
        TabDataManager.getInstance().deleteItem(33, stream.getId());
        notifyListeners();
    }

    public final void clearAll() {
        // Every thumbnail file is deleted before the list is cleared. Then the table's root item
        // is deleted and table 33 is saved.
        for (int i = 0; i < records.size(); i++) {
            deleteFile(records.get(i).getTag());
        }
        records.clear();
        TabDataManager dm = TabDataManager.getInstance();
        dm.deleteItem(33, DBBridge.getRootId(33));
        dm.save(33);
        notifyListeners();
    }

    private void removeFromList(String url, String title) {
        for (int i = 0; i < records.size(); i++) {
            Stream stream = records.get(i);
            // Only the first matching entry is removed.
            if (stream.getTitle().equals(title) && stream.getFirstUrl().equals(url)) {
                records.remove(i);
                return;
            }
        }
    }

    /**
     * A record matches when its width is 2 and its first URL equals url whatever its title, or
     * when both title and first URL are equal. So a width-2 record with URL "a" and title "X"
     * matches find("a", "Y"). The first match in list order is returned.
     */
    private Stream find(String url, String title) {
        for (int i = 0; i < records.size(); i++) {
            Stream stream = records.get(i);
            if (2 == stream.getWidth() && stream.getFirstUrl().equals(url)) {
                return stream;
            } else if (stream.getWidth() == 0 && stream.getTitle().equals(title) &&
                    stream.getFirstUrl().equals(url)) {
                return stream;
            }
            if (stream.getTitle().equals(title) && stream.getFirstUrl().equals(url)) {
                return stream;
            }
        }
        return null;
    }

    private void deleteFile(String tag) {
        File f = new File(cacheDir + File.separator + tag);
        if (f.exists()) {
            f.delete();
        }
    }

    private byte[] readFile(String tag) {
    	byte[] bytes = null; 
        File f = new File(cacheDir + File.separator + tag);
        if (f.exists()) {
            try {
                // The buffer is sized from the file length and filled by one read. A missing file
                // or a failed read returns null.
                byte[] buffer = new byte[(int) f.length()];
                FileInputStream is = new FileInputStream(f);
                is.read(buffer);
                is.close();
                bytes = buffer;
            } catch (Exception e) {
            	 String m = "Error: " + ((e.getMessage() == null) ? "null" : e.getMessage());
            }
        }
        return bytes;
    }
}
