package com.ucweb.tv.ui.focus;

/**
 * 辅助类，焦点移动方向的定义。
 */
public enum Direction
{
    /**
     * 上。
     */
    UP,

    /**
     * 下。
     */
    DOWN,

    /**
     * 左。
     */
    LEFT,

    /**
     * 右。
     */
    RIGHT,
    
    /**
     * 无效（非方向移动）。
     */
    INVALID
}
