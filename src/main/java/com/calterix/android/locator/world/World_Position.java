/*
 * Mutable value object for one position fix: planar x/y/z, level and building, heading, time, the
 * source that produced it, and quality scores. Other code reads and writes its public fields
 * directly.
 */
package com.calterix.android.locator.world;

import java.util.Date;
import java.util.UUID;

public class World_Position
{
    public static final int PosSource_Unknown = 1;
    public static final int PosSource_Gps = 1;
    public static final int PosSource_Wifi = 2;
    public static final int PosSource_Beacon = 3;

    public int posSource;

    public int locationID;

    public double x;
    public double y;

    public double z;

    public int level;
    public UUID buildingID;

    public double orientationInDegree;

    public Date timestamp;

    /**
     * Stays -1 unless a caller assigns it, because none of the three constructors sets it.
     */
    public float accuracyInMeters = -1;

    public float quality = 0;
    public float levelQuality = 0;

    /**
     * timestamp stays null here, so a caller must set it before the position reaches code that
     * calls timestamp.getTime().
     */
    public World_Position()
    {
        posSource = PosSource_Unknown;
        quality = 0;
        levelQuality = 0;

        locationID = 0;
    };

    /**
     * accuracyInMeters is not a parameter, so it keeps its default of -1 until set afterwards.
     */
    public World_Position(int posSource, int locationID, double x, double y, double z, int level, UUID buildingID, double orientationInDegree, Date timestamp, float quality, float levelQuality)
    {
        this.posSource = posSource;
        this.locationID = locationID;
        this.x = x;
        this.y = y;
        this.z = z;
        this.level = level;
        this.buildingID = buildingID;
        this.orientationInDegree = orientationInDegree;
        this.timestamp = timestamp;
        this.quality = quality;
        this.levelQuality = levelQuality;
    }


    /**
     * Stamps the position with the current time; z stays 0, buildingID stays null and
     * accuracyInMeters stays -1.
     */
    public World_Position(double x, double y)
    {
        this.posSource = PosSource_Unknown;
        this.quality = 0;
        this.levelQuality = 0;

        this.locationID = 0;

        this.x = x;
        this.y = y;
        this.level = 0;
        this.orientationInDegree = 0d;
        this.timestamp = new Date();
    }
}
