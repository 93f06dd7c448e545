package com.ucweb.tv.ui.focus;

/**
 * 范围内焦点移动到边缘后的处理方式
 */
public enum FocusMode
{
    /**
     * 只允许左右穿透，上下不移出
     */
    OnlyLeftAndRight,

    /**
     * 只允许上下穿透，左右不移出
     */
    OnlyUpAndDown,

    /**
     * 上下左右都穿透
     */
    All;
}
