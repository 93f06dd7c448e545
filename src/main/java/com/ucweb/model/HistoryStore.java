package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.controller.ModelObserver;
import com.ucweb.model.source.HistorySource;
import com.ucweb.model.source.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * model for browsing history
 */
public interface HistoryStore
{

    /**
     * 设置ui回调接口，数据变化时通知
     */
    void setListener(ModelObserver listener);

    /**
     * 将历史记录数据填充到list里
     */
    void fillHistory(ArrayList<HistorySource> arraylist);

    /**
     * 获取历史记录
     */
    List<Source> getHistory(int i);

    /**
     * 添加历史记录
     */
    void addHistory(String url, String title, long time);

    /**
     * 获取当前个数
     */
    int getCount();

    /**
     * 删除某一个记录
     */
    void removeHistory(HistorySource historysource);

    /**
     * 清空历史记录
     */
    void clear();

    /**
     * 关联缩略图
     */
    void setThumbnail(String cachePath, Bitmap screenshot);

    /**
     * 重置资源
     */
    void release();
}
