package com.ucweb.player;

import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;

/**
 * 视频播放器接口
 */
public interface VideoPlayer extends CommandHandler, MessageHandler {

    /**
     * 设置要播放的视频文件路径
     * @param path 视频文件路径
     */
    public void setDataSource(String path);

    /**
     * 获取视频当前播放位置
     * @return position
     */
    public int getCurrentPosition();

    /**
     * 获取视频总时长
     * @return duration
     */
    public int getDuration();

    /**
     * 准备
     */
    public void prepare();

    /**
     * 开始
     */
    public void start();

    /**
     * 暂停
     */
    public void pause();

    /**
     * 跳转到指定时间点
     * @param position 时间点
     */
    public void seekTo(int position);

    /**
     * 视频画面占满全屏
     */
    public void enterFullScreen();

    /**
     * 不占满全屏
     */
    public void exitFullScreen();

    /**
     * 获取显示播放画面的View
     * @return 显示播放画面的View
     */
    public View getSurfaceView();
}
