/*
 * Describes one calibration reference point: its coordinates and display level are fixed at
 * construction, while its uid, kind, reference scan, linked calibration route, building ID and z
 * quality can be changed. Wifi_Position copies its coordinates, level and building through
 * setRefPoint, and Wifi_RefPointCompact keeps a reduced copy.
 */
package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.RouteKind;

import java.util.UUID;

public class Wifi_RefPoint
{

    private UUID uid;
    private RouteKind refPointKind;
    private Wifi_Scan refScan;

    /**
     * Public and also reachable through getZQuality/setZQuality; it starts at -1.0.
     */
    public float zQuality = -1.0f;

    //optional linked calibration route
    private UUID linkedCalibRoute;

    //3 dimensional postion
    public final float x;
    public final float y;
    public final float z;
    
 
    //displayLevel is the Level to use for display as int
    public final int displayLevel;
    
    //building assignment
    private UUID buildingID = null;
    
    /**
     * Sets only the coordinates, level and building; uid, kind, reference scan and linked route
     * stay null until their setters run.
     */
    public Wifi_RefPoint(float x, float y, float z, int displayLevel, UUID buildingID)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.displayLevel = displayLevel;
        this.buildingID = buildingID;
    }

    public UUID getBuildingID()
    {
        return buildingID;
    }

    public UUID getLinkedCalibRoute()
    {
        return linkedCalibRoute;
    }

    public RouteKind getRefPointKind()
    {
        return refPointKind;
    }
    
    public Wifi_Scan getRefScan()
    {
        return refScan;
    }
    
    
    public UUID getUid()
    {
        return uid;
    }
    
    public float getZQuality()
    {
        return zQuality;
    }
    
    public void setBuildingID(UUID buildingID)
    {
        this.buildingID = buildingID;
        
    }
    
    public void setLinkedCalibRoute(UUID linkedCalibRoute)
    {
        this.linkedCalibRoute = linkedCalibRoute;
        
    }
    
    public void setRefPointKind(RouteKind refPointKind)
    {
        this.refPointKind = refPointKind;
    }
    
    public void setRefScan(Wifi_Scan refScan)
    {
        this.refScan = refScan;
    }
    
    public void setUid(UUID uid)
    {
        this.uid = uid;
    }
    
    public void setZQuality(float zQuality)
    {
        this.zQuality = zQuality;
        
    }
    
}
