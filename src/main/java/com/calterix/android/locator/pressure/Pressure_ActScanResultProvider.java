/*
 * Singleton that keeps the latest pressure reading from one of two sources, the device sensor or
 * simulated walk items, and feeds each accepted value to a Pressure_LevelWatcher. The scanner
 * calls setRealScan for sensor readings, and putServerScan takes simulated items. Each is taken
 * only while its source is active, and taking it increments tactID and replaces actScan. Switching
 * source clears the scan and tact count, then starts or stops the sensor. Only sensor readings
 * also pass the watcher's relative height on to the shared LevelQualityWatcher.
 */
package com.calterix.android.locator.pressure;

import com.calterix.android.locator.level.LevelQualityWatcher;
import com.calterix.android.locator.walksimu.Pressure_WalkItem;
import com.calterix.android.locator.walksimu.SimuWalk;

import java.util.Date;

public class Pressure_ActScanResultProvider 
{
	public static final int SCAN_SOURCE_SENSOR=1; // default
	public static final int SCAN_SOURCE_SIMULATION=2; 
	
	private final Pressure_Scanner thePressureScanner;
	private Pressure_LevelWatcher thePressureLevelWatcher;
	
	private LevelQualityWatcher theLevelQualityWatcher;
	
	private int activeScanSource; // default SENSOR
	private int tactID=0;
	private Pressure_ScanResult actScan;
	
	private static Pressure_ActScanResultProvider instance=null;
	
	/**
	 * The scanner is given this instance as its callback target. The source is set to SENSOR, but
	 * the sensor is not started here, so startPressureScan or switchToSensorScan must be called
	 * before any reading arrives.
	 */
	private Pressure_ActScanResultProvider() {
		thePressureScanner= new Pressure_Scanner(this);
		this.thePressureLevelWatcher = new Pressure_LevelWatcher();
		theLevelQualityWatcher= LevelQualityWatcher.getInstance();
		this.reset();
		activeScanSource=Pressure_ActScanResultProvider.SCAN_SOURCE_SENSOR;
	}
	
	public static Pressure_ActScanResultProvider getInstance()
	{
		if(instance==null)
		{
			instance=new Pressure_ActScanResultProvider();
		}
		return instance;
	}
	
	private void reset()
	{
		this.tactID=0;
		this.actScan=null;
	}
	
	public synchronized String creatXml()
	{
	if(this.actScan!=null)
	{
		return actScan.createXML();
	}
	return "";	
	}
	
	
	public synchronized float getPressure(){
		if(this.actScan!=null)
		return this.actScan.pressureInHPascal;
		// Stays 0 until a scan is accepted after construction or after a source switch.
		return 0;
	}
	
	public synchronized boolean isPressureAvailable()
	{
		if(this.activeScanSource==SCAN_SOURCE_SENSOR)
		{
			return this.thePressureScanner.isPressureAvailable();
		}
		// In simulation mode pressure is reported as available whatever the hardware has.
		return true;
	}
	
	public synchronized void putServerScan(Pressure_WalkItem pItem)
	{
		if(this.activeScanSource!=SCAN_SOURCE_SIMULATION) return;
		
		long ts=new Date().getTime();
		// tactID counts accepted scans since the last reset, so the first scan after a switch gets
		// 1.
		tactID++;
		this.actScan= new Pressure_ScanResult(pItem.getPressureValue(), ts, tactID, Pressure_ScanResult.SRC_SERVER_SCAN);
		
		this.thePressureLevelWatcher.setPressureValue(pItem.getPressureValue());
		
	}
	
	public synchronized void setRealScan(float filteredValue )
	{
		if(this.activeScanSource!=SCAN_SOURCE_SENSOR) return;
		
		long ts=new Date().getTime();
		tactID++;
		this.actScan= new Pressure_ScanResult(filteredValue, ts, tactID, Pressure_ScanResult.SRC_REAL_SCAN);
		
		this.thePressureLevelWatcher.setPressureValue(filteredValue);
		
		
		//QualityWatcher for Pressure included directly on ActScanChange
		this.theLevelQualityWatcher.SetActHeight(this.thePressureLevelWatcher.getActMeasuredRelHeightInMeter()); 

	}
	
	public synchronized void switchToSensorScan()
	{
		// Resetting first keeps a scan from the previous source from being reported under the new
		// one.
		this.reset();
		this.activeScanSource=SCAN_SOURCE_SENSOR;
		this.thePressureScanner.startPressureScan();
	}
	
	public synchronized void switchToServerScan()
	{		
		this.reset();
		this.activeScanSource=SCAN_SOURCE_SIMULATION;
		this.thePressureScanner.stopPressureScan();
	}
	
	
	public SimuWalk createVirtualPressureWalkFromRecorder()
	{
		return this.thePressureScanner.createVirtualWalkFromRecorder();
	}
	
	
	public synchronized int getActiveScanSource()
	{
		return activeScanSource;
	}
	
	public Pressure_LevelWatcher getPressureLevelWatcher()
	{
		return thePressureLevelWatcher;
	}

	
	/**
	 * Unlike switchToSensorScan this leaves activeScanSource unchanged, so readings still reach
	 * the watcher only while the source is SENSOR.
	 */
	public void startPressureScan()
	{
	thePressureScanner.startPressureScan();	
	}
	
	public void stopPressureScan()
	{
		thePressureScanner.stopPressureScan();
	}

	
	
}
