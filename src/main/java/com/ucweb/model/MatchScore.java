/*
 * Sort key that UrlMatcher makes for a URL match. It compares by rank, then by position, then by
 * text; a smaller rank or position compares lower.
 */
package com.ucweb.model;

public final class MatchScore implements Comparable
{
    @Override
    public final int compareTo(Object another)
    {
        MatchScore dst = (MatchScore) another;
        // An unset field on either side (-1 or null) makes the two compare equal, and so does a
        // null argument. An argument of another type throws ClassCastException.
        if (null == dst
        || -1 == this.rank || null == this.text || -1 == this.position
        || -1 == dst.rank || null == dst.text || -1 == dst.position)
        {
            return 0;
        }
        else
        {
            if (this.rank != dst.rank) {
                return this.rank > dst.rank ? 1 : -1;
            } else {
                if (this.position != dst.position) {
                    return this.position > dst.position ? 1 : -1;
                } else {
                    return this.text.compareTo(dst.text);
                }
            }
        }
    }

    private String text = null;
    private int rank = -1;
    private int position = -1;

    MatchScore(int aRank, int aPosition, String aText)
    {
        this.rank = aRank;
        this.position = aPosition;
        this.text = aText;
    }
}
