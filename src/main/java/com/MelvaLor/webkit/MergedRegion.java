/*
 * A Region that also carries a merge counter and a TileCache owner. Callers raise the counter with
 * incrementCount or set it with setCount. isEmpty treats a zero count as empty whatever area the
 * region holds, and setEmpty clears both the area and the count.
 */
package com.MelvaLor.webkit;

import android.graphics.Region;

final class MergedRegion extends Region
{
    private int mMergeCount = 0;
    final TileCache owner;

    public MergedRegion(TileCache tilecache)
    {
        owner = tilecache;
    }

    @Override
    public final void setEmpty()
    {
        super.setEmpty();
        mMergeCount = 0;
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("MergedRegion: ").append(mMergeCount).append("-------").append(super.toString());
        return stringbuilder.toString();
    }

    @Override
    public final boolean isEmpty()
    {
        // A zero count wins: a region with area but count 0 reports empty, and count 3 with no
        // area also reports empty.
        return mMergeCount == 0 || super.isEmpty();
    }

    public final int incrementCount()
    {
        mMergeCount++;
        return mMergeCount;
    }

    public final int getCount()
    {
        return mMergeCount;
    }

    public final void setCount(int i)
    {
        mMergeCount = i;
    }
}
