/*
 * Holds one computed wifi position: x, y, z, display level, building and the ref point it came
 * from, plus quality values. setRefPoint copies the point's coordinates, display level and
 * building ID into this object, and the setters change only this object after that.
 * Wifi_PositionCalcThread sets the location ID and level quality, and Wifi_PositionProvider stamps
 * the tact ID and timestamp when it stores the position.
 */
package com.calterix.android.locator.wifi;

import com.calterix.android.locator.math.Pos2D;
import com.calterix.android.locator.math.Pos3D;

import java.util.UUID;

public class Wifi_Position
{
	
	private float x; 
	private float y;
	private float z;

    private int displayLevel = 0;
    
    //ref point used
    private Wifi_RefPoint refPoint;

	private double result = 0.0;
    private int locationID = 0;
    private UUID buildingID = null;
    private double gpsAffinity = 0.0;
    
    /**
     * Starts at -1.0 and changes only through setCurrentAccuracy.
     */
    private double currentAccuracy = -1.0; 
    
    private float wifiQuality = 0.5f;
    //Level Quality is how sure we are about in which level we are
    private float levelQuality = 0.0f;
    
    
    //timeStamp, when this position was set
    private long timeStamp = 0;
    
    //tact ID, monoton rising nr.
    private long tactID = 0;
    
	public UUID getBuildingID()
    {
        // A null building ID is replaced by a UUID built from two zero longs, and that UUID is
        // stored, so this getter never returns null; a later setRefPoint can store null again if
        // the ref point has no building.
        if (buildingID == null)
        {
            buildingID = new UUID(0L, 0L);
        }
        return buildingID;
    }


    public Pos3D getPos3D()
	{
		Pos3D pos3d = new Pos3D();
		pos3d.x = x;
		pos3d.y = y;
		pos3d.z = z;
		return pos3d;
	}
	
	
	/**
	 * The ref point must not be null, because its fields are read at once. The values are copied
	 * only once, so a later setBuildingID on the point does not reach this position.
	 */
	public void setRefPoint(Wifi_RefPoint aRefPoint)
	{
		this.refPoint = aRefPoint;
		this.x = refPoint.x;
		this.y = refPoint.y;
		this.z = refPoint.z;
        this.displayLevel = refPoint.displayLevel;
        this.buildingID = refPoint.getBuildingID();
	}
	
	public double getCurrentAccuracy()
	{
		return currentAccuracy;
	}
	
    public int getDisplayLevel()
    {
        return displayLevel;
    }
	
	public float getLevelQuality()
	{
		return this.levelQuality;
	}
	
    public int getLocationID()
    {
        return locationID;
    } 
    public Pos2D getPos2D()
    {
        return new Pos2D(x, y);
    }
	
	public Wifi_RefPoint getRefPoint()
	{
		return refPoint;
	}
	
	 public double getResult()
     {
          return result;
     }

	
	public long getTactID()
	{
		return tactID;
	}
	
	public long getTimeStamp()
	{
		return this.timeStamp;
	
	}
	
	public float getWifiQuality()
	{
		return this.wifiQuality;
	}
	
	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getZ()
	{
		return z;
	}

	public void setCurrentAccuracy(double accuracy)
	{
		this.currentAccuracy = accuracy;
	}
	
	public void setLevelQuality(float levelQuality)
	{
		this.levelQuality = levelQuality;
	}

	public void setLocationID(int locationID)
	{
		this.locationID = locationID;
	}

	public void setResult(double result)
	{
		this.result = result;
	}
	
	public void setTactID(long tactID)
	{
		this.tactID = tactID;
	}
	
	public void setTimeStamp(long timeStamp)
	{
		this.timeStamp = timeStamp;
	}
	
	public void setWifiQuality(float wifiQuality)
	{
		this.wifiQuality = wifiQuality;
	}
	public void setX(float x)
	{
		this.x = x;
	}
	public void setY(float y)
	{
		this.y = y;
	}
	public void setZ(float z)
	{
		this.z = z;
	}

	
}
