package com.calterix.android.locator.world;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calterix.android.locator.base.AppContextHolder;

public class World_PositionProvider
{
    /**
     * Guards the one-time broadcast that announces the first available result.
     */
    private boolean firstRun = true;

    /**
     * Minus one means no affinity has been set yet; the thread compares it against 0.5.
     */
    private double gpsAffinity = -1; // 0 ~ nothing known by gps ~ 1
    private int tactID = 0; // counter increased if new position has been set

    private static World_PositionProvider instance = null;

    // current (last received) position
    private World_Position actPosition;


    /**
     * constructor setting the tact id to zero
     *
     */
    private World_PositionProvider()
    {
        this.actPosition = null;
        this.reset();
    }


    public static World_PositionProvider getInstance()
    {
        if (World_PositionProvider.instance == null)
        {
            World_PositionProvider.instance = new World_PositionProvider();
        }
        return World_PositionProvider.instance;
    }


    /**
     * reset the tact id to zero (meaning no position available)
     */
    private synchronized void reset()
    {
        this.tactID = 0;
        this.actPosition = null;
    }

    public synchronized void setGpsAffinity(double aff)
    {
        this.gpsAffinity = aff;
    }

    /**
     * Every call increments the tact id, even for a null or repeated position, so readers see a
     * change on each call.
     */
    public synchronized void setPosition(World_Position pos)
    {
        this.actPosition = pos;
        this.tactID++;
        // The broadcast is sent on the first call only; later calls never send it again, even if
        // the position goes null.
        if (firstRun)
        {
            Intent bdcIntent = new Intent();
            bdcIntent
                    .setAction("goinside.android.locator.LOCATION_RESULTS_AVAILABLE_ACTION");
            Context appContext = AppContextHolder.getInstance()
                    .getAppContext();
            // Needs an application context to be registered in the holder before the first
            // position arrives.
            appContext.sendBroadcast(bdcIntent);
            Log.i("calterix_locator", "firstRun true");
            this.firstRun = false;
        }
    }


    public synchronized double getGpsAffinity()
    {
        return this.gpsAffinity;
    }


    /**
     * return the last valid world position
     *
     * @return World position on success, null if no last position available
     */
    public synchronized World_Position getPosition()
    {
        return this.actPosition;
    }

    /**
     * return the tact id of the last valid world position
     *
     * @return tactID, zero if no last position available
     */
    public synchronized int getTactID()
    {
        return this.tactID;
    }


}
