/*
 * Finds the storage volumes and sorts their paths into all, writable, removable and internal
 * lists. The constructor runs scanVolumes, which reads the volume list by reflection where
 * available, merges in the external storage directory and derives rootPath. reset clears the lists
 * and scans again, and getWritablePaths returns a canonicalized, deduplicated copy limited to
 * filesystems that report blocks.
 */
package com.ucweb.tv.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.ucweb.core.GlobalContext;
import com.ucweb.sysinfo.PlatformInfoManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有存储路径，包括可写以及可移除的路径
 */
public final class StoragePaths {
    private static StoragePaths instance = null;

    private final Context context;

    private List<String> volumePaths = null; // 所有路径
    private List<String> writablePaths = null; // 包含所有可写rootfs
    private List<String> removablePaths = null; // 可移除或者新增的rootfs以及外置sdcard
    private List<String> internalPaths = null; // 不可移除的路径
    private String externalPath = null; // 默认为sdcard路径
    private boolean externalMounted = false; // 默认为sdcard是否可用。 noused now

    private String rootPath = "";

    private StoragePaths(Context context) {
        this.context = context;

        volumePaths = new ArrayList<String>();
        writablePaths = new ArrayList<String>();
        removablePaths = new ArrayList<String>();
        internalPaths = new ArrayList<String>();
        externalPath = "";

        scanVolumes();
    }

    @SuppressWarnings("unchecked")
    private void scanVolumes() {
        final Context context = this.context;
        // StorageManager.getVolumeList and the StorageVolume getters are reached by reflection;
        // any failed lookup or call jumps to the catch block, and entries added by earlier loop
        // passes stay in the lists.
        if (Build.VERSION.SDK_INT >= 12) {
            try {
                Object storageManager = context.getSystemService(Context.STORAGE_SERVICE);
                @SuppressWarnings({"rawtypes", "unused"})
                Class<? extends Object> storageVolumeClazz = null;
                storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = storageManager.getClass().getDeclaredMethod("getVolumeList");
                getVolumeList.setAccessible(true);
                Object[] result = (Object[]) getVolumeList.invoke(storageManager);
                Method getPath = storageVolumeClazz.getMethod("getPath");
                getPath.setAccessible(true);

                Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
                isRemovable.setAccessible(true);

                Method isEmulated = storageVolumeClazz.getMethod("isEmulated");
                isEmulated.setAccessible(true);

                Method getStorageId = storageVolumeClazz.getMethod("getStorageId");
                getStorageId.setAccessible(true);

                for (int i = 0; i < result.length; i++) {
                    String path = (String) getPath.invoke(result[i]);
                    // Each volume goes into volumePaths and into exactly one of removablePaths or
                    // internalPaths, whatever its writability.
                    boolean removable = (Boolean) isRemovable.invoke(result[i]);
                    volumePaths.add(path);

                    if (removable) {
                        removablePaths.add(path);
                    } else {
                        internalPaths.add(path);
                    }

                    File partition = new File(path);
                    if (partition.canWrite()) {
                        writablePaths.add(path);
                    } else {
                        // An unwritable volume is represented in writablePaths by its first
                        // writable subdirectory only when this platform setting reads 1; otherwise
                        // it is left out.
                        if (PlatformInfoManager.getInstance().readInt(51, 0) == 1) {
                            String subdir = findWritableSubdir(partition);
                            if (subdir != null) {
                                writablePaths.add(subdir);
                            }
                        }
                    }
                }

                // updateExternalPath must come before addDefaultPath, which reads externalPath;
                // the catch and pre-12 branches keep the same order, so the external directory is
                // listed even when reflection fails.
                updateExternalPath();

                addDefaultPath();
            } catch (Exception e) {
                updateExternalPath();

                addDefaultPath();
            }
        } else {
            updateExternalPath();

            addDefaultPath(); // 外置sd卡永远是默认添加的
        }

        // calculate more real root path: start with slash("/") and not end
        // with slash; the sdcard path is always the first writable path
        if (writablePaths != null && writablePaths.size() != 0) {
            // Keeps the first path component with its leading slash: "/mnt/sdcard" gives path2
            // "mnt/sdcard" and indexOf 3, so rootPath is "/mnt", while "/sdcard" gives indexOf -1
            // and an empty rootPath. On API 7 and below the whole path is kept. reset does not
            // clear rootPath, so it keeps its old value when a rescan finds no writable path.
            String path = writablePaths.get(0);
            String path2 = path.substring(1, path.length());
            if (Build.VERSION.SDK_INT > 7) {
                rootPath = path.substring(0, path2.indexOf("/") + 1);
            } else {
                rootPath = path.substring(0, path.length());
            }
        }
    }

    public static StoragePaths getInstance() {
        if (instance == null) {
            instance = new StoragePaths(GlobalContext.getCurrentContext());
        }
        return instance;
    }

    /**
     * Returns the absolute path of the first writable subdirectory in listing order, or null when
     * the partition is null, can't be listed, is empty or has none.
     */
    private static String findWritableSubdir(File partition) {
        String path = null;

        if (partition == null) {
            return path;
        }

        File[] files = partition.listFiles();
        if (files != null && files.length != 0) {
            for (File f : files) {
                if (f.isDirectory() && !f.getName().equals("") && !f.getName().equals(".") && !f.getName().equals("..") && f.canWrite()) {
                    path = f.getAbsolutePath();
                    break;
                }
            }
        }

        return path;
    }

    /**
     * Puts externalPath at the front of volumePaths, writablePaths and removablePaths unless it is
     * already present, where it keeps its place. It is then dropped from removablePaths if a
     * volume reported it as non-removable, so an internal external directory ends up writable but
     * not removable.
     */
    private void addDefaultPath() {
        if (null != externalPath && !"".equalsIgnoreCase(externalPath)) {
            if (!volumePaths.contains(externalPath)) {
                volumePaths.add(0, externalPath);
            }

            if (!writablePaths.contains(externalPath)) {
                writablePaths.add(0, externalPath);
            }

            if (!removablePaths.contains(externalPath)) {
                removablePaths.add(0, externalPath);
            }

            if (internalPaths.contains(externalPath)) {
                removablePaths.remove(externalPath);
            }
        }
    }

    public final void reset() {
        volumePaths.clear();
        writablePaths.clear();
        removablePaths.clear();
        internalPaths.clear();
        externalPath = "";

        scanVolumes();
    }

    /**
     * externalMounted becomes true for "mounted" and false for "mounted_ro" and is left as it is
     * for any other state; externalPath is set whatever the state.
     */
    private void updateExternalPath() {
        if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
            externalMounted = true;
        } else if ("mounted_ro".equalsIgnoreCase(Environment.getExternalStorageState())) {
            externalMounted = false;
        }

        File f = Environment.getExternalStorageDirectory();
        externalPath = f.getAbsolutePath();
    }

    /**
     * False when the StatFs constructor throws or when the filesystem reports zero blocks.
     */
    public static boolean hasBlocks(String path) {
        StatFs statFs;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            return false;
        }

        return statFs.getBlockCount() > 0;
    }

    public static List<String> getWritablePaths() {
        List<String> paths = new ArrayList<String>();
        List<String> writablePaths = getInstance().writablePaths;
        if (writablePaths != null && writablePaths.size() > 0) {
            // Paths are canonicalized and deduplicated before the block check, so two aliases of
            // one mount give a single entry; the singleton's own list is not modified.
            for (String path : FileUtils.canonicalizeAll(writablePaths)) {
                if (hasBlocks(path) && !paths.contains(path)) {
                    paths.add(path);
                }
            }
        }

        return paths;
    }

}
