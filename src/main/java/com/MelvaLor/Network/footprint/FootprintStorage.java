package com.MelvaLor.Network.footprint;

import com.MelvaLor.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class FootprintStorage {

	/**
	 * Map keys for paths. They must stay distinct, or two types share one file name.
	 */
	public static int TYPE_FOOTPRINT = 0;
	public static int TYPE_HOST = 1;
	public static int TYPE_URL = 2;
	public static int TYPE_HOSTPRINT = 3;
	public static int TYPE_URLPRINT = 4;

	private static FootprintStorage instance = null;

	private String baseDir = null;
	private Map<Integer, String> paths = null;

	// //////////////////////////////////////////////////

	public FootprintStorage() {
		baseDir = FileUtils.getDataDir();
		paths = new HashMap<Integer, String>();
		paths.put(TYPE_FOOTPRINT, baseDir + "/footprint");
		paths.put(TYPE_HOST, baseDir + "/host");
		paths.put(TYPE_URL, baseDir + "/url");
		paths.put(TYPE_HOSTPRINT, baseDir + "/hostprint");
		paths.put(TYPE_URLPRINT, baseDir + "/urlprint");
	}

	// //////////////////////////////////////////////////

	public static synchronized FootprintStorage getInstance() {
		return instance == null ? StorageHolder.INSTANCE : instance;
	}

	// //////////////////////////////////////////////////

	public final Object load(int type) {
		// An unknown type gives a null path, and new File(null) throws NullPointerException.
		return readFile(paths.get(type));
	}

	private static Object readFile(final String path) {
		Object obj = null;
		File file = new File(path);

		if (FootprintTracker.debugEnabled) {
			String message = "footprint readDataImpl path=" + path;
		}

		// A missing file, read error or unknown class all return null. loadData treats null as no
		// saved data.
		if (file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				ObjectInputStream objectStream = new ObjectInputStream(
						inputStream);
				obj = objectStream.readObject();

				inputStream.close();
				objectStream.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (ClassNotFoundException e) {
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return obj;
	}

	// //////////////////////////////////////////////////

	public final boolean save(int type, Object data) {
		return writeFile(paths.get(type), data);
	}

	private static boolean writeFile(final String path, final Object data) {
		// Set to false when the write fails, so save reports the failure.
		boolean result = true;

		File file = new File(path);

		if (FootprintTracker.debugEnabled) {
			String message = "footprint storageDataImpl path=" + path;
		}

		FileOutputStream outputStream = null;
		try {
			// Opening truncates any existing file, so a failed write can leave a partial file. Its
			// next load then returns null.
			outputStream = new FileOutputStream(file);
			ObjectOutputStream objectOut = new ObjectOutputStream(outputStream);
			objectOut.writeObject(data);

			outputStream.close();
			objectOut.close();
		} catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	// //////////////////////////////////////////////////

	public final void delete(int type) {
		new File(paths.get(type)).delete();
	}
}
