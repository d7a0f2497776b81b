/*
 * Reduced copy of a reference point that keeps its uid, the scan's compact form and z truncated to
 * an integer plane.
 */
package com.calterix.android.locator.wifi;

import java.util.UUID;

public class Wifi_RefPointCompact
{

	private UUID uid;
	private Wifi_ScanCompact refScan;
	private int plane;
		


	/**
	 * The cast truncates toward zero (2.7 gives 2, -0.5 gives 0). If the ref point has no scan,
	 * the exception is caught: uid stays set, refScan stays null and plane stays 0.
	 */
	public Wifi_RefPointCompact(Wifi_RefPoint refPoint)
	{
	    try
	    {
	        this.uid = refPoint.getUid();
	        this.refScan = refPoint.getRefScan().getScanCompcact();
	        plane = (int) refPoint.z;
	    }
	    catch (Exception ex)
	    {
	        String msg = ex.getMessage();
	    }
		
	}
	
	public int getPlane()
	{
	    return plane;
	}

	
	
	public Wifi_ScanCompact getRefScan()
	{
		return refScan;
	}

	
	public UUID getUid()
	{
		return uid;
	}
	
	public void setRefScan(Wifi_ScanCompact refScan)
	{
		this.refScan = refScan;
	}

	public void setUid(UUID uid)
	{
		this.uid = uid;
	}
}
