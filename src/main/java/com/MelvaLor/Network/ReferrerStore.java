/*
 * Keeps referrer URLs and, per page URL, a ReferrerResult of URLs seen from that page, in LruCache
 * instances capped at 20 and 50 entries. Changes set dirty flags. saveIfDirty serializes each
 * changed cache, encrypts it with FileUtils.DATA_KEY and overwrites its file under the data
 * directory, and load reverses this. dispatchResults sends a page's collected URLs to
 * CacheEventHandler as message 156 and then empties them. I/O and deserialization errors are
 * swallowed, leaving the in-memory caches as they were.
 */
package com.MelvaLor.Network;

import com.MelvaLor.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ReferrerStore
{
    private final int maxReferrers = 20;
    private final int maxResCount = 50;
    /**
     * Byte limits for the two files. load skips a file whose size is at or above its limit.
     */
    private final int maxReferrerFileSize = 20480;
    private final int maxResFileSize = 102400;
    
    private LruCache<String, Integer> referrers;
    private LruCache<String, ReferrerResult> referrerResults;
    
    private String referrerFileName;
    private String referrerResFileName;
    
    private String referrerFilePath;
    private String referrerResFilePath;
    
    private boolean referrersDirty;
    private boolean resultsDirty;
    
    /**
     * Ignores null arguments and a page that names itself. The dirty flag is set only when
     * ReferrerResult.add returns true.
     */
    public final void addResult(String cur_page_url, String result)
    {
        if ((cur_page_url == null) || (result == null))
        {
            return;
        }
        if (cur_page_url.equals(result))
        {
            return;
        }
        boolean added;
        if (this.referrerResults.containsKey(cur_page_url))
        {
            // The get also moves the page to most recently used, protecting it from eviction among
            // the 50 entries.
            added = referrerResults.get(cur_page_url).add(result);
        }
        else
        {
            ReferrerResult results = new ReferrerResult();
            added = results.add(result);
            referrerResults.put(cur_page_url, results);
        }
        if (added)
        {
        	resultsDirty = true;
        }
    }
    
    public final void dispatchResults(String referrer)
    {
        if (referrerResults.containsKey(referrer))
        {
        	ReferrerResult results = referrerResults.get(referrer);
            if (results != null)
            {
                ArrayList<String> list = results.getUrls();
                String[] list_arr = list.toArray(new String[list.size()]);
                if (list_arr != null && list_arr.length > 0)
                {
                    // Sends nothing when the page has no collected URLs.
                    CacheEventHandler.getInstance().obtainMessage(156, list_arr).sendToTarget();
                }
            }
            results.clear();
        }
    }
    
    public final void addReferrer(String referrer)
    {
        // Every put marks the set dirty, even for a key already present, where it only refreshes
        // recency.
        referrers.put(referrer, 0);
        referrersDirty = true;
    }
    
    public final void addReferrers(String referrers)
    {
        // Splits on '|' and adds at most 20 values, the cache's capacity, so "a|b|c" adds three.
        // Any values past 20 would only evict earlier ones.
        String[] values = referrers.split("\\|");
        int remaining = 20;
        for (String referrer : values)
        {
        	addReferrer(referrer);
        	remaining--;
        	if(remaining == 0)
	        	break;
        }
    }
    
    public final void saveIfDirty()
    {
        // Both save and load resolve the file paths first.
        initPaths();
        if (referrersDirty)
        {
            saveToFile(referrerFilePath, referrers);
            referrersDirty = false;
        }
        
        if (resultsDirty)
        {
            saveToFile(referrerResFilePath, referrerResults);
            resultsDirty = false;
        }
    }
    
    public final void load()
    {
        initPaths();
        // The limits are 20480 and 102400 bytes, matching maxReferrerFileSize and maxResFileSize.
        loadFromFile(referrerFilePath, referrers, 20480);
        loadFromFile(referrerResFilePath, referrerResults, 102400);
        return;
    }
    
    public final ArrayList<String> getReferrers()
    {
        return referrers.keys();
    }
    
    public final boolean isReferrerEmpty()
    {
        return (referrers.size() == 0);
    }
    
    public ReferrerStore()
    {
        super();
        referrers = new LruCache<String, Integer>(maxReferrers);
        referrerResults = new LruCache<String, ReferrerResult>(maxResCount);
        referrerFileName = "UCNetReferrList.dat";
        referrerResFileName = "UCNetReferrResList.dat";
        referrerFilePath = "";
        referrerResFilePath = "";
        referrersDirty = false;
        resultsDirty = false;
        return;
    }

    /**
     * An empty path means not yet resolved. Each path is set once from FileUtils.getDataDir() plus
     * its file name.
     */
    private void initPaths()
    {
        if (referrerFilePath.length() == 0)
        {
            referrerFilePath = FileUtils.getDataDir() + referrerFileName;
        }
        if (referrerResFilePath.length() == 0)
        {
            referrerResFilePath = FileUtils.getDataDir() + referrerResFileName;
        }
    }
    
    /**
     * Reads the file with a single read, decrypts and deserializes an LruCache, then copies its
     * entries into target_cache. A missing or oversized file, or any failure, leaves target_cache
     * unchanged.
     */
    private <K, V> void loadFromFile(String path, LruCache<K, V> target_cache, int max_size)
    {
        V y_value;
        assert (referrers.size() == 0);
        File file = new File(path);
		if (!file.exists())
			return;
		long file_size = file.length();
		if (file_size >= max_size)
			return;
		
		LruCache<K, V> cache_from_file = null;
        
        try
        {
            FileInputStream fis = new FileInputStream(path);
            try
            {
                byte[] buf = new byte[(int) file_size];
                int read_count = fis.read(buf, 0, (int) file_size);
                if (read_count > 0)
                {
                    byte[] fileBuf = FileUtils.decrypt(buf, FileUtils.DATA_KEY);
                    ByteArrayInputStream bis = new ByteArrayInputStream(
                            fileBuf);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    cache_from_file = (LruCache<K, V>) ois.readObject();
                }
            }
            finally
            {
                fis.close();
            }
        }
        catch (Exception e)
        {
        }
        
        if(cache_from_file != null){
	        // replace the target contents with the loaded entries
	        target_cache.clear();
	        // keys() lists the least recently used first, so putting them in that order rebuilds
	        // the same recency order in target_cache. The snapshot also keeps the get calls, which
	        // reorder cache_from_file, from disturbing the loop.
	        for (K x_key : cache_from_file.keys())
	        {
	        	y_value = cache_from_file.get(x_key);
	            target_cache.put(x_key, y_value);
	        }
        }
    }
    
    /**
     * Serializes the whole LruCache, including its capacity and backing map, encrypts the bytes
     * and replaces the file. Any exception is dropped.
     */
    private static <K, V> void saveToFile(String path, LruCache<K, V> cache)
    {
        try
        {
            byte[] ret = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(cache);
            ret = bos.toByteArray();
            ret = FileUtils.encrypt(ret, FileUtils.DATA_KEY);
            FileOutputStream fos = new FileOutputStream(path, false);
            try
            {
                fos.write(ret);
                fos.flush();
            }
            finally
            {
                fos.close();
            }
        }
        catch (Exception e)
        {
        }
    }

}
