package com.ucweb.tv.util;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.ui.focus.Direction;
import com.ucweb.tv.ui.focus.FocusHandler;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

import java.util.Arrays;

/**
 * Focus finder helper for find the right View for focus while key events come
 * from standard android interfaces.
 * 
 */
public final class FocusFinder {
    /**
     * An overlap must reach at least one sixth of the focused or the candidate extent to count.
     */
    private static final float overlapCoefficient = 6.0F;

    /**
     * Find the nearest View from the specific parent view's children for be
     * focused while key events come from standard android interfaces. This
     * search will be executed on specific direction.
     * 
     * @param focusedView
     *            Which view currently focused. If null, null is returned.
     * @param parent
     *            Which view is parent of focusedView. This parameter can't
     *            be set to null, or there will be an exception would happened.
     * @param direction
     *            The search direction while launching focus changing.
     * 
     * @return The best result which comes from all of parent's children while
     *         search happened. May be null while no view is satisfy search
     *         conditions.
     */
    public static View findNextFocus(View focusedView, ViewGroup parent, Direction direction) {
        View bestMatch = null;
        ScreenRect focusedBound = getScreenRect(focusedView);
        if (null == focusedBound) {
            return bestMatch;
        }

        // Policy 1 breaks distance ties in favour of the larger overlap.
        bestMatch = findBestChild(focusedBound.left, focusedBound.top, focusedBound.width, focusedBound.height, parent, direction, 1);
        return bestMatch;
    }

    /**
     * Find the nearest View from the specific parent view's children for be
     * focused while key events come from standard android interfaces. This
     * search will be executed on specific direction.
     * 
     * @param left
     *            screen left of the focused view.
     * @param top
     *            screen top of the focused view.
     * @param width
     *            width of the focused view.
     * @param height
     *            height of the focused view.
     * @param parent
     *            Which view is parent of focusedView. This parameter can't
     *            be set to null, or there will be an exception would happened.
     * @param direction
     *            The search direction while launching focus changing.
     * @param searchPolicy
     *            how to choose between candidates at the same distance: 1
     *            prefers the bigger overlap, 2 the smaller left + top.
     * 
     * @return The best result which comes from all of parent's children while
     *         search happened. May be null while no view is satisfy search
     *         conditions.
     */
    private static View findBestChild(int left, int top, int width, int height, ViewGroup parent, Direction direction, int searchPolicy) {
        View bestMatch = null;
        ScreenRect focusedBound = null;
        ScreenRect targetBound = null;
        int nearestDistance = Integer.MAX_VALUE;
        int bestOverlapsSize = 0;
        int nearestId = Integer.MAX_VALUE;
        boolean beTaken = false;
        View targetView = null;
        // Only direct children are scanned here. The winner is searched further after the loop.
        for (int i = 0; i < parent.getChildCount(); i++) {
            beTaken = false;
            targetView = parent.getChildAt(i);

            // because we can't calculate view bound while exception result
            // happened, so just break it.
            targetBound = getScreenRect(targetView);
            if (null == targetBound) {
                bestMatch = null;
                break;
            }

            // A child is a candidate if it can take focus itself, or if it is a visible group that
            // holds a visible focusable view somewhere inside.
            if (targetView.hasFocusable() || ((targetView instanceof ViewGroup) && targetView.getVisibility() == View.VISIBLE && hasFocusableDescendant((ViewGroup) targetView))) {

                int distance = Integer.MAX_VALUE;
                int overlapsSize = 0;
                // Despite its name, focusedBound now holds the candidate's rect. The focused
                // view's rect is given by left, top, width and height.
                focusedBound = getScreenRect(targetView);
                if (null != focusedBound) {
                    // Check the overlap of the two views, it exists in up,
                    // down, left and right 4 directions.
                    switch (direction) {
                    case UP: {
                        // Vertical directions(up & down) require the two
                        // views' horizontal ranges to overlap.
                        if (focusedBound.top < top) {
                            // A candidate counts for UP only if its top is above the focused top.
                            // Otherwise overlapsSize stays 0 and the candidate is skipped.
                            overlapsSize = overlapSize(left, left + width, focusedBound.left, focusedBound.left + focusedBound.width);
                        }
                        break;
                    }
                    case DOWN: {
                        if (focusedBound.top + focusedBound.height > top + height) {
                            overlapsSize = overlapSize(left, left + width, focusedBound.left, focusedBound.left + focusedBound.width);
                        }
                        break;
                    }
                    case LEFT: {
                        // Horizontal directions(left & right) require the two
                        // views' vertical ranges to overlap.
                        if (focusedBound.left < left) {
                            overlapsSize = overlapSize(top, top + height, focusedBound.top, focusedBound.top + focusedBound.height);
                        }
                        break;
                    }
                    case RIGHT: {
                        if (focusedBound.left + focusedBound.width > left + width) {
                            overlapsSize = overlapSize(top, top + height, focusedBound.top, focusedBound.top + focusedBound.height);
                        }
                        break;
                    }
                    case INVALID: {
                        // Impossible event!
                        break;
                    }
                    }
                }

                // an overlap smaller than a sixth of both views' extent
                // doesn't count.
                if (null == focusedBound) {
                    overlapsSize = 0;
                } else {
                    switch (direction) {
                    case UP:
                    case DOWN: {
                        // For example, with a focused width of 120 the threshold is 20, and with a
                        // candidate width of 300 it is 50. An overlap of 30 is kept because it is
                        // not below both.
                        if (overlapsSize < (int) (width / overlapCoefficient) && overlapsSize < (int) (focusedBound.width / overlapCoefficient)) {
                            overlapsSize = 0;
                        }
                        break;
                    }
                    case LEFT:
                    case RIGHT: {
                        if (overlapsSize < (int) (height / overlapCoefficient) && overlapsSize < (int) (focusedBound.height / overlapCoefficient)) {
                            overlapsSize = 0;
                        }
                        break;
                    }
                    case INVALID: {
                        // Impossible event!
                        overlapsSize = 0;
                        break;
                    }
                    }
                }

                // calculate the distance of the two views.
                if (overlapsSize != 0) {
                    // The distance runs to the candidate's far edge, not its near edge, so a wider
                    // or taller candidate can rank farther away.
                    distance = calculateDistance(direction, targetView, left, top, width, height);
                    if (distance < nearestDistance) {
                        beTaken = true;
                    } else if (distance == nearestDistance) {
                        // nearest distance and equal, we need do other judge
                        // to get the best one.
                        switch (searchPolicy) {
                        case 1: {
                            beTaken = overlapsSize > bestOverlapsSize;
                            break;
                        }
                        case 2: {
                            // Policy 2 breaks ties in favour of the smaller left + top sum, which
                            // favours the candidate nearer the upper left.
                            beTaken = targetBound.left + targetBound.top < nearestId;
                            break;
                        }
                        }
                    }

                    if (beTaken) {
                        nearestDistance = distance;
                        bestOverlapsSize = overlapsSize;
                        // left + top of the winner is remembered for later policy 2 comparisons.
                        nearestId = targetBound.left + targetBound.top;
                        bestMatch = targetView;
                    }
                }
            }
        }

        if (bestMatch != null) {
            if (bestMatch instanceof ViewGroup) {
                if (!bestMatch.isFocusable() && !(bestMatch instanceof FocusHandler)) {
                    // A group that is neither focusable nor a FocusHandler is searched again using
                    // the same focused bounds. The result is null if none of its children qualify.
                    bestMatch = findBestChild(left, top, width, height, (ViewGroup) bestMatch, direction, searchPolicy);
                }
            }
        }

        return bestMatch;
    }

    /**
     * Nested groups are searched whatever their own visibility is. A match needs some child that
     * is visible and focusable.
     */
    private static boolean hasFocusableDescendant(ViewGroup parent) {
        boolean finished = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (((child instanceof ViewGroup) && hasFocusableDescendant((ViewGroup) child)) || ((child.getVisibility() == View.VISIBLE) && child.isFocusable())) {
                finished = true;
                break;
            }
        }
        return finished;
    }

    /**
     * calculate the distance between the focused bound and the target view in
     * the direction. Returns 0 when the target bound can't be calculated.
     * 
     * @param direction
     * @param targetView
     * @param left
     * @param top
     * @param width
     * @param height
     *            bound of the focused view.
     * @return
     */
    private static int calculateDistance(Direction direction, View targetView, int left, int top, int width, int height) {
        int distance = 0;
        ScreenRect targetBound = getScreenRect(targetView);
        if (null == targetBound) {
            return distance;
        }

        // calculate the distance between the two views.
        switch (direction) {
        case LEFT: {
            distance = left - targetBound.left;
            break;
        }
        case RIGHT: {
            // RIGHT measures from the focused right edge to the candidate right edge. With a
            // focused left of 100 and width of 200, and a candidate at 350 with width 100, the
            // distance is 450 - 300 = 150.
            distance = targetBound.left + targetBound.width - (left + width);
            break;
        }
        case UP: {
            distance = top - targetBound.top;
            break;
        }
        case DOWN: {
            distance = targetBound.top + targetBound.height - (top + height);
            break;
        }
        case INVALID: {
            distance = Integer.MAX_VALUE;
            break;
        }
        }

        return distance;
    }

    /**
     * Calculate the overlap size of the two segments.
     * 
     * @param topLeft
     *            start of left segment.
     * @param bottomRight
     *            end of left segment.
     * @param topLeft2
     *            start of right segment.
     * @param bottomRight2
     *            end of right segment.
     * @return overlaps size. 0 means no overlap.
     */
    private static int overlapSize(int topLeft, int bottomRight, int topLeft2, int bottomRight2) {
        int distanceOfTwoView = 0;

        // Strict comparisons make segments that only touch give 0. For example, [0,100] and
        // [60,200] sort to 0, 60, 100, 200, which gives an overlap of 40.
        if ((bottomRight > topLeft2) && (bottomRight2 > topLeft)) {
            // after sorting, the overlap lies between the two middle values.
            int[] vs = new int[4];
            vs[0] = topLeft;
            vs[1] = bottomRight;
            vs[2] = topLeft2;
            vs[3] = bottomRight2;

            Arrays.sort(vs);

            distanceOfTwoView = vs[2] - vs[1];
        }

        return distanceOfTwoView;
    }

    private static ScreenRect getScreenRect(View v) {
        if (null == v) {
            return null;
        }
        ScreenRect rect = new ScreenRect();
        int[] rectCoordinate = new int[2];
        v.getLocationOnScreen(rectCoordinate);
        rect.left = rectCoordinate[0];
        rect.top = rectCoordinate[1];
        rect.width = v.getWidth();
        rect.height = v.getHeight();
        // Left and top are shifted by half the size change from the animator scale, rounded up.
        // For example, width 200 at scaleX 1.1 adds 10. Width and height stay unscaled.
        rect.left += Math.ceil((rect.width * (FluxViewAnimator.getOrCreate(v).getScaleX() - 1)) / 2);
        rect.top += Math.ceil((rect.height * (FluxViewAnimator.getOrCreate(v).getScaleY() - 1)) / 2);

        return rect;
    }
}
