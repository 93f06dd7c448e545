/*
 * Holds the ordered episodes of one series and finds the current, matching, next or previous
 * episode. Lookups by id compare against each episode's url field; next and previous are found by
 * list position.
 */
package com.ucweb.tv.mediaplayer.playlist;

import android.text.TextUtils;

import com.ucweb.tv.model.Tag;

import java.util.ArrayList;

public final class EpisodeList {
    private ArrayList<Tag> episodes = null;
    private int seriesId = 0;
    private int currentNumber = 0;
    private String title = null;
    private int totalCount = 0;

    public EpisodeList(int id, int currentNumber, String title, ArrayList<Tag> episodes, int totalCount) {
        this.episodes = episodes;
        this.seriesId = id;
        this.title = title;
        this.totalCount = totalCount;
        this.currentNumber = currentNumber;
    }

    /**
     * Returns the first episode whose index equals the number given at construction, or null if
     * none does.
     */
    public final Tag getCurrentEpisode() {
        for (Tag tag : episodes) {
            if (this.currentNumber == tag.index) {
                return tag;
            }
        }
        return null;
    }

    public final Tag findEpisodeById(String id) {
        // An empty or null id, or a null list, gives null; otherwise the result is the first tag
        // whose url equals the id.
        if (TextUtils.isEmpty(id) || null == episodes) {
            return null;
        }

        for (Tag tag : episodes) {
            if (tag.url.equals(id)) {
                return tag;
            }
        }
        return null;
    }

    public final Tag getNextEpisode(Tag episode) {
        Tag nextEpisode = null;
        if (episodes != null) {
            // indexOf compares with equals, so an episode not in the list gives -1 and thus null;
            // the last episode has no next either.
            final int index = episodes.indexOf(episode);
            if ((index >= 0) && (index < episodes.size() - 1)) {
                nextEpisode = episodes.get(index + 1);
            }
        }
        return nextEpisode;
    }

    public final Tag getPreviousEpisode(Tag episode) {
        Tag previousEpisode = null;
        if (episodes != null) {
            final int i = episodes.indexOf(episode);
            // Position 0, or an episode not in the list, gives null.
            if (episodes != null && i > 0 && i < episodes.size()) {
                previousEpisode = episodes.get(i - 1);
            }
        }
        return previousEpisode;
    }

    /**
     * Returns the total passed to the constructor, not the size of the list.
     */
    public final int getTotalCount() {
        return totalCount;
    }

}
