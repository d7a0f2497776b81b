/*
 * Keeps the latest and the previous wifi position as a synchronized singleton. setWifiPosition
 * shifts the current position to old, increments the tact counter and stamps the new position with
 * that counter and the current time. getWorldPos turns the local x/y of the latest position into
 * world coordinates through the bundle's wifi GPS reference. reset and restart clear both
 * positions and the counter.
 */
package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.LocationServiceManager;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.math.CartesianPos;
import com.calterix.android.locator.math.GpsRef;
import com.calterix.android.locator.math.Gps_Pos;
import com.calterix.android.locator.math.MapTileSystem;
import com.calterix.android.locator.orientation.Orientation_ActScanResultProvider;
import com.calterix.android.locator.world.World_Position;

import java.util.Date;

//singleton pattern
public class Wifi_PositionProvider	
{

    //singleton specifica
    private static Wifi_PositionProvider instance = null;

    public static synchronized Wifi_PositionProvider getInstance()
    {
        if (instance == null)
        {
            instance = new Wifi_PositionProvider();
        }
        return instance;
    }
    
	//tactID increase every time by setting a new Position using this class
	private int tactID = 0;
	
	/**
	 * The position replaced by the latest setWifiPosition call, or null before the second call.
	 */
	private Wifi_Position oldPosition = null;

	//the latest position
	private Wifi_Position actPosition = null;
	
	private Wifi_PositionProvider()
	{
		reset();
		
		
	}

    /**
     * With tactID back at 0, the next stored position gets tact ID 1.
     */
    private synchronized void reset()
	{
	
		tactID = 0;

		actPosition = null;
		oldPosition = null;
	}
	
    /**
     * get last time stamp (0) of System time
     * @return  time stamp. (0) if actPosition is null
     */
    public synchronized long getLastTimeStamp()
    {
        if (actPosition == null)
        {
            return 0;
        }
        else
        {
            return actPosition.getTimeStamp();
        }
    }
    
	/**
	 * Returns null when there is no position or no GPS reference. The local x/y, taken relative to
	 * the reference, becomes latitude/longitude and then cartesian x/y, while z passes through
	 * unchanged. The location ID comes from LocationServiceManager's active location, not from the
	 * position's own location ID.
	 */
	public synchronized World_Position getWorldPos()
	{
		if (actPosition == null)
		{
			return null;
		}
		
		LocationServiceBundleDataProvider bundleProvider = LocationServiceBundleDataProvider.getInstance();
		GpsRef gpsRef = bundleProvider.getWifiGpsRef();
		if (gpsRef == null)
		{
			return null;
		}
		
		
		Gps_Pos wifiGPSPOs = new Gps_Pos(gpsRef.getLatitude(), gpsRef.getLongitude());
		Gps_Pos latLong = MapTileSystem.locationPosToLatLong(this.actPosition.getX(), this.actPosition.getY(), wifiGPSPOs);
		
		CartesianPos cartPos = MapTileSystem.latLongToCartesianPos(latLong.latitude, latLong.longitude);
		double z = this.actPosition.getZ();
		
		
		
		int displayLevel = this.actPosition.getDisplayLevel();
		//we have a wifi position
		Orientation_ActScanResultProvider oProv = Orientation_ActScanResultProvider.getInstance();
		double direction = oProv.getOrientation();		
		int locationID = LocationServiceManager.getInstance().getActiveLocationID();
		
		// position mode 2: wifi
		return new World_Position(World_Position.PosSource_Wifi, locationID, cartPos.x, cartPos.y, z, displayLevel, this.actPosition.getBuildingID(), direction, new Date(), this.actPosition.getWifiQuality(), this.actPosition.getLevelQuality());
	}


	public synchronized void restart() 
	{
		reset();		
	}
	
	/**
	 * newPos must not be null. The object itself is stored and changed in place; for example, the
	 * first call after reset raises tactID from 0 to 1 and gives the position tact ID 1.
	 */
	public synchronized void setWifiPosition(Wifi_Position newPos)
	{
	    
		int newTactID = ++tactID;
		this.oldPosition = this.actPosition;
		this.actPosition = newPos;
		this.actPosition.setTactID(newTactID);
		Date timeNow = new Date();
		this.actPosition.setTimeStamp(timeNow.getTime());
	}
	
    public synchronized int getTactID()
    {
    	return this.tactID;
    }
	public synchronized Wifi_Position getWifiOldPosition()
	{
		return this.oldPosition;
	}

	
	public synchronized Wifi_Position getWifiPosition()
	{
		return this.actPosition;
	}
	
}
