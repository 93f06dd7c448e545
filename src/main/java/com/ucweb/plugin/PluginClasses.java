/*
 * Holds the plugin classes as constants that callers pass to PluginManager.attachPlugin or
 * detachPlugin. Each constant is only a class reference. attachPlugin builds the instance
 * reflectively from its no-argument constructor and caches it under this same Class key, so a
 * later attach of the same constant reuses that instance.
 */
package com.ucweb.plugin;

import com.ucweb.plugin.adblock.AdblockPlugin;
import com.ucweb.plugin.feedback.FeedbackPlugin;
import com.ucweb.plugin.swipe2.SwipePlugin;
import com.ucweb.plugin.nightmode.NightModePlugin;
import com.ucweb.plugin.novel.NovelPlugin;
import com.ucweb.plugin.ppvideo.VideoPlayerPlugin;
import com.ucweb.plugin.preload.PreloadHandler;
import com.ucweb.plugin.scroll.OverscrollPlugin;
import com.ucweb.plugin.swipe.SwipeNavigationPlugin;
import com.ucweb.plugin.videodownload.VideoDownloadPlugin;
import com.ucweb.plugin.videoplay.VideoPlayPlugin;

public final class PluginClasses
{
    public final static Class<?>NIGHT_MODE_CLASS = NightModePlugin.class;
    public final static Class<?> SWIPE_CLASS = SwipePlugin.class;
    public final static Class<?> VIDEO_DOWNLOAD_CLASS = VideoDownloadPlugin.class;
    public final static Class<?> VIDEO_PLAY_CLASS = VideoPlayPlugin.class;
    public final static Class<?> PP_VIDEO_CLASS = VideoPlayerPlugin.class;
    public final static Class<?> OVERSCROLL_CLASS = OverscrollPlugin.class;
    public final static Class<?> ADBLOCK_CLASS = AdblockPlugin.class;
    public final static Class<?> FEEDBACK_CLASS = FeedbackPlugin.class;
    public final static Class<?> PRELOAD_CLASS = PreloadHandler.class;
    public final static Class<?> SWIPE_NAVIGATION_CLASS = SwipeNavigationPlugin.class;
    public final static Class<?> NOVEL_CLASS = NovelPlugin.class;
}
