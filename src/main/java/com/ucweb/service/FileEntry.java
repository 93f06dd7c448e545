package com.ucweb.service;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One file or folder as the file manager and the download list show it: carried under key 219.
 * getPath() is the full path of the file.
 */
public final class FileEntry {
    private String name;
    private final String path;
    private final boolean folder;
    private final long size;
    private final String modifiedDate;
    private final String title;
    private final int iconRes;

    public FileEntry(String name, String path, boolean folder, long size, String modifiedDate, String title,
            int iconRes) {
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.size = size;
        this.modifiedDate = modifiedDate;
        this.title = title;
        this.iconRes = iconRes;
    }

    public FileEntry(File file) {
        this(file.getName(), file.getPath(), file.isDirectory(), file.length(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified())),
                file.getName(), 0);
    }

    public FileEntry(String path) {
        this(new File(path));
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean isFolder() {
        return this.folder;
    }

    public final boolean isDirectory() {
        return this.folder;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getModifiedDate() {
        return this.modifiedDate;
    }

    /** The text shown for the entry: the title it was given, else its name. */
    public final String getTitle() {
        return this.title == null || this.title.length() == 0 ? this.name : this.title;
    }

    public final int getIconRes() {
        return this.iconRes;
    }
}
