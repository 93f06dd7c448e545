/*
 * Chooses a resolve controller for a media source from its URI scheme and player type, and returns
 * null when none applies.
 */
package com.MelvaLor.media;

import com.MelvaLor.utils.FileUtils;

import java.util.Locale;

public final class MediaSourceFactory {
    public static PlaybackControl create(SourceCallback callback, MediaSource source) {
        BaseResolveController controller = null;
        try {
            String scheme = source.getOriginalUri().getScheme();
            // Only the scheme http matches after lowercasing, so https and file URIs get null.
            if (scheme != null && scheme.toLowerCase(Locale.getDefault()).equals("http")) {
                if (com.MelvaLor.media.resolver.ResolverRegistry.isSupported(source.getOriginalUri().toString())) {
                    controller = new ResolverAssistant(callback, source);
                } else if (PlayerType.VITAMIO != source.getPlayerType() && FileUtils.getSdkVersion() < 17) {
                    controller = new MediaResolveController(callback, source);
                }
            }
        } catch (Exception ignored) {}
        return controller;
    }
}
