/*
 * Looks up four static methods of android.media.MediaFile by reflection, once when the class is
 * initialised. The lookup is all or nothing: if any one fails, every field is set back to null.
 * MediaTypeChecker therefore checks only fileTypeMethod before calling all four.
 */
package com.MelvaLor.media;

import java.lang.reflect.Method;

final class MediaFileReflection {
    static Method fileTypeMethod = null;
    static Method audioTypeMethod = null;
    static Method videoTypeMethod = null;
    static Method playlistTypeMethod = null;

    static {
        try {
            final Class<?> mediaFile = Class.forName("android.media.MediaFile");
            fileTypeMethod     = mediaFile.getMethod("getFileTypeForMimeType", String.class);
            audioTypeMethod    = mediaFile.getMethod("isAudioFileType", int.class);
            videoTypeMethod    = mediaFile.getMethod("isVideoFileType", int.class);
            playlistTypeMethod = mediaFile.getMethod("isPlayListFileType", int.class);
        } catch (final Exception ex) {
            // Resets the fields that succeeded before the failure, so none is left set while
            // another is null.
            fileTypeMethod = null;
            audioTypeMethod = null;
            videoTypeMethod = null;
            playlistTypeMethod = null;
        }
    }
}
