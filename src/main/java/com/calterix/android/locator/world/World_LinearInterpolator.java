/*
 * Produces evenly spaced positions between two positions, interpolating only x, y and accuracy;
 * every other field of each point keeps its default.
 */
package com.calterix.android.locator.world;

import java.util.ArrayList;

class World_LinearInterpolator
{
    /**
     * using 8 interpolation points
     */
    public ArrayList<World_Position> createInterpolationPoints(World_Position startPos, World_Position endPos)
    {
        ArrayList<World_Position> result = new ArrayList<>();

        // A missing start or end gives an empty list, not null.
        if (startPos == null) return result;
        if (endPos == null) return result;

        // i runs 1 to 8, so percent goes 0.1 to 0.8: for x from 0 to 10 the points have x = 1, 2,
        // … 8, and neither the start nor the end itself is added.
        for (int i=1; i<9; i++)
        {
            // current node position
            float percent = (float) i / 10;
            World_Position iPoint = new World_Position();
            iPoint.x = startPos.x + (endPos.x - startPos.x) * percent;
            iPoint.y = startPos.y + (endPos.y - startPos.y) * percent;
            iPoint.accuracyInMeters = startPos.accuracyInMeters + (endPos.accuracyInMeters - startPos.accuracyInMeters) * percent;
            result.add(iPoint);
        }

        return result;
    }
}
