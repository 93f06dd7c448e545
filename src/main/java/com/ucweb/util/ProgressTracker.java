package com.ucweb.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file in the app that the system picks for its MIME type, or renames a local
 * copy to its temp name.
 */
public final class ProgressTracker {
    private final Context context;

    public ProgressTracker(Context context) {
        this.context = context;
    }

    /** The MIME type for the file name's extension, or the any-type wildcard when it has none or is unknown. */
    public static String mimeTypeOf(String fileName) {
        String type = null;
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && dot < fileName.length() - 1) {
                type = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH));
            }
        }
        return type == null ? "*/*" : type;
    }

    /** Shows the file with ACTION_VIEW; nothing happens when no app handles the type. */
    public final void open(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** The name that a file is renamed to while it is not a finished copy: the name with ".tmp". */
    public static String toTempName(String fileName) {
        return fileName + ".tmp";
    }

    /** Renames the file to newName in its own directory; a failed rename leaves it where it was. */
    public final void moveFile(File file, String newName) {
        file.renameTo(new File(file.getParentFile(), newName));
    }
}
