/*
 * Singleton front for history that forwards every call unchanged to a HistoryStore chosen when the
 * instance is first built: fallbackStore if one is set, otherwise a new DefaultHistoryStore. The
 * choice is fixed for that instance's life, so setting fallbackStore later has no effect until
 * HistoryModelResetTask clears instance.
 */
package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.controller.ModelObserver;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.HistorySource;
import com.ucweb.model.source.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing history model: reads/writes entries including URL, timestamp, and favicon thumbnails.
 * Delegates to a HistoryStore implementation for persistence.
 */
public final class HistoryModel
{
    static HistoryStore fallbackStore = null;
    private HistoryStore store;
    public static HistoryModel instance;
    public static HistoryModel getInstance()
    {
        HistoryModel historymodel;
        if (instance == null)
        {
            HistoryModel historymodel1;
            if (fallbackStore == null)
            {
                historymodel1 = new HistoryModel(new DefaultHistoryStore());
                instance = historymodel1;
            } else
            {
                historymodel1 = new HistoryModel(fallbackStore);
                instance = historymodel1;
            }
            // The reset task is registered once for each created instance, at the moment of
            // creation.
            LifecycleDispatcher.addCallback(new HistoryModelResetTask());
        }
        historymodel = instance;
        return historymodel;
    }

    private HistoryModel(HistoryStore historystore)
    {
        store = historystore;
    }

    public final void setListener(ModelObserver listener)
    {
        store.setListener(listener);
    }

    public final void fillHistory(ArrayList<HistorySource> arraylist)
    {
        store.fillHistory(arraylist);
    }

    public final List<Source> getHistory(int count)
    {
        return store.getHistory(count);
    }

    public final void addHistory(String url, String title, long time)
    {
        store.addHistory(url, title, time);
    }

    public final int getCount()
    {
        return store.getCount();
    }

    public final void removeHistory(HistorySource entry)
    {
        store.removeHistory(entry);
    }

    public final void clear()
    {
        store.clear();
    }

    /**
     * The first argument is forwarded as the URL that the store matches against its entries.
     */
    public final void setThumbnail(String cachePath, Bitmap screenshot)
    {
        store.setThumbnail(cachePath, screenshot);
    }


    /**
     * Releases the store only; instance stays set and keeps that released store until the reset
     * task runs.
     */
    public final void release()
    {
        store.release();
    }
}
