package com.ucweb.service.clipboard;

import java.util.ArrayList;

// 剪贴板历史记录
public interface ClipHistory {
    /**
     * Returns items newest first; ServiceHandler treats index 0 as the latest clip.
     */
    public ArrayList<ClipItem> getHistory();
    public void add(ClipItem clipData);
    public void clear();
}
