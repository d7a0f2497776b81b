/*
 * Takes simulation commands and simulated walk data through insert and routes them into the Wi-Fi,
 * pressure and beacon scan-result providers; no row is stored, and insert returns null on every
 * path. Values holding "CMD" switch the providers between simulation and their real source. Values
 * holding "WALK_ITEM" are parsed from XML into a walk item and handed to the provider that matches
 * its type. Query, update, delete and getType return only null or 0.
 */
package com.calterix.android.locator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calterix.android.locator.beacon.Beacon_ActScanResultProvider;
import com.calterix.android.locator.pressure.Pressure_ActScanResultProvider;
import com.calterix.android.locator.walksimu.Beacon_WalkItem;
import com.calterix.android.locator.walksimu.Pressure_WalkItem;
import com.calterix.android.locator.walksimu.SimuWalkItem;
import com.calterix.android.locator.walksimu.Wifi_WalkItem;
import com.calterix.android.locator.wifi.Wifi_ActScanResultProvider;

import io.sentry.android.core.performance.AppStartMetrics;

import java.util.HashMap;

public class WalkItemsProvider extends ContentProvider 
{
	//Contract---------------------------------------------------------
	public static final String AUTHORITY = "com.calterix.android.locator.WalkItemsProvider";

	private static final String NOTES_TABLE_NAME = "walkitems";

	private static final int NOTES = 1;
	//-----------------------------------------------------------------

	//Variables-----------------------------------------------------------
	private static HashMap<String, String> notesProjectionMap;
	/**
	 * Maps only AUTHORITY/walkitems to NOTES; insert never consults it, so every uri reaches the
	 * same logic.
	 */
	private static final UriMatcher sUriMatcher;
	
	//---------------------------------------------------------------------
	
	static 
	{
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(AUTHORITY, NOTES_TABLE_NAME, NOTES);
	}

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        
        return 0;
    }

    @Override
    public String getType(Uri uri) {
       
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) 
    {    	
		// Read before the CMD check; it is null when the key is absent and is used only in the
		// WALK_ITEM branch.
		String walkItemXml = values.getAsString("WALK_ITEM");

		// A CMD entry wins: this branch returns early, so a WALK_ITEM sent in the same values is
		// ignored.
		if (values.containsKey("CMD"))
		{
	    	String cmd = values.getAsString("CMD");
	    	
	    	// Source 1 means real scan; each provider switches only while it is on that source, so
	    	// a repeated SIMU_ON leaves it untouched. Pressure moves to its server scan rather
	    	// than to a simulation.
	    	if (cmd.equalsIgnoreCase("SIMU_ON")) //SIMU_ON
	    	{
	    		// 1: real scan
	    		if (Wifi_ActScanResultProvider.getInstance().getActiveScanSource() == 1)
	    		{
	    			Wifi_ActScanResultProvider.getInstance().switchToSimulation();
	    		}
	    		
	    		if (Pressure_ActScanResultProvider.getInstance().getActiveScanSource() == 1)
	    		{
	    			Pressure_ActScanResultProvider.getInstance().switchToServerScan();
	    		}
	    		
	    		// The beacon provider's getInstance can yield null, as the checks here show, so
	    		// every beacon access is guarded.
	    		Beacon_ActScanResultProvider.getInstance();
	    		if (Beacon_ActScanResultProvider.getInstance() != null &&
	    		Beacon_ActScanResultProvider.getInstance().getActiveScanSource() == 1)
	    		{
	    			Beacon_ActScanResultProvider.getInstance().switchToSimulation();
	    		}
	    	}
	    	
	    	// Mirrors SIMU_ON: a provider on source 2, simulation, goes back to real scan, and
	    	// pressure goes back to sensor scan. A CMD matching neither word leaves all sources
	    	// unchanged.
	    	if (cmd.equalsIgnoreCase("SIMU_OFF")) //SIMU_OFF
	    	{
	    		// 2: simulation
	    		if (Wifi_ActScanResultProvider.getInstance().getActiveScanSource() == 2)
	    		{
	    			Wifi_ActScanResultProvider.getInstance().switchToRealScan();
	    		}

	    		if (Pressure_ActScanResultProvider.getInstance().getActiveScanSource() == 2)
	    		{
	    			Pressure_ActScanResultProvider.getInstance().switchToSensorScan();
	    		}
	    		
	    		if (Beacon_ActScanResultProvider.getInstance() != null &&
	    			Beacon_ActScanResultProvider.getInstance().getActiveScanSource() == 2)
	    		{
	    			Beacon_ActScanResultProvider.getInstance().switchToRealScan();
	    		}
	    	}
	    	
	    	return null;
		}

	    if (values.containsKey("WALK_ITEM"))
	    {	
	    	// The parsed item's runtime type picks the target provider; an item of none of the
	    	// three types is dropped without notice.
	    	SimuWalkItem item = SimuWalkItem.parseServerWalkItem(walkItemXml);
	    	
	    	if(item instanceof Wifi_WalkItem)
	    	{
	    		Wifi_WalkItem wifi_Scan = (Wifi_WalkItem)item;	    			    		
	    		Wifi_ActScanResultProvider.getInstance().putSimulationScan(wifi_Scan);
	    	}
	    	
	    	// Beacon items are dropped when no beacon provider instance exists.
	    	if(item instanceof Beacon_WalkItem &&
	    	   Beacon_ActScanResultProvider.getInstance()!= null)
	    	{
	    		Beacon_WalkItem beacon_Scan = (Beacon_WalkItem)item;
	    		Beacon_ActScanResultProvider.getInstance().putSimulationScan(beacon_Scan);
	    	}
	    	
	    	if(item instanceof Pressure_WalkItem)
	    	{
	    		Pressure_WalkItem pressureWalkItem = (Pressure_WalkItem)item;	    			    		
	    		Pressure_ActScanResultProvider.getInstance().putServerScan(pressureWalkItem);
	    	}

	    }
        
        return null;
    }

    @Override
    public boolean onCreate() 
    {
        // Both calls record provider creation in the app-start metrics; returning true reports
        // that the provider loaded.
        AppStartMetrics.onContentProviderCreate(this);
        AppStartMetrics.onContentProviderPostCreate(this);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) 
    {
    	return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        
        return 0;
    }

}
