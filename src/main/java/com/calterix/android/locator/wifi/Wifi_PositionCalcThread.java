/*
 * Turns each new wifi scan result into a stored position through a fixed pipeline. The AP
 * processor filters the scan, and the loaded reference route map, if there is one, preloads routes
 * for it. The ref point pool processor builds candidate ref points, the position finder derives
 * candidate positions from them, and the post processor picks one. That position goes to
 * Wifi_PositionProvider with its location ID and level quality. run polls
 * Wifi_ActScanResultProvider every 200 ms while doRun is set, and applyScanResult and dumpSettings
 * are synchronized on the instance.
 */
package com.calterix.android.locator.wifi;

import android.util.Log;

import com.calterix.android.locator.base.DebugHolder;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.level.LevelQualityWatcher;
import com.calterix.android.locator.wifi.ap_processor.Wifi_ApProcessor;
import com.calterix.android.locator.wifi.position_finder.Wifi_PositionFinder;
import com.calterix.android.locator.wifi.position_post_processor.Wifi_PositionPostProcessor;
import com.calterix.android.locator.wifi.ref_point_pool_processor.Wifi_RefPointPoolProcessor;

import java.util.ArrayList;
import java.util.Date;

public class Wifi_PositionCalcThread implements Runnable
{
	
    /**
     * Counts every call, including null ones, because the increment comes before the null check.
     */
    private int applyScanResultCount = 0;
	
	private final Wifi_ApProcessor apProcessor;
	private final Wifi_RefPointPoolProcessor refPointPoolProcessor;
	private final Wifi_PositionFinder positionFinder;
	private final Wifi_PositionPostProcessor wifiPositionPostProcessor;
	
	//the provider whe the position is stored to
	private final Wifi_PositionProvider theWifiPositionProvider;
	
	//the thread which calculates the wifi positions
	private Thread threadWifiPos;

	private boolean doRun = false;
	
    //singleton pattern
    private static Wifi_PositionCalcThread instance = null;
    
    /**
     * Lazily created shared instance; because the constructor is public, other instances with
     * their own pipeline stages can still exist.
     */
    public static Wifi_PositionCalcThread getInstance()
    {
        if (instance == null)
        {
            instance = new Wifi_PositionCalcThread();
        }
        return instance;
    }
    
    
	/**
	 * Each instance builds its own four pipeline stages, but all instances share the provider
	 * singleton.
	 */
	public Wifi_PositionCalcThread()
	{
		apProcessor = new Wifi_ApProcessor();
		refPointPoolProcessor = new Wifi_RefPointPoolProcessor();
		positionFinder = new Wifi_PositionFinder();
		wifiPositionPostProcessor = new Wifi_PositionPostProcessor();
		theWifiPositionProvider = Wifi_PositionProvider.getInstance();
	}
	
    /**
     * Returns false only for a null scan result. When post processing yields no position it still
     * returns true, and the provider keeps its previous position.
     */
    public synchronized boolean applyScanResult(Wifi_ScanResult scanResult)
    {
        applyScanResultCount++;
        if (scanResult == null)
        {
            return false;
        }
        Wifi_Scan scan = scanResult.getScan();
      
        // All later steps use the filtered scan; the raw scan goes only to the debug holder.
        Wifi_Scan filteredScan = apProcessor.doApProcessing(scan);
        
        //set route helper
        Wifi_ReferenceRouteMap refMap;
        int locationID = 0;
        LocationServiceBundleDataProvider locBundle = LocationServiceBundleDataProvider.getInstance();
        refMap = locBundle.getWifiRefRouteMap();
         
        // Without a map the location ID stays 0 and createRefPoints gets a null map. The route
        // helper must load routes for the filtered scan's MACs before ref points are created from
        // the map.
        if (refMap != null) 
        {
            refMap.getMacAdrRouteHelper().loadNeededRoutesForScan(filteredScan);
            locationID = refMap.getLocationID();
        }
                

         long refPointPoolTs = (new Date()).getTime();
         DebugHolder.getInstance().getWifiScan().setScans(scan, filteredScan);
         
         long preProcessTs = (new Date()).getTime();
         
         long refPointsTs = (new Date()).getTime();

         ArrayList<Wifi_RefPoint> refPoints = refPointPoolProcessor.createRefPoints(refMap, filteredScan);
         long positionsTs = (new Date()).getTime();
         ArrayList<Wifi_Position> positions = positionFinder.getPossiblePositions(refPoints, filteredScan);
         long postProcessTs = (new Date()).getTime();
         Wifi_Position pos = null;
         pos = wifiPositionPostProcessor.doPostProcessing(positions);
         
         // The provider stores this same object, so the level quality set after setWifiPosition is
         // still visible through the stored position.
         if (pos != null)
         {
             pos.setLocationID(locationID);
             theWifiPositionProvider.setWifiPosition(pos);
              //Update Levelqual
             float levelQual = (float) LevelQualityWatcher.getInstance().setActLevel(pos.getDisplayLevel(), 0);
             pos.setLevelQuality(levelQual);
         }
         
        return true;
    }
	
	
    /**
     * Concatenates the dumps in a fixed order, position finder, then ref point pool, then post
     * processor; for example, sizes 2, 3 and 1 give six entries: the finder at 0–1, the pool at
     * 2–4 and the post processor at 5.
     */
    public synchronized String[] dumpSettings()
    {
        String[] posFinderDump =  positionFinder.dumpSettings();
        String[] refPointPoolDump =  refPointPoolProcessor.dumpSettings();
        String[] wifiPosPPpostDump =  wifiPositionPostProcessor.dumpSettings();
        
        String settings[] = new String[posFinderDump.length + refPointPoolDump.length + wifiPosPPpostDump.length];
        int c = 0;
        
        
        for(int i=0;i<posFinderDump.length;i++)
        {
            settings[c] = posFinderDump[i];
            c++;
        }     
        for(int i=0;i<refPointPoolDump.length;i++)
        {
            settings[c] = refPointPoolDump[i];
            c++;
        }
        
        for(int i=0;i<wifiPosPPpostDump.length;i++)
        {
            settings[c] = wifiPosPPpostDump[i];
            c++;
        }
        return settings;
        
    }
	public void run()
	{
        Wifi_ActScanResultProvider scanResultProvider = Wifi_ActScanResultProvider.getInstance();
        long lastTactID = 0;
		try
		{
			// doRun is checked once per pass, so stop ends the loop only after the current pass
			// and sleep.
			while (doRun)
			{
                // An exception in one pass is caught and logged, and the loop goes on; an
                // exception thrown before the sleep skips the sleep for that pass.
                try
                {
                    // lastTactID starts at 0, so a result is processed once the provider's tact ID
                    // differs from 0, and each tact ID is processed only once.
                    if (scanResultProvider.getActTactID() != lastTactID) 
                    {
                        
                        Wifi_ScanResult scanRes = scanResultProvider.getActScanResult();
                        //calculate
                         applyScanResult(scanRes);
                        //remember done
                         lastTactID = scanRes.tactId;
                    }
                    //relax
                    Thread.sleep(200);
                }
                catch (Exception ex) {
                    String des = ex.getMessage();
                    try
                    {
                        Log.d("FEHLER",ex.getMessage());   
                    }
                    catch (Exception exx)
                    {
                         
                    }
                    
                }
				
			}
		}
		catch (Exception ex)
		{
		    Log.d("FEHLER",ex.getMessage());
		}
	}

	
	/**
	 * Each call creates and starts a new thread. The name is set only in debug mode, and doRun is
	 * set before start so the loop's first check sees true.
	 */
	public synchronized void start()
	{
		this.threadWifiPos = new Thread(this);
		if (GlobalDataLocator.getInstance().isDebug())
		{
			threadWifiPos.setName("WifiCalcPosition");
		}
		
		doRun = true;
		threadWifiPos.start();
	}
	
	/**
	 * Only clears the flag; the thread is not joined or interrupted.
	 */
	public synchronized void stop()
	{
		doRun = false;
	}
	
}
