/*
 * Sorts items by a key drawn from each with a KeyExtractor and appends the first maxcount of them,
 * in ascending key order, to a destination list.
 */
package com.ucweb.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TopNSorter {
    // a maxcount of -1 means no limit
    public static <T, M> void sortTopN(T obj, KeyExtractor<T, M> extractor, List<M> srcArray, List<M> dstArray, int maxcount) {
        // A maxcount of 0, or any negative value other than -1, is rejected. A null obj, extractor
        // or source list adds nothing.
        if (maxcount <= 0 && -1 != maxcount) {
            throw new IllegalArgumentException("Invalid max cout...");
        } else if (obj != null && extractor != null && srcArray != null) {
            ArrayList<SortEntry<M>> pairs = new ArrayList<>();
            for (M item : srcArray) {
                Comparable<?> key = extractor.extractKey(obj, item);
                if (key != null) {
                    pairs.add(new SortEntry<>(key, item));
                }
            }
            // Collections.sort is stable, so items with equal keys keep their source order. Items
            // whose key is null were left out above.
            Collections.sort(pairs, new SortEntryComparator());
            Iterator<SortEntry<M>> it = pairs.iterator();
            while (it.hasNext()) {
                dstArray.add(it.next().value);
                // dstArray is appended to, not cleared. With maxcount 3, the method returns after
                // the third item.
                if (-1 != maxcount && --maxcount == 0) {
                    return;
                }
            }
        }
    }
}
