/*
 * Asks the platform's MediaFile, through the reflected methods, whether a MIME type is media.
 */
package com.MelvaLor.media;

public final class MediaTypeChecker {
    public static int getMediaType(final String mimeType) {
        // Returns 1 for audio, video or playlist types and -1 for any other type. It returns 0
        // when the reflection is unavailable or any call throws.
        int result = 0;
        
        if (MediaFileReflection.fileTypeMethod != null) {
            try {
                // The methods are static, so the invoke target is null; the results are unboxed
                // from Integer and Boolean.
                final int fileType = (Integer)MediaFileReflection.fileTypeMethod.invoke(null, mimeType);
                if ((Boolean)MediaFileReflection.audioTypeMethod.invoke(null, fileType) ||
                    (Boolean)MediaFileReflection.videoTypeMethod.invoke(null, fileType) ||
                    (Boolean)MediaFileReflection.playlistTypeMethod.invoke(null, fileType)) {
                    result = 1;
                } else {
                    result = -1;
                }
            } catch (final Exception ex) {}
        }
        
        return result;
    }
}
