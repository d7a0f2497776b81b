/*
 * Chooses one position from the newest Wi-Fi, beacon and GPS positions seen so far, preferring a
 * beacon, then Wi-Fi, then GPS. Each call first stores the incoming position as the latest of its
 * source, so the choice depends on every earlier call on the same instance.
 */
package com.calterix.android.locator.world;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider;

class World_SignalKindDecisionPostProcessor extends World_PositionPostProcessorFunction
{
    /**
     * Kept across calls; each holds the last position seen from its source and stays null until
     * one arrives.
     */
    private World_Position posGPS;
    private World_Position posWIFI;
    private World_Position posBEACON;

    @Override
    public World_Position apply(World_Position currentPosition)
    {
        // update positions
        if      (currentPosition.posSource == World_Position.PosSource_Gps) posGPS = currentPosition;
        else if (currentPosition.posSource == World_Position.PosSource_Wifi) posWIFI = currentPosition;
        else if (currentPosition.posSource == World_Position.PosSource_Beacon) posBEACON = currentPosition;

        // Freshness limit of 15000 ms used for the beacon and Wi-Fi positions.
        long maxTimeDiff = 15000;

        long timeNow = TimeProvider.now();

        // MAX_VALUE marks a source never seen, which can never pass the 15000 ms test.
        long timeDiffGPS = Long.MAX_VALUE;
        long timeDiffWIFI = Long.MAX_VALUE;
        long timeDiffBEACON = Long.MAX_VALUE;

        if (posGPS != null)
        {
            // Requires a non-null timestamp on every stored position.
            timeDiffGPS = timeNow - posGPS.timestamp.getTime();
        }

        if (posWIFI != null)
        {
            timeDiffWIFI = timeNow - posWIFI.timestamp.getTime();
        }

        if (posBEACON != null)
        {
            timeDiffBEACON = timeNow - posBEACON.timestamp.getTime();
        }

        // decision
        if (timeDiffBEACON < maxTimeDiff)
        {
            // use the beacon
            return posBEACON;
        }
        else
        {
            // no beacon
            if (timeDiffWIFI < maxTimeDiff)
            {
                // Example: a beacon 20 s old and Wi-Fi 5 s old gives Wi-Fi.
                return posWIFI;
            }
            else
            {
                if (timeDiffWIFI < 0)
                {
                    return posWIFI;
                }
                else
                {
                    // Returned whatever its age, and null if no GPS position has been seen.
                    return posGPS;
                }
            }
        }
    }
}
