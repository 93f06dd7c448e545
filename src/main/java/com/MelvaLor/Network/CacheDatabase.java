/*
 * Keeps a SQLite table of cached web resources and mirrors it in memory. openDatabase must run
 * first: it picks the file, migrates or rebuilds the schema and prepares the insert helper.
 * loadEntries then fills two access-ordered maps, with http URLs keyed by raw URL and other
 * entries by CacheKeys key. Lookups try entryStore, then those maps, and only then query the row
 * for its remaining headers; insertEntry and removeEntry keep the maps, the table and the
 * per-storage size totals in step. Used row ids are queued and written back in batches by
 * flushUsage, and getCacheEntry and trimCache drop rows and pass their file paths to
 * CacheRemoverHandler.
 */
package com.MelvaLor.Network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import com.MelvaLor.webkit.helper.TraceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static-only, sharing one database handle set by openDatabase; findEntry, fetchFromCache,
 * insertEntry, removeEntry and clear check it for null, while the other methods use it directly.
 */
public class CacheDatabase {
	/**
	 * Zero makes the first getCacheEntry call run the expiry sweep; deleteExpired then pushes it
	 * twelve hours ahead.
	 */
	private static long nextCleanupTime = 0;
	private static SQLiteDatabase database = null;
	/**
	 * Access-ordered (third constructor argument true), so even get reorders the map and reads are
	 * synchronized as well as writes. Keyed by the raw http(s) URL.
	 */
	private static LinkedHashMap<String, CacheEntry> httpEntries = new LinkedHashMap<String, CacheEntry>(
			100, 0.75F, true);
	/**
	 * Same ordering rule; holds non-http rows and everything insertEntry adds, keyed by the
	 * entry's url field, which lookups reach through the CacheKeys key.
	 */
	private static LinkedHashMap<String, CacheEntry> fileEntries = new LinkedHashMap<String, CacheEntry>(
			100, 0.75F, true);
	/**
	 * Holds entries whose bodies loadFromFile has read, keyed by CacheKeys.toKey; findEntry checks
	 * it before either map.
	 */
	static CacheStore entryStore = new CacheStore();

	/**
	 * Row _id values, carried in CacheEntry.contentLength, waiting for flushUsage to stamp their
	 * lastused column.
	 */
	private static LinkedList<Long> pendingUpdateIds = new LinkedList<Long>();
	/**
	 * Per-storageId byte totals, indexed 0 to 2. The value -1 means not yet computed: addSize,
	 * subtractSize and removeEntry then leave the slot alone, and getSizes rebuilds all three from
	 * the maps.
	 */
	private static long[] sizeByType = { -1L, -1L, -1L };
	/**
	 * Raised by findEntry, getCacheEntry and insertEntry; maybeCleanup only acts when it is above
	 * zero, and zeroes it when it does.
	 */
	private static int accessCount = 0; // 访问count
	/**
	 * Counts maybeCleanup calls; above 30 it forces a deep trim.
	 */
	private static int cleanupCounter = 0; // 访问次数
	private static long lastCleanupTime = System.currentTimeMillis(); // 上次清除时间
	private static long lastCheckTime = System.currentTimeMillis(); // 上次检查时间
	private static boolean walEnabled = false; // Write-Ahead Logging status
	private static Set<String> cachedFilePaths = null;
	/**
	 * Only ever 0 or 1, because beginTransaction raises it only from 0 and sends later begins to
	 * nestedTransactionCount instead.
	 */
	private static int transactionDepth = 0;
	/**
	 * Measured on the elapsedRealtime clock; flushUsage sets it one second into the future, which
	 * widens the throttle window.
	 */
	private static long lastFlushTime;
	private static final Object transactionLock = new Object();
	/**
	 * Counts begins made while a transaction is open. Once it passes 3, the next begin commits and
	 * restarts the transaction; endTransaction resets it.
	 */
	private static int nestedTransactionCount = 0;
	/**
	 * Looked up by reflection only when write-ahead logging was enabled; otherwise it stays null
	 * and plain beginTransaction is used.
	 */
	private static Method beginNonExclusiveMethod;

	/**
	 * Putting every slot back to -1 makes the next getSizes recompute from the maps instead of
	 * trusting stale totals.
	 */
	private static void resetSizeCounters() {
		synchronized (sizeByType) {
			for (int i = 0; i < sizeByType.length; i++) {
				sizeByType[i] = -1L;
			}
		}
	}

	/**
	 * Counts only the entries in the two maps, not the table rows or the entryStore items, and
	 * reads them without locking.
	 */
	public static int entryCount() {
		return httpEntries.size() + fileEntries.size();
	}

	/**
	 * Set by openDatabase; deleteOldDatabaseFiles and renameLegacyFile depend on it.
	 */
	private static String databaseName;
	/**
	 * Prepared only once the cache table is known to exist; the column indexes below are looked up
	 * from it and are used only by insertEntry.
	 */
	private static DatabaseUtils.InsertHelper insertHelper;
	private static int urlColumn;
	private static int filepathColumn;
	private static int lastmodifyColumn;
	private static int etagColumn;
	private static int expiresColumn;
	private static int expiresStringColumn;
	private static int contentTypeColumn;
	private static int contentEncodingColumn;
	private static int httpStatusColumn;
	private static int locationColumn;
	private static int contentLengthColumn;
	private static int contentDispositionColumn;
	private static int crossDomainColumn;
	private static int lastUsedColumn;
	private static int dirFlagColumn;
	private static int proxyFlagColumn;
	private static int proxyCacheIdColumn;
	private static int extHeadersColumn;

	/**
	 * Brings versions 1 to 3 up to 5 inside one transaction. It returns false for versions outside
	 * 1 to 5 or when a statement throws, and openDatabase then drops and recreates the table.
	 * Versions 1 and 2 first gain the five newer columns, with lastused set twelve hours back;
	 * version 3 only gains extHeaders.
	 */
	private static boolean upgradeSchema(int oldVersion) {
		boolean isUpgraded = false;

		assert database != null;
		if (oldVersion > 0 && oldVersion <= 5) { // upgradeable

			beginTransaction();
			try {
				if (oldVersion == 3) { // 3->5
					database.execSQL("ALTER TABLE cache ADD COLUMN extHeaders TEXT");
					database.setVersion(5);
				} else if (oldVersion < 3) {
					// Existing rows get a lastused value twelve hours old, well inside the 15-day
					// window that deleteExpired uses.
					final long expirationTime = System.currentTimeMillis()
							- 12 * 60 * 60 * 1000;

					database.execSQL("ALTER TABLE cache ADD COLUMN lastused INTEGER");
					database.execSQL("ALTER TABLE cache ADD COLUMN dirflag INTEGER");
					database.execSQL("ALTER TABLE cache ADD COLUMN proxyflag TEXT");
					database.execSQL("ALTER TABLE cache ADD COLUMN proxycacheid TEXT");
					database.execSQL("ALTER TABLE cache ADD COLUMN extHeaders TEXT");
					database.execSQL(" UPDATE cache SET lastused="
							+ expirationTime);
				}

				// Runs after the column additions above, so dirflag already exists for versions 1
				// and 2.
				if (oldVersion == 1) {
					database.execSQL("UPDATE cache SET dirflag= 1");
					database.setVersion(5);
				} else if (oldVersion == 2) {
					// Version 2 keeps only the last eight characters of filepath. Rows whose path
					// lies outside the app-data prefix get dirflag 1, and those inside it get 0;
					// elsewhere this class always passes the stored filepath to getFullPath
					// together with that flag.
					database.execSQL("UPDATE cache SET filepath=SUBSTR(filepath,-8,8),dirflag=1 WHERE not filepath LIKE '/data/data/com.%'");
					database.execSQL("UPDATE cache SET filepath=SUBSTR(filepath,-8,8),dirflag=0 WHERE filepath LIKE '/data/data/com.%'");
					database.setVersion(5);
				}

				isUpgraded = true;
			} catch (Exception e) {
				isUpgraded = false;
			}

			// Called on both paths. Because endTransaction marks the transaction successful before
			// ending it, statements that ran before an exception stay committed.
			endTransaction();
		}

		return isUpgraded;
	}

	/**
	 * Renames a companion file of the legacy database to the matching name under the current
	 * databaseName; the caller ignores the result.
	 */
	private static boolean renameLegacyFile(String path) {
		return new File(path).renameTo(new File(path.replace(
				"webviewCacheUC.db", databaseName)));
	}

	/**
	 * Deletes files in the database directory whose names begin with webviewCache but not with the
	 * current databaseName. That covers the legacy file and databases using other suffixes, along
	 * with their -shm and -wal files. It runs only when the current database file exists.
	 */
	private static void deleteOldDatabaseFiles(Context ctx) {
		File dbFile = ctx.getDatabasePath(databaseName);
		if (dbFile.exists()) {
			File dbDir = new File(dbFile.getParent() + "/");
			if (dbDir.isDirectory()) {
				String[] candidates = dbDir.list();
				for (String name : candidates) {
					if (!name.startsWith(databaseName)
							&& name.startsWith("webviewCache")) {
						File orphan = new File(dbFile.getParent() + "/" + name);
						if (orphan.exists()) {
							orphan.delete();
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false when the file cannot be opened, the schema cannot be set up or the cache table
	 * is missing afterwards; on true, database, insertHelper and the column indexes are ready.
	 * cacheMode 1 gives each processSuffix its own file, and any other value shares one file.
	 */
	static boolean openDatabase(Context context, short cacheMode,
			String processSuffix) {
		if (cacheMode == 1) {
			databaseName = "webviewCacheUCx2" + processSuffix + ".db";
		} else {
			databaseName = "webviewCacheUCx2.db";
		}

		// When the current file is absent but the legacy file exists, the legacy file is renamed
		// so its rows survive; its -shm and -wal files follow only if the main rename worked. If
		// that rename fails, the legacy database is deleted and CacheManager.onDatabaseReset is
		// called.
		if (!context.getDatabasePath(databaseName).exists()) {
			File legacy = context.getDatabasePath("webviewCacheUC.db");
			if (legacy.exists()) {
				String legacyPath = legacy.getAbsolutePath();
				String newPath = legacyPath.replace("webviewCacheUC.db",
						databaseName);
				boolean migrated = legacy.renameTo(new File(newPath));

				if (migrated) {
					renameLegacyFile(legacyPath + "-shm");
					renameLegacyFile(legacyPath + "-wal");
				} else {
					context.deleteDatabase("webviewCacheUC.db");
					CacheManager.onDatabaseReset();
				}
			}
		}

		try {
			database = context.openOrCreateDatabase(databaseName, 0, null);
		} catch (SQLiteException e) {
			// A file that will not open is deleted and opened once more below; if the delete
			// fails, the method gives up at once.
			if (!context.deleteDatabase(databaseName)) {
				return false;
			}
		}

		if (database == null) {
			try {
				database = context.openOrCreateDatabase(databaseName, 0, null);
			} catch (SQLiteException e) {
				return false;
			}
		}

		try {
			// getMethod throws NoSuchMethodException rather than returning null, so a platform
			// lacking either method lands in the outer catch with walEnabled false.
			Class<?> dbClass = database.getClass();
			Method enableWalMethod = dbClass
					.getMethod("enableWriteAheadLogging");
			Method disableWalMethod = dbClass
					.getMethod("disableWriteAheadLogging");

			// Logging is disabled first and then enabled, so walEnabled holds what
			// enableWriteAheadLogging itself reports.
			if (disableWalMethod != null) {
				try {
					disableWalMethod.invoke(database);
				} catch (Exception e) {
				}
			}

			if (enableWalMethod != null) {
				walEnabled = (Boolean) enableWalMethod.invoke(database);
			}

			if (walEnabled) {
				beginNonExclusiveMethod = dbClass
						.getMethod("beginTransactionNonExclusive");
			}
		} catch (Exception e) {
			walEnabled = false;
		}

		try {
			final int currentVersion = database.getVersion();
			// Any version other than 5 that upgradeSchema cannot handle, including 0 for a new
			// file, ends with a fresh empty table and a call to CacheManager.onDatabaseReset.
			if (currentVersion != 5 && !upgradeSchema(currentVersion)) {
				beginTransaction();
				try {
					database.getVersion();
					database.execSQL("DROP TABLE IF EXISTS cache");
					database.setVersion(5);

					if (database != null) {
						// UNIQUE(url) ON CONFLICT REPLACE means an insertEntry for a url that
						// already has a row replaces that row.
						database.execSQL("CREATE TABLE cache ("
								+ "_id INTEGER PRIMARY KEY, " + "url TEXT, "
								+ "filepath TEXT, "
								+ "lastmodify TEXT, " + "etag TEXT, "
								+ "expires INTEGER, " + "expiresstring TEXT, "
								+ "contenttype TEXT, "
								+ "contentencoding TEXT,"
								+ "httpstatus INTEGER, " + "location TEXT, "
								+ "contentlength INTEGER, "
								+ "contentdisposition TEXT, "
								+ "crossdomain TEXT, "
								+ "lastused INTEGER, " + "dirflag INTEGER, "
								+ "proxyflag TEXT, "
								+ "proxycacheid TEXT, "
								+ "extHeaders TEXT, "
								+ " UNIQUE (url) ON CONFLICT REPLACE);");
						database.execSQL("CREATE INDEX cacheUrlIndex ON cache (url)");
					}
				} finally {
					endTransaction();
				}

				CacheManager.onDatabaseReset();
			}
		} catch (Exception e) {
			return false;
		}

		Cursor tableCheck = null;
		boolean tableExists = false;

		try {
			// Confirms that the table really exists after the steps above; if not, the file is
			// closed and deleted so the next open starts over.
			tableCheck = database.rawQuery("select * from sqlite_master where type = 'table' and name = 'cache';", null);
			if (tableCheck != null && tableCheck.moveToFirst()) {
				tableExists = true;
			}
			if (!tableExists) {
				database.close();
				context.deleteDatabase(databaseName);
				return false;
			}else {				
				 // read_uncommitted lets reads see uncommitted rows, and setLockingEnabled(false)
				 // turns off the SQLiteDatabase's own locking around its calls.
				 database.execSQL("PRAGMA read_uncommitted = true;");
				 database.setLockingEnabled(false);
				 
				 insertHelper = new DatabaseUtils.InsertHelper(database, "cache");
					urlColumn = insertHelper.getColumnIndex("url");
					filepathColumn = insertHelper.getColumnIndex("filepath");
					lastmodifyColumn = insertHelper.getColumnIndex("lastmodify");
					etagColumn = insertHelper.getColumnIndex("etag");
					expiresColumn = insertHelper.getColumnIndex("expires");
					expiresStringColumn = insertHelper.getColumnIndex("expiresstring");
					contentTypeColumn = insertHelper.getColumnIndex("contenttype");
					contentEncodingColumn = insertHelper.getColumnIndex("contentencoding");
					httpStatusColumn = insertHelper.getColumnIndex("httpstatus");
					locationColumn = insertHelper.getColumnIndex("location");
					contentLengthColumn = insertHelper.getColumnIndex("contentlength");
					contentDispositionColumn = insertHelper.getColumnIndex("contentdisposition");
					crossDomainColumn = insertHelper.getColumnIndex("crossdomain");
					lastUsedColumn = insertHelper.getColumnIndex("lastused");
					dirFlagColumn = insertHelper.getColumnIndex("dirflag");
					proxyFlagColumn = insertHelper.getColumnIndex("proxyflag");
					proxyCacheIdColumn = insertHelper.getColumnIndex("proxycacheid");
					extHeadersColumn = insertHelper.getColumnIndex("extHeaders");
					// Totals start as unknown, so getSizes computes them from the maps after
					// loadEntries.
					resetSizeCounters();
			}
		} catch (Exception e) {
			return false;
		}
		finally{
			if(tableCheck != null){
				tableCheck.close();
			}
		}

		// Runs only after a successful open, so stray files are deleted only once the current
		// database is usable.
		deleteOldDatabaseFiles(context);

		return true;
	}

	/**
	 * Deletes rows unused for 15 days, or rows with no lastmodify, no etag and an expires time
	 * already past; errors are ignored, and the maps and files are left as they are. Example: with
	 * now at 2,000,000,000,000 the cutoff is 1,998,704,000,000 and the next sweep is due at
	 * 2,000,043,200,000.
	 */
	private static void deleteExpired(long now) {
		// The product of the day constants is 1,296,000,000, small enough for int arithmetic
		// before it is widened to long.
		final long expirationTime = now - 15 * 24 * 60 * 60 * 1000;
		String query = "DELETE FROM cache where lastused <= " + expirationTime
				+ " or (lastmodify is null and etag is null and expires <= "
				+ now + ")";

		try {
			database.execSQL(query);
		} catch (Exception e) {
		}

		nextCleanupTime = now + (12 * 60 * 60 * 1000);
	}

	/**
	 * Sweeps expired rows, then loads a few columns of every remaining row into httpEntries or
	 * fileEntries, split by whether the url begins with http (https included). The other columns
	 * stay in the table until getCacheEntry needs them.
	 */
	public static void loadEntries() {
		TraceHelper.begin("WebViewDatabase.loadAllUrls");

		final long start = System.currentTimeMillis();
		deleteExpired(start);
		CacheManager.getStats().addExpireTime(System.currentTimeMillis() - start);

		Cursor c = database.rawQuery("SELECT url,contentlength,_id,dirflag,httpstatus FROM cache", null);
		try {
		if(c != null && c.moveToFirst()){
			do {
				CacheEntry item = new CacheEntry();
				// Columns come in the order url, contentlength, _id, dirflag, httpstatus.
				// contentlength becomes the written byte count, and the field named contentLength
				// receives the row _id, which markUsed later queues for flushUsage.
				item.setWrittenBytes(c.getLong(1));
				item.contentLength = c.getLong(2);
				item.storageId = c.getInt(3);
				item.statusCode = c.getInt(4);
				item.url = c.getString(0);

				String url = item.url;
				if (url.startsWith("http")) {
					httpEntries.put(url, item);
				} else {

					// Non-http rows are keyed by their stored url value as it is.
					fileEntries.put(url, item);
				}
			} while (c.moveToNext());			
		}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		CacheManager.getStats().loadTime = System.currentTimeMillis() - start;
		TraceHelper.end();

		// Starts the flushUsageThrottled window from the end of loading.
		lastFlushTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Does nothing until more than a minute has passed since the last check and at least one
	 * access was counted. It then asks CacheManager.requestTrim for a trim, a deep one when more
	 * than 30 calls were made or 20 minutes passed since the last deep one. Example: the 31st call
	 * after a deep trim, 61 s after the last check with accessCount 5, requests a deep trim and
	 * resets both counters.
	 */
	public static void maybeCleanup() {
		cleanupCounter++;

		if (lastCheckTime + 1 * 60 * 1000 >= System.currentTimeMillis()
				|| accessCount <= 0) {
			return;
		}

		accessCount = 0;
		lastCheckTime = System.currentTimeMillis();

		final long cleanupDelay = 20 * 60 * 1000;
		final int cleanupFrequency = 30;

		boolean deepCleanup = false;
		if (cleanupCounter > cleanupFrequency
				|| lastCleanupTime + cleanupDelay < System.currentTimeMillis()) {
			deepCleanup = true;
		}

		CacheManager.requestTrim(deepCleanup);

		if (deepCleanup) {
			cleanupCounter = 0;
			lastCleanupTime = System.currentTimeMillis();
		}
	}

	/**
	 * Starts a real transaction only at depth 0, using beginTransactionNonExclusive under
	 * write-ahead logging. A begin while one is open only bumps nestedTransactionCount and returns
	 * false; once that count has passed 3, the open transaction is committed first and this call
	 * starts a fresh one. Each real begin posts message 110 to CacheWorkHandler five seconds
	 * later.
	 */
	private static boolean beginTransaction() {
		boolean success = false;

		synchronized (transactionLock) {
			if (nestedTransactionCount > 3) {
				endTransaction();
				nestedTransactionCount = 0;
			}

			if (transactionDepth == 0) {
				final long beginTime = SystemClock.elapsedRealtime();

				try {
					if (walEnabled && beginNonExclusiveMethod != null) {
						beginNonExclusiveMethod.invoke(database);
					} else {
						database.beginTransaction();
					}

					++transactionDepth;
					CacheWorkHandler.getInstance()
							.sendEmptyMessageDelayed(110, 5000L);

					CacheManager.getStats().addDbTime(
							CacheManager.TIMING_TRANSACTION,
							SystemClock.elapsedRealtime() - beginTime);

					success = true;
				} catch (Exception e) {
					success = false;
				}
			} else {
				++nestedTransactionCount;
			}
		}

		return success;
	}

	/**
	 * Always calls setTransactionSuccessful, so every change since the begin is kept. Returns
	 * false when nothing was open or the end threw. A single call closes the transaction however
	 * many nested begins were counted.
	 */
	public static boolean endTransaction() {
		boolean success = false;

		synchronized (transactionLock) {
			if (transactionDepth > 0) {
				final long beginTime = SystemClock.elapsedRealtime();

				try {
					database.setTransactionSuccessful();
					database.endTransaction();

					--transactionDepth;
					CacheManager.getStats().addDbTime(
							CacheManager.TIMING_TRANSACTION,
							SystemClock.elapsedRealtime() - beginTime);
					nestedTransactionCount = 0;

					success = true;
				} catch (Exception e) {
					success = false;
				}
			}
		}

		return success;
	}

	/**
	 * Opens the entry's file and, for non-http entries, checks the length-prefixed URL header
	 * against url before accepting the file; a missing file removes the entry. When keepData is
	 * false, the open stream goes to entryStore.add and is closed right after that call. Returns
	 * false for a null path, a missing file, a bad header length, a URL mismatch or an I/O error.
	 */
	private static boolean loadFromFile(final CacheEntry entry, String url,
			final boolean keepData, final boolean matchRealUrl) {
		boolean success = false;

		String entryUrl = entry.url;
		final long beginTime = System.currentTimeMillis();
		// http entries use keyUrl (the filepath column) as the file name and others use their own
		// url, each combined with storageId.
		final String fullpath = CacheFiles.getFullPath(
				entryUrl.startsWith("http") ? entry.keyUrl : entryUrl,
				entry.storageId);

		if (fullpath == null)
			return success;

		File cacheFile = new File(fullpath);
		if (!cacheFile.exists()) {

			removeEntry(entryUrl);
			CacheManager.getStats().onFileMissing();

		} else {
			InputStream in = null;
			try {
				in = new FileInputStream(cacheFile);

				if (!entryUrl.startsWith("http")) {
					byte[] headerLengthBytes = new byte[4];
					in.read(headerLengthBytes);

					// Reads a little-endian 32-bit length. Example: bytes 0x20, 0x00, 0x00, 0x00
					// give 32, so 32 URL bytes follow and headerLength becomes 36.
					int hdrLength = ((int) headerLengthBytes[0] & 0xff)
							| (((int) headerLengthBytes[1] << 8) & 0xff00)
							| (((int) headerLengthBytes[2] << 16) & 0xff0000)
							| (((int) headerLengthBytes[3] << 24) & 0xff000000);

					// Zero, negative values from a set top bit and anything above 4096 are
					// rejected before the buffer is allocated.
					if (hdrLength > 0 && hdrLength <= 4096) {
						byte[] urlBytes = new byte[hdrLength];
						in.read(urlBytes);

						entryUrl = new String(urlBytes, "UTF-8");
						if (!urlMatches(entryUrl, url, matchRealUrl)) {
							in.close();
							CacheManager.getStats().onUrlMismatch();
							return false;
						}

						// Includes the 4-byte prefix, giving the offset where the body starts.
						entry.headerLength = hdrLength + 4;
					} else {
						in.close();
						return false;
					}
				}

				if (!keepData) {
					// For non-http entries the stream has been read past the header, so
					// entryStore.add gets it positioned at the body, with entryUrl holding the
					// decoded URL.
					entryStore.add(entry, entryUrl, in);
				}

				in.close();

				final CacheStats stats = CacheManager.getStats();
				stats.updateTime = stats.updateTime
						+ (System.currentTimeMillis() - beginTime);
				stats.updateCount = stats.updateCount + 1;				
				success = true;
			} catch (Exception e) {
				success = false;
				if (in != null) {
					try {
						in.close();
					} catch (Exception ignored) {
					}
				}
			}
		}

		return success;
	}

	/**
	 * Fails if either URL is null. With matchRealUrl, cachedUrl may equal
	 * CacheManager.getRealUrl(requestUrl) or requestUrl itself; without it, only the exact request
	 * URL matches.
	 */
	private static boolean urlMatches(String cachedUrl, String requestUrl, boolean matchRealUrl) {
		if (cachedUrl == null || requestUrl == null) {
			return false;
		}

		if (matchRealUrl) {
			if (cachedUrl.equals(CacheManager.getRealUrl(requestUrl))) {
				return true;
			}
		}

		if (cachedUrl.equals(requestUrl)) {
			return true;
		}

		return false;
	}

	/**
	 * Looks in entryStore first, keyed by CacheKeys.toKey of the raw URL, or only of the real URL
	 * when matchRealUrl is set. An entryStore hit whose extraData does not match returns null
	 * without trying the maps. Otherwise httpEntries is tried by plain URL and then fileEntries by
	 * key, each trying the real form first when matchRealUrl is set.
	 */
	private static CacheEntry findEntry(String rawUrl, boolean matchRealUrl) {
		if (rawUrl == null || database == null)
			return null;

		final long beginTime = System.currentTimeMillis();
		String keyUrl = CacheKeys.toKey(rawUrl);
		String realUrl = null;
		String realKey = null;
		CacheEntry item = null;
		String matchedUrl = null; // key the entry was found under, used when the entry has no url yet

		if (!matchRealUrl) {			
			item = entryStore.get(keyUrl);
		} else {
			realUrl = CacheManager.getRealUrl(rawUrl);
			realKey = CacheKeys.toKey(realUrl);
			item = entryStore.get(realKey);
		}

		if (item != null) {
			if (!urlMatches(item.extraData, rawUrl, matchRealUrl)) {				
				CacheManager.getStats().onUrlMismatch();
				return null;
			}
			// Only an entryStore hit counts the access and refreshes lastused here; map hits leave
			// that to the caller.
			++accessCount;
			markUsed(item, beginTime);
			return item;
		}

		// The unlocked size check skips taking the lock when the http map is empty.
		if (httpEntries.size() > 0) {
			synchronized (httpEntries) {
				if (matchRealUrl) {
					item = httpEntries.get(realUrl);
					matchedUrl = realUrl;
				}
				if (item == null) {
					item = httpEntries.get(rawUrl);
					matchedUrl = rawUrl;
				}
			}
		}

		if (item == null) {
			synchronized (fileEntries) {
				if (matchRealUrl) {
					item = fileEntries.get(realKey);
					matchedUrl = realKey;
				}
				if (item == null) {
					item = fileEntries.get(keyUrl);
					matchedUrl = keyUrl;
				}
			}
		}

		// matchedUrl is the key of the successful get, because the raw form overwrites it only
		// when the real form missed.
		if (item != null && item.url == null) {
			item.url = matchedUrl;
		}

		return item;
	}

	/**
	 * An entry with status 200 needs a readable file, whose body loadFromFile places in
	 * entryStore. Other non-http entries are checked against the URL kept in extraData, and one
	 * without it is removed. Any other http entry passes.
	 */
	private static boolean validateEntry(CacheEntry item, String rawUrl,
			boolean matchRealUrl) {
		boolean isValid = true;

		if (item.statusCode == 200) {
			isValid = loadFromFile(item, rawUrl, false, matchRealUrl);
		} else if (!item.url.startsWith("http")) {
			if (item.extraData == null) {
				removeEntry(item.url);
				isValid = false;
			} else {
				isValid = urlMatches(item.extraData, rawUrl, matchRealUrl);
				if (!isValid) {
					CacheManager.getStats().onUrlMismatch();
				}
			}
		}

		return isValid;
	}

	/**
	 * Returns the entry for rawUrl with all stored headers loaded and checked, or null. At most
	 * every twelve hours it first sweeps expired rows out of the maps, the table and the disk.
	 * Entries with their body in memory return early, entries whose row was read before are only
	 * revalidated, and the rest have their full row queried by url.
	 */
	static CacheEntry getCacheEntry(String rawUrl, boolean matchRealUrl) {
		final long beginTime = System.currentTimeMillis();
		if (beginTime >= nextCleanupTime) {
			// Uses the same cutoff as deleteExpired, selecting first so the affected map entries
			// and files can be dropped before the rows go.
			final long expirationTime = beginTime - 15 * 24 * 60 * 60 * 1000;
			String query = "SELECT url,filepath,dirflag FROM cache where lastused <= "
					+ expirationTime
					+ " or (lastmodify is null and etag is null and expires <= "
					+ beginTime + ")";
			Cursor c = null;

			try {
				c = database.rawQuery(query, null);
			} catch (Exception e) {
			}

			List<String> pathsToDelete = new ArrayList<String>(100);
			if (c != null && c.moveToFirst()) {
				do {
					String url = c.getString(0);
					int dirFlag = c.getInt(2);

					// http rows keep their file name in filepath. Non-http rows use their url as
					// both key and file name through getFullPath, and the raw url is listed as
					// well.
					if (url.startsWith("http")) {
						synchronized (httpEntries) {
							httpEntries.remove(url);
						}
						String path = c.getString(1);
						path = CacheFiles.getFullPath(path, dirFlag);

						if (path != null) {
							pathsToDelete.add(path);
						}
					} else {
						synchronized (fileEntries) {
							fileEntries.remove(url);
							String path = CacheFiles.getFullPath(url, dirFlag);
							if (path != null) {
								pathsToDelete.add(path);
							}
						}

						pathsToDelete.add(url);
					}
				} while (c.moveToNext());
			}
			if (c != null) {
				c.close();
			}

			CacheRemoverHandler
					removerHandler = CacheRemoverHandler.getInstance();
			if (removerHandler != null) {
				// The path list goes with message 102 and a bare message 101 follows, both to
				// CacheRemoverHandler. With no handler instance the files stay on disk, while the
				// rows are still deleted below.
				removerHandler.obtainMessage(102, pathsToDelete).sendToTarget();
				CacheRemoverHandler.getInstance().sendEmptyMessage(101);
			}

			deleteExpired(beginTime);
			CacheManager.getStats().addExpireTime(
					System.currentTimeMillis() - beginTime);
			CacheManager.getStats().expireRuns++;
		}

		CacheEntry item = findEntry(rawUrl, matchRealUrl);

		if (item != null) {
			// An entry whose body is in memory returns without validation or access counting.
			if (item.memoryData != null) {
				return item;
			}
			++accessCount;

			// isAccessed is true for entries whose row was already read; those skip the query.
			if (item.isAccessed()) {
				if (!validateEntry(item, rawUrl, matchRealUrl)) {
					item = null;
				} else {	
					markUsed(item, beginTime);
				}

				return item;
			}

			// Without write-ahead logging, any open transaction is committed before the read.
			if (!walEnabled) {
				endTransaction();
			}

			final long queryStart = System.currentTimeMillis();
			Cursor c = null;

			try {
				c = database
						.rawQuery(
								"SELECT filepath, lastmodify, etag, expires, expiresstring, "
										+ "contenttype, contentencoding, location, "
										+ "contentdisposition, crossdomain, lastused,extHeaders FROM cache WHERE url = ?",
								new String[] { item.url });

				if (c != null && c.moveToFirst()) {
					// Columns do not map to fields by name: location feeds setKey, crossdomain
					// feeds setRealUrl and filepath becomes keyUrl, matching how insertEntry binds
					// them.
					item.keyUrl = c.getString(0);
					item.lastModified = c.getString(1);
					item.etag = c.getString(2);
					item.limit = c.getLong(3);
					item.expiresString = c.getString(4);
					item.contentType = c.getString(5);
					item.contentEncoding = c.getString(6);
					item.setKey(c.getString(7));
					item.contentDisposition = c.getString(8);
					item.setRealUrl(c.getString(9));
					item.modifiedTime = c.getLong(10);
					item.extraHeaders = c.getString(11);

					item.markAccessed();

					CacheManager.getStats().addDbTime(
							CacheManager.TIMING_QUERY,
							System.currentTimeMillis() - queryStart);
					
					// storageDir receives the resolved MIME type, which insertEntry later uses to
					// pick the statistics bucket.
					item.storageDir = MimeResolver.getInstance().resolve(item.contentType,item.url,item.contentDisposition).mimeType;

					if (!validateEntry(item, rawUrl, matchRealUrl)) {
						item = null;
					} else {
						final CacheStats stats = CacheManager.getStats();
						final long age = System.currentTimeMillis()
								- item.modifiedTime;
						// Buckets go by the age of lastused. Example: an entry last used 5 days
						// ago fails the 3-day test (259,200,000 ms) and passes the 7-day one, so
						// hit3To7Count grows.
						if (age <= 3 * 24 * 60 * 60 * 1000) {
							stats.hit0To3Count = stats.hit0To3Count + 1;
						} else if (age <= 7 * 24 * 60 * 60 * 1000) {
							stats.hit3To7Count = stats.hit3To7Count + 1;
						} else if (age <= 8 * 24 * 60 * 60 * 1000) {
							stats.hit7To8Count = stats.hit7To8Count + 1;
						} else if (age <= 10 * 24 * 60 * 60 * 1000) {
							stats.hit8To10Count = stats.hit8To10Count + 1;
						} else if (age <= 12 * 24 * 60 * 60 * 1000) {
							stats.hit10To12Count = stats.hit10To12Count + 1;
						} else {
							stats.hit12To15Count = stats.hit12To15Count + 1;
						}
						markUsed(item, queryStart);
					}
				} else {
					CacheManager.getStats().addDbTime(
							CacheManager.TIMING_QUERY,
							System.currentTimeMillis() - queryStart);

					// The row is gone, so the stale map entry is dropped and later lookups do not
					// query it again.
					if (item.url.startsWith("http")) {
						synchronized (httpEntries) {
							httpEntries.remove(item.url);
						}
					} else {
						synchronized (fileEntries) {
							fileEntries.remove(item.url);
						}
					}
					item = null;
				}
			} catch (Exception e) {
				item = null;
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		return item;
	}

	/**
	 * Tests the http map with the URL itself and the file map with its CacheKeys key, each trying
	 * the real URL only after the plain one misses. entryStore is not consulted.
	 */
	public static boolean containsUrl(String url, boolean checkRealUrl) {
		boolean found = false;

		if (httpEntries.size() > 0) {
			synchronized (httpEntries) {
				found = httpEntries.containsKey(url);
				if (!found && checkRealUrl) {
					found = httpEntries
							.containsKey(CacheManager.getRealUrl(url));
				}
			}
		}
		if (!found) {
			synchronized (fileEntries) {
				found = fileEntries.containsKey(CacheKeys.toKey(url));
				if (!found && checkRealUrl) {
					found = fileEntries.containsKey(CacheKeys
							.toKey(CacheManager.getRealUrl(url)));
				}
			}
		}

		return found;
	}

	/**
	 * Returns false at once when keepData is true. Otherwise it finds the entry and, for an http
	 * entry with neither keyUrl nor a loaded row, reads keyUrl from the table. It then calls
	 * loadFromFile with keepData true, so the file and header are checked but nothing is added to
	 * entryStore.
	 */
	static boolean fetchFromCache(String rawUrl, boolean keepData,boolean matchRealUrl) {
		boolean loaded = false;

		if (database != null) {
			if (keepData) {
				return loaded;
			}

			final long beginTime = System.currentTimeMillis();
			CacheEntry item = findEntry(rawUrl, matchRealUrl);

			if (item != null) {
				if (item.url.startsWith("http") && !item.isAccessed() && item.keyUrl == null) {
					Cursor c = null;

					try {
						c = database.rawQuery(
								"SELECT  filepath FROM cache WHERE url = ?",
								new String[] { item.url });
						if (c != null && c.moveToFirst()) {
							item.keyUrl = c.getString(0);
						}
					} catch (Exception e) {
						return loaded;
					} finally {
						if (c != null) {
							c.close();
						}
					}
				}

				loaded = loadFromFile(item, rawUrl, true, matchRealUrl);
			}
		}

		return loaded;
	}

	/**
	 * Example with a 4096-byte cluster: 4000 written bytes give (4070/4096)=0 clusters plus one,
	 * so 4096; 4026 bytes give (4096/4096)=1 plus one, so 8192. A null entry gives 0.
	 */
	private static long computeEntrySize(CacheEntry entry) {
		long size = 0;
		if (entry != null) {
			long length = entry.getWrittenBytes();
			final long clusterSize = CacheFiles.getClusterSize(entry.storageId);
			assert clusterSize > 0;
			// length plus 71 bytes, rounded up to whole clusters
			size += ((length + 71 - 1) / clusterSize) * clusterSize
					+ clusterSize;
		}
		return size;
	}

	/**
	 * Rounds up to whole clusters of storage type type and changes the total only once it is
	 * known; while it is -1 the change is dropped, since getSizes will recount. type indexes the
	 * array, so it must be 0 to 2.
	 */
	static void addSize(long bytes, int type) {
		synchronized (sizeByType) {
			if (sizeByType[type] >= 0) {
				sizeByType[type] += roundedSize(bytes, type);
			}
		}
	}

	/**
	 * Mirrors addSize, with the same rounding and the same skip while the total is unknown.
	 */
	static void subtractSize(long bytes, int type) {
		synchronized (sizeByType) {
			if (sizeByType[type] >= 0) {
				sizeByType[type] -= roundedSize(bytes, type);
			}
		}
	}

	// bytes rounded up to whole clusters
	private static long roundedSize(long bytes, final long type) {
		final long clusterSize = CacheFiles.getClusterSize((int) type);
		assert clusterSize > 0;
		// Example with a 4096-byte cluster: 1 byte or 4096 bytes give 4096 and 4097 bytes give
		// 8192; 0 bytes also gives 4096, because -1/4096 truncates to 0.
		return clusterSize + ((bytes - 1) / clusterSize) * clusterSize;
	}
	
	/**
	 * Removes the entry from entryStore and the maps and subtracts its size. If a map held it,
	 * message 107 with the url is posted to CacheWorkHandler. The table row is left for
	 * deleteByUrl. http URLs are tried in httpEntries by raw URL and then in fileEntries by key.
	 */
	static void removeEntry(String url) {
		if (url != null && database != null) {
			String key = CacheKeys.toKey(url);
			entryStore.remove(key);

			CacheEntry entry = null;
			if (!url.startsWith("http")) {
				synchronized (fileEntries) {
					entry = fileEntries.remove(key);
				}
			} else {
				synchronized (httpEntries) {
					entry = httpEntries.remove(url);
				}
				if (entry == null) {
					synchronized (fileEntries) {
						entry = fileEntries.remove(key);
					}
				}
			}

			if (entry != null) {
				synchronized (sizeByType) {
					if (sizeByType[entry.storageId] >= 0) {
						sizeByType[entry.storageId] -= computeEntrySize(entry);
					}
				}			
				CacheWorkHandler.getInstance()
						.obtainMessage(107, url)
						.sendToTarget();
			}
		}
	}

	/**
	 * Errors are swallowed; only the elapsed time is recorded.
	 */
	static void deleteByUrl(String url) {
		long start = SystemClock.elapsedRealtime();
		String[] args = new String[] { url };
		try {
			database.execSQL("DELETE FROM cache WHERE url = ?", args);
		} catch (Exception e) {
		}
		CacheManager.getStats().addDbTime(CacheManager.TIMING_DELETE,
				SystemClock.elapsedRealtime() - start);
	}

	/**
	 * Adds the entry to fileEntries under entry.url, whatever its scheme, and to the size totals,
	 * then writes the row through insertHelper. The url uniqueness rule makes it replace any
	 * existing row for that url. Statistics are bucketed by MIME type at the end.
	 */
	static void insertEntry(CacheEntry entry) {
		if (database == null) {
			return;
		}

		assert (sizeByType[entry.storageId] >= 0);

		// Captured before extraData is cleared for status 200, so the location column still
		// receives entry.getKey of the original value.
		String url = entry.extraData;

		synchronized (fileEntries) {
			entry.markAccessed();
			fileEntries.put(entry.url, entry);
			if (entry.statusCode == 200) {
				entry.extraData = null;
			}
			synchronized (sizeByType) {
				if (sizeByType[entry.storageId] >= 0) {
					sizeByType[entry.storageId] += computeEntrySize(entry);
				}
			}
		}

		// Under write-ahead logging the insert joins an open or newly begun transaction; without
		// it, this method begins none.
		if (walEnabled) {
			beginTransaction();
		}

		++accessCount;
		final long beginTime = System.currentTimeMillis();
		// a week back, rounded down to a multiple of 2^22 ms
		long lastTime = beginTime - 7 * 24 * 60 * 60 * 1000 >> 22 << 22;

		// lastTime above is (beginTime minus a week) >> 22 << 22, because subtraction binds
		// tighter than the shifts; 2^22 ms is 4,194,304 ms, about 70 minutes.
		try {
				insertHelper.prepareForInsert();
				insertHelper.bind(urlColumn, entry.url);
				insertHelper.bind(filepathColumn, entry.keyUrl);
				insertHelper.bind(lastmodifyColumn, entry.lastModified);
				insertHelper.bind(etagColumn, entry.etag);
				insertHelper.bind(expiresColumn, entry.limit);
				insertHelper.bind(expiresStringColumn, entry.expiresString);
				insertHelper.bind(contentTypeColumn, entry.contentType);
				insertHelper.bind(contentEncodingColumn, entry.contentEncoding);
				insertHelper.bind(httpStatusColumn, entry.statusCode);
				insertHelper.bind(locationColumn, entry.getKey(url));
				insertHelper.bind(contentLengthColumn, entry.getWrittenBytes());
				insertHelper.bind(contentDispositionColumn, entry.contentDisposition);
				insertHelper.bind(crossDomainColumn, entry.realUrl);
				insertHelper.bind(lastUsedColumn, lastTime);
				insertHelper.bind(dirFlagColumn, entry.storageId);
				insertHelper.bind(proxyFlagColumn, entry.extraTag);
				insertHelper.bind(proxyCacheIdColumn, entry.tagValue);
				insertHelper.bind(extHeadersColumn, entry.extraHeaders);
				insertHelper.execute();

		} catch (Exception e) {
		}
		CacheManager.getStats().addDbTime(CacheManager.TIMING_INSERT,
				System.currentTimeMillis() - beginTime);

		CacheStats stats = CacheManager.getStats();
		String contentType = entry.storageDir;
		long length = entry.getWrittenBytes();
		// Bucket 0 is css, 1 html or xhtml, 2 any type containing script except postscript, 3
		// image, and 4 everything else, including a null type. Example: application/javascript
		// lands in 2 and application/postscript in 4.
		if (length > 0) {
			int barrel = 4;
			if (contentType != null) {
				contentType = contentType.toLowerCase();
				if (contentType.startsWith("text/html")
						|| contentType.equals("application/xhtml+xml")) {
					barrel = 1;
				} else if (contentType.equals("text/css")) {
					barrel = 0;
				} else if (contentType.contains("script")
						&& !contentType.contains("postscript")) {
					barrel = 2;
				} else if (contentType.contains("image")) {
					barrel = 3;

				}
			}
			stats.cacheCounts[barrel] = stats.cacheCounts[barrel] + 1;
			stats.cacheSizes[barrel] = stats.cacheSizes[barrel] + length;
		}
	}

	/**
	 * Finds the entry as removeEntry does and calls refreshExpiry on it. The new expires values
	 * are written only when expiration differs from the entry's limit, and the in-memory copy
	 * changes only if its row has been read. An unknown url does nothing.
	 */
	static void updateExpiry(String url, String expiresString, long expiration) {
		CacheEntry item = null;
		if (url.startsWith("http")) {
			synchronized (httpEntries) {
				item = httpEntries.get(url);
			}
			if (item == null) {
				synchronized (fileEntries) {
					item = fileEntries.get(CacheKeys.toKey(url));
				}
			}
		} else {
			synchronized (fileEntries) {
				item = fileEntries.get(url);
			}
		}

		if (item != null) {
			item.refreshExpiry();
			ContentValues values = new ContentValues();
			final long beginTime = System.currentTimeMillis();
			values.put("expiresstring", expiresString);
			values.put("expires", expiration);

			if (expiration != item.limit) {
				if (item.isAccessed()) {
					item.limit = expiration;
					item.expiresString = expiresString;
				}
				// The update joins the shared transaction, which a later endTransaction commits.
				beginTransaction();
				try {
					database.update("cache", values, " url = ?",new String[] { url });
				} catch (Exception e) {
				}
				CacheManager.getStats().addDbTime(CacheManager.TIMING_UPDATE,
						System.currentTimeMillis() - beginTime);
			}			
		} else {
			Throwable throwable = new Throwable();
		}
	}

	/**
	 * Empties the table and every in-memory structure. The size totals go back to unknown rather
	 * than 0, and files on disk are not touched here.
	 */
	static void clear() {
		if (database != null) {
			try {
				database.delete("cache", null, null);
				resetSizeCounters();
				synchronized (entryStore) {
					entryStore.clear();
				}
				synchronized (httpEntries) {
					httpEntries.clear();
				}
				synchronized (fileEntries) {
					fileEntries.clear();
				}
				synchronized (pendingUpdateIds) {
					pendingUpdateIds.clear();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the live shared array, not a copy. When slot 0 is -1, all three slots are zeroed and
	 * recounted from both maps with computeEntrySize, taking sizeByType's lock and then each map's
	 * lock.
	 */
	static long[] getSizes() {
		synchronized (sizeByType) {
			if (sizeByType[0] < 0) {
				for (int i = 0; i < sizeByType.length; i++) {
					sizeByType[i] = 0L;
				}

				Map.Entry<String, CacheEntry> entry;

				synchronized (httpEntries) {
					for (final Iterator<Map.Entry<String, CacheEntry>> iterator = httpEntries.entrySet().iterator(); iterator.hasNext();) {
						entry = (Map.Entry<String, CacheEntry>) iterator.next();
						final CacheEntry cacheEntry = (CacheEntry) entry
								.getValue();
						sizeByType[cacheEntry.storageId] += computeEntrySize(cacheEntry);
					}
				}

				synchronized (fileEntries) {
					for (final Iterator<Map.Entry<String, CacheEntry>> iterator = fileEntries.entrySet().iterator(); iterator.hasNext();) {
						entry = (Map.Entry<String, CacheEntry>) iterator.next();
						final CacheEntry cacheEntry = (CacheEntry) entry.getValue();
						sizeByType[cacheEntry.storageId] += computeEntrySize(cacheEntry);
					}
				}
			}

			return sizeByType;
		}

	}

	/**
	 * Forces the lazy count first, so the sum is taken over computed totals rather than -1
	 * placeholders.
	 */
	private static long totalSize() {
		long size = 0;

		getSizes();
		synchronized (sizeByType) {
			for (int i = 0; i < sizeByType.length; i++) {
				size += sizeByType[i];
			}
		}

		return size;
	}

	/**
	 * Returns true even when no row is found and keyUrl stays null; only a query error gives
	 * false.
	 */
	private static boolean loadFilePath(CacheEntry item) {
		boolean loaded = false;

		if (item.keyUrl == null) {
			Cursor c = null;

			try {
				c = database.rawQuery(
						"SELECT filepath FROM cache WHERE url = ?",
						new String[] { item.url });
				if (c != null && c.moveToFirst()) {
					item.keyUrl = c.getString(0);
				}
			} catch (Exception e) {
				return loaded;
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		loaded = true;

		return loaded;
	}

	private static boolean deleteRow(CacheEntry item) {
		boolean deleted = false;
		final String query = "DELETE FROM cache where url = ?";

		try {
			database.execSQL(query, new Object[] { item.url });
			deleted = true;
		} catch (Exception e) {
			deleted = false;
		}		

		return deleted;
	}

	/**
	 * Reads every row's lastused into modifiedTime when any in-memory entry still has 0 there, so
	 * trimCache works with filled-in times. Returns false only when that query throws.
	 */
	private static boolean refreshLastUsed() {
		boolean loaded = false;

		boolean needDb = false;
		synchronized (httpEntries) {
			for (Map.Entry<String, CacheEntry> entry : httpEntries.entrySet()) {
				CacheEntry item = entry.getValue();

				if (item.modifiedTime == 0L) {
					needDb = true;
				}
			}
		}

		synchronized (fileEntries) {
			for (Map.Entry<String, CacheEntry> entry : fileEntries.entrySet()) {
				CacheEntry item = entry.getValue();
				if (item.modifiedTime == 0) {
					needDb = true;
				}
			}
		}

		if (!needDb) {
			return true;
		}

		Cursor c = null;
		try {
			c = database.rawQuery("SELECT url,lastused from cache", null);
			if (c != null && c.moveToFirst()) {
				do {
					String url = c.getString(0);
					// Map keys are the url column values, as loadEntries stored them.
					if (url.startsWith("http")) {
						synchronized (httpEntries) {
							CacheEntry item = httpEntries.get(url);

							if (item != null) {
								item.modifiedTime = c.getLong(1);
							}
						}
					} else {
						synchronized (fileEntries) {
							CacheEntry item = (CacheEntry) fileEntries
									.get(url);
							if (item != null) {
								item.modifiedTime = c.getLong(1);
							}
						}

					}
				} while (c.moveToNext());
			}
			loaded = true;
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return loaded;
	}

	/**
	 * Frees about a fifth of the counted size, clamped to between 256 KiB and 5 MiB, taking
	 * entries in the order CacheKeys.insertSorted gives. Each removed entry loses its map and
	 * entryStore slots and its row, and its file path is returned for the caller to delete.
	 * Returns null when lastused times could not be refreshed.
	 */
	static List<String> trimCache() {
		TraceHelper.begin("WebViewDatabase.trimCache");

		List<String> pathsToDelete = new ArrayList<String>(100);
		// Example: 10 MiB counted gives 2 MiB; 40 MiB gives 8 MiB, cut to 5 MiB; 1 MiB gives 204.8
		// KiB, raised to 256 KiB.
		long trimTarget = totalSize() * 1 / 5;

		if (trimTarget > 5 * 1024 * 1024) {
			trimTarget = 5 * 1024 * 1024;
		} else if (trimTarget < 256 * 1024) {
			trimTarget = 256 * 1024;
		}
		long trimmedBytes = 0;
		final long beginTime = SystemClock.elapsedRealtime();

		if (refreshLastUsed()) {

			boolean allowCacheDir = CacheFiles.isCacheDirUsable();
			ArrayList<CacheEntry> items = new ArrayList<CacheEntry>();
			CacheEntry item;

			synchronized (httpEntries) {
				for (Map.Entry<String, CacheEntry> entry : httpEntries
						.entrySet()) {
					item = (CacheEntry) entry.getValue();

					// When the cache directory is not usable, storage 0 entries are left alone.
					if (!allowCacheDir && item.storageId == 0) {
						continue;
					}

					CacheKeys.insertSorted(items, item);
				}
			}

			synchronized (fileEntries) {
				for (Map.Entry<String, CacheEntry> entry : fileEntries
						.entrySet()) {
					item = (CacheEntry) entry.getValue();

					if (!allowCacheDir && item.storageId == 0) {
						continue;
					}

					CacheKeys.insertSorted(items, item);
				}
			}

			for (int i = 0; i < items.size(); i++) {
				// Checked before each entry, so the last removal can overshoot the target by one
				// entry's size.
				if (trimmedBytes > trimTarget)
					break;

				item = (CacheEntry) items.get(i);

				String url = item.url;
				entryStore.remove(url.startsWith("http") ? CacheKeys.toKey(url) : url);

				if (url.startsWith("http")) {
					synchronized (httpEntries) {
						httpEntries.remove(url);
					}
				} else {
					synchronized (fileEntries) {
						fileEntries.remove(url);
					}
				}

				url = item.url;
				// For http entries the file name comes from the row, so it is read before the row
				// is deleted.
				boolean pathLoaded = !url.startsWith("http") || loadFilePath(item);
				// A failed delete ends the pass at once.
				if (!deleteRow(item)) {
					break;
				}

				String path = null;
				if (item.url.startsWith("http")) {
					if (pathLoaded) {
						path = CacheFiles.getFullPath(item.keyUrl,
								item.storageId);
						if (path != null) {
							pathsToDelete.add(path);
						}
					} else {
						// When the path lookup failed, the row is gone but no path or size is
						// counted for it.
						continue;
					}
				} else {
					path = CacheFiles.getFullPath(url, item.storageId);
					if (path != null) {
						pathsToDelete.add(path);
					}
				}

				long size = computeEntrySize(item);
				trimmedBytes += size;

				synchronized (sizeByType) {
					if (sizeByType[item.storageId] >= 0) {
						sizeByType[item.storageId] -= size;
					}
				}

				final CacheStats statsx = CacheManager.getStats();

				statsx.trimCount = statsx.trimCount + 1;
				statsx.trimSize = statsx.trimSize + size;

				long timex = SystemClock.elapsedRealtime();
				// At most about 400 ms are spent, checked after each removal, so at least one
				// entry is processed.
				if (timex - beginTime > 400) {
					break;
				}
			}
			TraceHelper.end();

			final CacheStats stats = CacheManager.getStats();
			long time = SystemClock.elapsedRealtime() - beginTime;
			stats.trimRuns++;
			stats.maxTransferTime = Math.max(time, stats.maxTransferTime);
		} else {
			TraceHelper.end();
			pathsToDelete = null;
		}

		return pathsToDelete;
	}

	/**
	 * Runs once. After a successful query, cachedFilePaths holds every non-null filepath and
	 * CacheRemoverHandler gets messages 102 and 101. If the query throws, the set stays null and
	 * the next call tries again.
	 */
	public static void loadFilePaths() {
		if (cachedFilePaths != null) {
			return;
		}

		Cursor c = null;
		try {
			c = database.rawQuery(
					"SELECT filepath FROM cache where filepath is not null",
					null);
			if (c != null && c.moveToFirst()) {
				cachedFilePaths = new HashSet(c.getCount());

				do {
					cachedFilePaths.add(c.getString(0));
				} while (c.moveToNext());
			} else {
				cachedFilePaths = new HashSet(1);
			}

			CacheRemoverHandler.getInstance().sendEmptyMessage(102);
			CacheRemoverHandler.getInstance().sendEmptyMessage(101);
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Strings longer than 8 characters are looked up as fileEntries keys, and shorter ones in the
	 * filepath set from loadFilePaths, which must have run first.
	 */
	public static boolean hasFilePath(String url) {
		boolean exists = false;

		if (url.length() > 8) {
			synchronized (fileEntries) {
				exists = fileEntries.containsKey(url);
			}
		} else {
			exists = cachedFilePaths.contains(url);
		}

		return exists;
	}

	/**
	 * Skips entries whose modifiedTime is under 4,194,304 ms (2^22, about 70 minutes) old, so
	 * repeated hits do not queue repeated writes. Otherwise it queues the row id held in
	 * contentLength, moves modifiedTime to now, and posts message 153 to CacheWorkHandler on every
	 * third queued id.
	 */
	private static void markUsed(CacheEntry item, long currentTimeMillis) {
		if (currentTimeMillis - item.modifiedTime < 4L * 1024 * 1024) {
			return;
		}

		int queueSize = 0; 
		synchronized (pendingUpdateIds) {
			pendingUpdateIds.add(Long.valueOf(item.contentLength));
			queueSize = pendingUpdateIds.size();
		}
		item.modifiedTime = currentTimeMillis;
		if (queueSize % 3 == 0) {
			CacheWorkHandler.getInstance().sendEmptyMessage(153);
		}
	}

	/**
	 * Writes any queued ids, even a single one.
	 */
	public static void flushUsageAny() {
		flushUsage(1);
	}

	/**
	 * Skips within a second of lastFlushTime and needs three queued ids. Because flushUsage sets
	 * lastFlushTime one second ahead, a flush at elapsed 10,000 ms blocks this path until 12,000
	 * ms.
	 */
	public static void flushUsageThrottled() {
		if (lastFlushTime + 1000 > SystemClock.elapsedRealtime()) {
			return;
		}
		flushUsage(3);
	}

	/**
	 * Frees SQLite's memory and drops every body held in entryStore; the maps and the table stay.
	 */
	public static void releaseMemory() {
		try {
			SQLiteDatabase.releaseMemory();
			synchronized (entryStore) {
				entryStore.clear();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stamps the current time, rounded down to a multiple of 2^22 ms, into lastused for all queued
	 * row ids in one UPDATE. The transaction begun here is left open for a later endTransaction.
	 */
	private static void flushUsage(int threshold) {
		// The size is read unlocked as a quick check; the list itself is read under the lock
		// below.
		if (pendingUpdateIds.size() < threshold) {
			return;
		}

		lastFlushTime = SystemClock.elapsedRealtime() + 1000;
		beginTransaction();

		StringBuilder inClause = new StringBuilder(512);
		int queued = 0;
		synchronized (pendingUpdateIds) {
			queued = pendingUpdateIds.size();
			for (int i = 0; i < queued; i++) {
				if (inClause.length() > 0) {
					inClause.append(",");
				}
				inClause.append(pendingUpdateIds.get(i));
			}
		}
		if (inClause.length() > 0) {
			final long beginTime = SystemClock.elapsedRealtime();
			long mses = System.currentTimeMillis();
			mses = mses >> 22 << 22;
			String query = "UPDATE cache SET lastused=" + mses + " WHERE _id in (" + inClause + ")";
			try {
				database.execSQL(query);
				synchronized (pendingUpdateIds) {
					// Only the ids included in the query are removed, so ids that markUsed queued
					// meanwhile wait for the next flush; on failure, all remain queued.
					pendingUpdateIds.subList(0, Math.min(queued, pendingUpdateIds.size())).clear();
				}
			} catch (Exception e) {
			} catch (Error error) {
			}
			CacheManager.getStats().addDbTime(CacheManager.TIMING_UPDATE,
					SystemClock.elapsedRealtime() - beginTime);
		}
	}
}
