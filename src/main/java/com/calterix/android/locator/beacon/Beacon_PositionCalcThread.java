/*
 * Runs the beacon positioning pipeline on its own thread. The loop in run polls
 * Beacon_ActScanResultProvider every 200 ms and, when its tact ID has changed since the last pass,
 * hands the current scan result to applyScanResult. That method puts the scan into the debug
 * holder and lets the reference route map load the routes for the scan. It then builds candidate
 * reference points, asks the position finder for possible positions and post-processes them into
 * one position. That position is tagged with the map's location ID and given to
 * Beacon_PositionProvider. start launches a thread running the loop, and stop clears the flag that
 * keeps it going.
 */
package com.calterix.android.locator.beacon;

import android.util.Log;

import com.calterix.android.locator.base.DebugHolder;
import com.calterix.android.locator.base.GlobalDataLocator;
import com.calterix.android.locator.beacon.position_finder.BeaconPositionFinder;
import com.calterix.android.locator.beacon.position_post_processor.Beacon_PositionPostProcessor;
import com.calterix.android.locator.beacon.ref_point_pool_processor.Beacon_RefPointPoolProcessor;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;

import java.util.ArrayList;
import java.util.Date;

public class Beacon_PositionCalcThread implements Runnable {
	
	private static Beacon_PositionCalcThread instance;
	
	
	/**
	 * Returns the instance created on the first call; the public constructor still allows other
	 * instances.
	 */
	public static Beacon_PositionCalcThread getInstance(){
		if (instance == null)
			instance = new Beacon_PositionCalcThread();
		
		return instance;
	}
	
	

	/**
	 * Incremented before the null check, so rejected calls are counted too.
	 */
	private int applyScanResultCount = 0;
	
	private final Beacon_RefPointPoolProcessor refPointPoolProcessor;
	private final BeaconPositionFinder positionFinder;
	private final Beacon_PositionPostProcessor beaconPositionPostProcessor;
	private Thread threadBeaconPos;
	
	private final Beacon_PositionProvider theBeaconPositionProvider;
	
	/**
	 * Loop condition of run; start sets it before launching the thread and stop clears it.
	 */
	private boolean doRun = false;
	

	
	public Beacon_PositionCalcThread(){
		refPointPoolProcessor = new Beacon_RefPointPoolProcessor();
		positionFinder = new BeaconPositionFinder();
		beaconPositionPostProcessor = new Beacon_PositionPostProcessor();
		// The provider is the shared singleton, so positions published here reach every caller of
		// Beacon_PositionProvider.getInstance().
		theBeaconPositionProvider = Beacon_PositionProvider.getInstance();
	}

	
	/**
	 * wird von einem fremden Thread aufgerufen, berechnet aus dem Scan die Position und sichert das Ergebnis
	 */
	public synchronized boolean applyScanResult(Beacon_ScanResult scanResult){
		// Synchronized so that calls from run and from other threads never pass through the shared
		// processors at the same time.
		applyScanResultCount++;
		// false only for a null result; every other path returns true, even when no position comes
		// out.
		if (scanResult == null)
			return false;
		
		Beacon_Scan actScan = scanResult.getScan();
		DebugHolder.getInstance().getBeaconScan().setScan(actScan);
		
		Beacon_ReferenceRouteMap beaconRefRouteMap = LocationServiceBundleDataProvider.getInstance().getBeaconRefRouteMap();
		int locationId = 0;
		// With no map available the location ID stays 0 and createRefPoints receives a null map.
		if (beaconRefRouteMap != null){
			// Runs before createRefPoints, so the map already holds whatever this call loads for
			// the scan when the reference points are built.
			beaconRefRouteMap.getMacAdrRouteHelper().loadNeededRoutesForScan(actScan);
			locationId = beaconRefRouteMap.getLocationID();
		}

		
		long start = new Date().getTime();
		long vp1 = new Date().getTime();
		long vp2 = new Date().getTime();
		
		ArrayList<Beacon_RefPoint> usedRefPoints = this.refPointPoolProcessor.createRefPoints(beaconRefRouteMap, actScan);
		
		vp1 = new Date().getTime();
		
		vp2 = new Date().getTime();
		ArrayList<Beacon_Position> positions = positionFinder.getPossiblePositions(usedRefPoints, actScan);

		long ctrlpt1;
		if (positions != null){
			ctrlpt1 = new Date().getTime();
		}

		// post processing
		Beacon_Position beaconPostPosition = beaconPositionPostProcessor.doPostProcessing(positions);
		
		// When post-processing returns null, nothing is published and the provider keeps its
		// previous position.
		if (beaconPostPosition != null){
			// The location ID is set before publishing; setBeaconPosition then adds the tact ID
			// and timestamp.
			beaconPostPosition.setLocationID(locationId);
			theBeaconPositionProvider.setBeaconPosition(beaconPostPosition);
		}
		
		return true;
	}
	
	
	@Override
	public void run() {
		Beacon_ActScanResultProvider scanResultProvider = Beacon_ActScanResultProvider.getInstance();
		long lastTactIdProcessed = 0;
		Beacon_ScanResult actScanResult;
		try {
			while (this.doRun){
				try {
					// Equal tact IDs mean no new scan: wait 200 ms and poll again.
					// lastTactIdProcessed starts at 0, so a provider tact ID of 0 counts as
					// nothing new.
					if (scanResultProvider.getActTactID() == lastTactIdProcessed){
						Thread.sleep(200);
						continue;
					}
					actScanResult = scanResultProvider.getActScanResult();
					applyScanResult(actScanResult);
					// The stored ID comes from the result that was actually processed, not from a
					// second call to getActTactID.
					lastTactIdProcessed = actScanResult.tactId;
					Thread.sleep(200);
					
				}
				catch (Exception ex){
					String msg = ex.getMessage();
					try{
						// The nested try keeps a failure while logging from ending the loop; after
						// an exception the loop goes on with the next pass.
						Log.d("FEHLER", ex.getMessage());
					}
					catch (Exception ex2){
					}
				}
			}
		}
		catch (Exception ex){
			Log.d("FEHLER", ex.getMessage());
		}
		
	}
	
	
	/**
	 * Each call creates and starts a new thread running this same object; the thread is named only
	 * in debug mode.
	 */
	public synchronized void start(){
		threadBeaconPos = new Thread(this);
		if (GlobalDataLocator.getInstance().isDebug()){
			threadBeaconPos.setName("BeaconCalcPosition");
		}
		this.doRun = true;
		threadBeaconPos.start();
	}
	
	
	
	/**
	 * Only clears the flag: the thread finishes its current pass and sleep, then leaves the loop.
	 */
	public synchronized void stop(){
		this.doRun = false;
	}
	
}
