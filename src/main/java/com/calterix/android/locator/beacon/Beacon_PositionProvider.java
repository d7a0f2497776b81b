/*
 * Keeps the latest published beacon position and the one before it, with every method synchronized
 * on the single instance. setBeaconPosition moves the current position to old, stores the new one
 * and stamps it with a counted tact ID and the current time. getWorldPos turns the current local x
 * and y into world coordinates using the bundle's beacon GPS reference. restart clears both
 * positions and sets the counter back to zero.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.LocationServiceManager;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.math.CartesianPos;
import com.calterix.android.locator.math.GpsRef;
import com.calterix.android.locator.math.Gps_Pos;
import com.calterix.android.locator.math.MapTileSystem;
import com.calterix.android.locator.world.World_Position;

import java.util.Date;

public class Beacon_PositionProvider {

	private static Beacon_PositionProvider instance;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized Beacon_PositionProvider getInstance(){
		if (instance == null){
			instance = new Beacon_PositionProvider();
		}
		
		return instance;
	}
	
	
	/**
	 * Counter of published positions, 0 after reset; the first position published gets tact ID 1.
	 */
	private int tactID = 0;
	private Beacon_Position oldPosition = null;
	private Beacon_Position actPosition = null;
	
	private Beacon_PositionProvider(){
		this.reset();
	}
	
	private synchronized void reset(){
		this.tactID = 0;
		this.actPosition = null;
		this.oldPosition = null;
	}
	

	/**
	 * 0 means no position has been published since the last reset.
	 */
	public synchronized long getLastTimeStamp(){
		if (this.actPosition == null){
			return 0;
		}
		
		return this.actPosition.getTimeStamp();
	}
	
	/**
	 * Returns null when no position exists yet or the bundle has no GPS reference.
	 */
	public synchronized World_Position getWorldPos(){
		if (this.actPosition == null){
			return null;
		}

		GpsRef actGpsRef = LocationServiceBundleDataProvider.getInstance().getBeaconGpsRef();
		if (actGpsRef == null){
			return null;
		}

		// The position's x and y, together with the reference latitude and longitude, go to
		// MapTileSystem for latitude and longitude, which are then turned into Cartesian x and y;
		// z and the level are passed on unchanged.
		Gps_Pos latLongPos = MapTileSystem.locationPosToLatLong(this.actPosition.getX(), this.actPosition.getY(), new Gps_Pos(actGpsRef.getLatitude(), actGpsRef.getLongitude()));
		
		CartesianPos cartPos = MapTileSystem.latLongToCartesianPos(latLongPos.latitude, latLongPos.longitude);

		float posZ;
		
		posZ = this.actPosition.getZ();
		
		int level = this.actPosition.getDisplayLevel();
		
		// The location comes from LocationServiceManager, not from the ID the calculation thread
		// stored in the position.
		int locationId = LocationServiceManager.getInstance().getActiveLocationID();

		// The orientation 0 is passed as a fixed value, not taken from the position.
		return new World_Position(World_Position.PosSource_Beacon, locationId, cartPos.x, cartPos.y, posZ, level, this.actPosition.getBuildingID(),
				0d, new Date(), this.actPosition.getBeaconQuality(), this.actPosition.getLevelQuality());
	}
	
	
	
	public synchronized void restart(){
		this.reset();
	}
	
	
	/**
	 * actPosition must not be null. The object passed in is changed: its tact ID and timestamp are
	 * overwritten here. Example: after three calls tactID is 3 and the old position is the second
	 * one passed.
	 */
	public synchronized void setBeaconPosition(Beacon_Position actPosition){
		this.tactID++;
		this.oldPosition = this.actPosition;
		this.actPosition = actPosition;
		actPosition.setTactID(this.tactID);
		Date actTime = new Date(); 
		this.actPosition.setTimeStamp(actTime.getTime());
	}
	
	
	public synchronized Beacon_Position getBeaconOldPosition(){
		return this.oldPosition;
	}

	
	public synchronized Beacon_Position getBeaconPosition(){
		return this.actPosition;
	}
	
	/**
	 * Number of positions published since the last reset or restart.
	 */
	public synchronized int getTactID(){
		return this.tactID;
	}
	
}
