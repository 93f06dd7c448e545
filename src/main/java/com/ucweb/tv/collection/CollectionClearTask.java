/*
 * On lifecycle removal, empties the listener list and nulls the shared CollectionManager, so the
 * next getInstance builds a fresh one.
 */
package com.ucweb.tv.collection;

import com.ucweb.core.LifecycleCallback;

/**
 * 生命周期回调，清空收藏夹监听器并释放收藏夹数据缓存
 */
final class CollectionClearTask extends LifecycleCallback {

    @Override
    public final boolean shouldRemove() {
        CollectionManager.instance.listeners.clear();
        CollectionManager.instance = null;
        return true;
    }
}
