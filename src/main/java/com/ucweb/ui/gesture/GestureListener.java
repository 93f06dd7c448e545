package com.ucweb.ui.gesture;

/**
 * 与手势识别器相对应的回调类，用以判断是否接管手势，以及回调识别过程和结束状态。
 * 作为手势识别器的回调，该类不应持有任何业务的逻辑，更不应该持有任何UI控件。
 */
public abstract class GestureListener<T> {

    /**
     * 手势识别成功时询问是否接管该手势
     *
     * @param gestureSrc 发起回调的手势识别器
     *
     * @return true 接管该手势
     */
    public boolean query(T gestureSrc) {
        // Declines every gesture by default. A subclass must override this for a detector that
        // checks the answer to take over.
        return false;
    }

    /**
     * 检测到每次触屏位置变换时回调此方法
     *
     * @param gestureSrc 发起回调的手势识别器
     */
    public void end(T gestureSrc) {
    }

    /**
     * 手势结束时回调此方法
     *
     * @param gestureSrc 发起回调的手势识别器
     */
    public void start(T gestureSrc) {
    }
}
