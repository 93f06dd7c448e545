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

/**
 * Any class here can be passed to PluginManager.attachPlugin. That method creates it through its
 * declared no-argument constructor and casts it to PluginBase, so each class needs both.
 */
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

    // The browser controller loads the plugins under these names. B is the feedback entry; C, also
    // called the auto-fullscreen plugin, hides the toolbar on scroll; E and F are the two gesture
    // plugins that the finger_gesture setting switches; D, D2, G and H are always loaded.
    public final static Class<?> PLUGIN_B_CLASS = FEEDBACK_CLASS;
    public final static Class<?> PLUGIN_C_CLASS = OVERSCROLL_CLASS;
    public final static Class<?> AUTO_FULLSCREEN = OVERSCROLL_CLASS;
    public final static Class<?> FULLSCREEN_PLUGIN = OVERSCROLL_CLASS;
    public final static Class<?> PLUGIN_D_CLASS = VIDEO_DOWNLOAD_CLASS;
    public final static Class<?> PLUGIN_D2_CLASS = VIDEO_PLAY_CLASS;
    public final static Class<?> PLUGIN_E_CLASS = SWIPE_NAVIGATION_CLASS;
    public final static Class<?> GESTURE_NAVIGATION = SWIPE_NAVIGATION_CLASS;
    public final static Class<?> PLUGIN_F_CLASS = SWIPE_CLASS;
    public final static Class<?> FINGER_GESTURE = SWIPE_CLASS;
    public final static Class<?> PLUGIN_G_CLASS = ADBLOCK_CLASS;
    public final static Class<?> PLUGIN_H_CLASS = PRELOAD_CLASS;
}
