/*
 * Holds one computed beacon position: coordinates, display level and building copied from a
 * reference point, plus the result, accuracy and quality values that the calculation steps set.
 * setRefPoint copies the point's x, y, z, level and building and keeps the point itself, and the
 * single setters can overwrite x, y and z afterwards. The tact ID and timestamp are set when
 * Beacon_PositionProvider.setBeaconPosition publishes the object.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.math.Pos2D;
import com.calterix.android.locator.math.Pos3D;

import java.util.UUID;

public class Beacon_Position {

	private long tactID;
	private long timeStamp;
	private float x;
	private float y;
	private float z;
	private int displayLevel = 0;
	private UUID buildingID;
	
	private Beacon_RefPoint refPoint;
	
	private double result = 0;
	private int locationID = 0;
	
	/**
	 * Stays -1 until setCurrentAccuracy is called; nothing in this class derives it.
	 */
	private double currentAccuracy = -1;
	
	// Beacon Quality
	private float beaconQuality = 0.5f;		// percent of beacon quark 0...1
	
	// Level Quality
	private float levelQuality = 0;			// percent of level quark 0...1 (0: no quality, 1: perfect quality)
	
	public Beacon_Position(){
		buildingID = null;
	}
	
	private double gpsAffinity = 0;
	
	/**
	 * A null building is replaced once by new UUID(0,0) and stored, so callers never get null and
	 * later calls return that same object.
	 */
	public UUID getBuildingID(){
		if (this.buildingID == null){
			this.buildingID = new UUID(0,0);
		}
		
		return this.buildingID;
	}
	
	public Pos3D getPos3D(){
		// Builds a new Pos3D on each call, so changing the result does not move this position.
		Pos3D newPos = new Pos3D();
		newPos.x = this.x;
		newPos.y = this.y;
		newPos.z = this.z;
		return newPos;
	}
	
	/**
	 * refPt must not be null. The building is taken as it is, so it may become null here and be
	 * filled in by getBuildingID later.
	 */
	public void setRefPoint(Beacon_RefPoint refPt){
		this.refPoint = refPt;
		this.x = refPt.x;
		this.y = refPt.y;
		this.z = refPt.z;
		this.displayLevel = refPt.displayLevel;
		this.buildingID = refPt.getBuildingID();
	}

	public float getBeaconQuality() {
		return beaconQuality;
	}

	public double getCurrentAccuracy() {
		return currentAccuracy;
	}


	public int getDisplayLevel() {
		return displayLevel;
	}


	public float getLevelQuality() {
		return levelQuality;
	}

	public int getLocationID() {
		return locationID;
	}

	/**
	 * Keeps only x and y; z and the display level are dropped.
	 */
	public Pos2D getPos2D() {
		return new Pos2D(x,y);
	}

	public Beacon_RefPoint getRefPoint() {
		return refPoint;
	}

	public double getResult() {
		return result;
	}

	public long getTactID() {
		return tactID;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	
	public float getX() {
		return x;
	}

	
	public float getY() {
		return y;
	}

	
	public float getZ() {
		return z;
	}


	public void setBeaconQuality(float beaconQuality) {
		this.beaconQuality = beaconQuality;
	}

	public void setCurrentAccuracy(double currentAccuracy) {
		this.currentAccuracy = currentAccuracy;
	}

	public void setLevelQuality(float levelQuality) {
		this.levelQuality = levelQuality;
	}

	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}

	public void setResult(double result) {
		this.result = result;
	}

	public void setTactID(long tactID) {
		this.tactID = tactID;
	}


	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setX(float x) {
		this.x = x;
	}


	public void setY(float y) {
		this.y = y;
	}


	public void setZ(float z) {
		this.z = z;
	}

}
