/*
 * Keeps one shared set of OnVideoOccupiedListener objects, reached through the lazily created
 * getInstance. Registering a listener notifies every other listener that it has been occupied and
 * removes it.
 */
package io.vov.vitamio.widget;

import java.util.HashSet;
import java.util.Set;

public class VideoCountManager {

    private static VideoCountManager mInstance;
    private Set<OnVideoOccupiedListener> mListeners;

    public static VideoCountManager getInstance() {
        if(mInstance == null) mInstance = new VideoCountManager();
        return mInstance;
    }

    private VideoCountManager() {
        mListeners = new HashSet<>();
    }

    public void addListener(OnVideoOccupiedListener listener) {
        // After this loop the set holds at most the new listener; a null argument just empties the
        // set.
        for(OnVideoOccupiedListener l : mListeners) {
            if(l != listener) {
                l.onVideoOccupied();
                removeListener(l);
            }
        }
        if(listener != null) mListeners.add(listener);
    }

    public void removeListener(OnVideoOccupiedListener listener) {
        mListeners.remove(listener);
    }

}
