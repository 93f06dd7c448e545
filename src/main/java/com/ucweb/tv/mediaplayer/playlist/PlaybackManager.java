/*
 * Process-wide playlist state: the known streams, the chosen stream and its segment index, the
 * current episode within an optional EpisodeList, a history of played streams, and play and
 * completion counters reported to ProgressListeners. Streams and episodes are linked by key: a
 * stream's title is matched against an episode's url. To find the next or previous stream, the
 * code moves one position in the episode list, then looks up the stream with that url among the
 * added items. A neighbour is therefore null until its stream has been added. The first
 * getInstance registers a PlaybackResetTask that can clear the instance and drop it.
 */
package com.ucweb.tv.mediaplayer.playlist;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.tv.model.HistoryRecord;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.model.Tag;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackManager {

    /**
     * Package-visible so PlaybackResetTask can clear the instance and set it back to null.
     */
    static PlaybackManager instance = null;

    private EpisodeList episodeList = null;
    ArrayList<Stream> items = null;
    Stream currentItem = null;
    private int currentIndex = 0;
    private Tag currentEpisode = null;
    private ArrayList<HistoryRecord> history = null;
    private int playCount = 0;
    private int completeCount = 0;

    /**
     * Notified on every counter change, in the order the listeners were added.
     */
    List<ProgressListener> listeners;

    private PlaybackManager() {
        items = new ArrayList<Stream>();
        history = new ArrayList<HistoryRecord>();
        listeners = new ArrayList<ProgressListener>();
    }

    // 单例模式
    public static PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
            // The reset task is registered each time a new instance is made, including after a
            // reset has dropped the old one.
            LifecycleDispatcher.addCallback(new PlaybackResetTask());
        }
        return instance;
    }

    // 清理manager
    public final void reset() {
        // Listeners are kept here, unlike in PlaybackResetTask.
        items.clear();
        history.clear();
        episodeList = null;
        currentItem = null;
        currentEpisode = null;
        currentIndex = 0;
        setCompleteCount(0);
        playCount = 0;
    }

    public final boolean addItem(Stream item) {
        if (item == null)
            return false;

        Stream temp = null;
        // An item whose title equals that of an existing item is not added. The method returns
        // true only when the item is added.
        for (Stream tem : items) {
            if (item.getTitle().equals(tem.getTitle())) {
                temp = tem;
                break;
            }
        }
        if (temp == null) {
            items.add(item);
            return true;
        }
        return false;
    }

    public final void setCurrentItem(Stream item) {
        if (item == null) {
            return;
        }
        this.currentItem = item;
        // The segment index comes from the stream's own bitrate, through segmentIndexAt.
        currentIndex = currentItem.segmentIndexAt(currentItem.getBitrate());
        if (episodeList != null) {
            // The episode is looked up by the stream's title. When none matches, the list's
            // numbered current episode is used.
            currentEpisode = episodeList.findEpisodeById(item.getTitle());
            if (currentEpisode == null) {
                currentEpisode = episodeList.getCurrentEpisode();
            }
        }
        // The item is also added to the list if no item with its title exists yet.
        addItem(item);
    }

    public final Stream getCurrentItem() {
        return currentItem;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final Stream getNextItem() {
        Stream nextItem = null;
        if (episodeList != null) {
            // Example: if the current episode is the second of three, the third episode's url is
            // looked up among the items. A null current episode, or the last episode, yields null.
            final Tag tag = episodeList.getNextEpisode(currentEpisode);
            if (tag != null) {
                final String url = tag.url;
                nextItem = findItemById(url);
            }
        }
        return nextItem;
    }

    public final Stream getPreviousItem() {
        Stream previousItem = null;
        if (episodeList != null) {
            final Tag episode = episodeList.getPreviousEpisode(currentEpisode);
            if (episode != null) {
                final String findUrl = episode.url;
                previousItem = findItemById(findUrl);
            }
        }
        return previousItem;
    }
    
    public final int getTotalCount() {
        return episodeList == null ? 0 : episodeList.getTotalCount();
    }

    public final Tag getNextEpisode() {
        return episodeList == null ? null : episodeList.getNextEpisode(currentEpisode);
    }

    public final Tag getCurrentEpisode() {
        return episodeList == null ? null : currentEpisode;
    }

    public final Tag getPreviousEpisode() {
        return episodeList == null ? null : episodeList.getPreviousEpisode(currentEpisode);
    }

    public final void setCurrentEpisode(Tag currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    public final void setEpisodeList(EpisodeList episodeList) {
        this.episodeList = episodeList;
        // An episode already set is kept; otherwise it is derived from currentItem, which must
        // then be non-null.
        if (this.episodeList != null && null == currentEpisode) {
            currentEpisode = this.episodeList.findEpisodeById(currentItem.getTitle());
            if (currentEpisode == null) {
                currentEpisode = this.episodeList.getCurrentEpisode();
            }
        }
    }

    public final boolean hasAdjacentEpisode() {
        return episodeList != null && (getPreviousEpisode() != null || getNextEpisode() != null);
    }

    public final boolean isFirstEpisode() {
        // Without an episode list, the item counts as both the first and the last episode.
        return episodeList == null || getPreviousEpisode() == null;
    }

    public final boolean isLastEpisode() {
        return episodeList == null || getNextEpisode() == null;
    }

    public final ArrayList<HistoryRecord> getHistory() {
        return history;
    }

    public final void addToHistory(Stream item) {
        if (item == null) {
            return;
        }

        boolean exist = false;
        for (HistoryRecord record: history) {
            // Records with height -1 never count as matches, so a stream with height -1 is added
            // to the history every time.
            if (-1 != record.getHeight() && item.getHeight() == record.getHeight()) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            // This local shadows the history field, so this.history is needed to reach the list.
            HistoryRecord history = new HistoryRecord();
            history.set(item.getHeight(), item.getName(), item.getCookie(), item.getTitle());
            this.history.add(history);
        }
    }

    public final String getCurrentTitle() {
        // Returns the current stream's getUserAgent value, or "" when there is no stream or no
        // value.
        return currentItem != null
                && currentItem.getUserAgent() != null
                ? currentItem.getUserAgent()
                : "";
    }

    public final int getPlayCount() {
        return playCount;
    }

    public final int getCompleteCount() {
        return completeCount;
    }

    public final void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public final void setCompleteCount(int completeCount) {
        // Setting or incrementing either counter notifies every listener with both current values.
        this.completeCount = completeCount;
        notifyListeners();
    }

    public final void incrementPlayCount() {
        ++playCount;
        notifyListeners();
    }

    public final void incrementCompleteCount() {
        ++completeCount;
        notifyListeners();
    }

    /**
     * Listeners must not add or remove listeners inside the callback, because the list is being
     * iterated.
     */
    private void notifyListeners() {
        for (ProgressListener listener : listeners) {
            listener.onProgressChanged(playCount, completeCount);
        }
    }

    public final void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * Accepts 0 through getSegmentCount() - 1, so 3 segments allow 0..2, and other values
     * are ignored. currentItem must be set.
     */
    public final void setCurrentIndex(int index) {
        if (index >= 0 && index < currentItem.getSegmentCount()) {
            currentIndex = index;
        }
    }

    /**
     * Linear search that matches the id against each item's title; a null id gives null.
     */
    private Stream findItemById(String id) {
        if (null == id) {
            return null;
        }
        for (Stream item : items) {
            if (item.getTitle().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
