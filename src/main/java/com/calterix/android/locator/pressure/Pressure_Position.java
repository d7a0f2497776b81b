/*
 * Position built from one pressure scan. x and y are fixed at 0, and z is the height MathLocator
 * computes from the scan's absolute pressure. Accuracy starts at -1 and result and location id at
 * 0, while tact id and timestamp stay 0 until set.
 */
package com.calterix.android.locator.pressure;

import com.calterix.android.locator.math.MathLocator;
import com.calterix.android.locator.math.Pos2D;
import com.calterix.android.locator.math.Pos3D;

class Pressure_Position {
	
	private double absolutPressureInHPascal;
	private double currentAccuracy;
	private double result;
	private int locationID;
	private long tactID;
	private long timeStamp;
	// relative position
	private final float x;
	private final float y;
	private float z;
	
	public Pressure_Position(Pressure_ScanResult result)
	{
		this.x=0;
		this.y=0;	
		
		this.result=0;
		this.locationID=0;
		this.currentAccuracy=-1;
		this.absolutPressureInHPascal=result.getAbsolutPressureInHPascal();
		// z is computed only here; setAbsolutePressureiHPascal does not recompute it.
		z=MathLocator.absPressureToHeight((float)this.absolutPressureInHPascal);
	}
	
	
	public Pos3D getPos3D()
	{
		// A new Pos3D is built on each call, so changing it does not affect this object.
		Pos3D ret = new Pos3D();
		ret.x=this.x;
		ret.y=this.y;		
		ret.z=this.z;
		return ret; 
	}
	
	public double getAbsolutePressureiHPascal() {
		return absolutPressureInHPascal;
	}
	public double getCurrentAccuracy() {
		return currentAccuracy;
	}

	public int getLocationID() {
		return locationID;
	}
	/**
	 * Like getX and getY, this ignores the fields and returns the origin.
	 */
	public Pos2D getPos2D() {
		return new Pos2D(0,0);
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
		return 0;
	}
	public float getY() {
		return 0;
	}
	public float getZ() {
		return z;
	}
	public void setAbsolutePressureiHPascal(double absolutPressureInHPascal) {
		this.absolutPressureInHPascal = absolutPressureInHPascal;
	}
	public void setCurrentAccuracy(double currentAccuracy) {
		this.currentAccuracy = currentAccuracy;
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

	
}
