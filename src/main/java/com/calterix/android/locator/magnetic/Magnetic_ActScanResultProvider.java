/*
 * Singleton that holds the latest magnetic field reading from one active source. The source is
 * either the device sensor, through Magnetic_Scanner calling setRealScan, or simulation, through
 * putServerScan with walk items. Readings from the inactive source are ignored. Switching source
 * clears the reading and the counter, then starts or stops the sensor. Readers get the field
 * strength, availability or an XML form of the last reading.
 */
package com.calterix.android.locator.magnetic;

import com.calterix.android.locator.walksimu.Magnetic_WalkItem;

import java.util.Date;

public class Magnetic_ActScanResultProvider {

	public static final int SCAN_SOURCE_SENSOR = 1;
	public static final int SCAN_SOURCE_SIMULATION = 2;


	private static Magnetic_ActScanResultProvider instance;

	private int tactID = 0;
    private int activeScanSource ;
    private Magnetic_ScanResult actScan;

    private final Magnetic_Scanner theMagneticScanner;

    /**
     * The source starts as sensor, but no sensor is registered until startMagneticScan or
     * switchToSensorScan is called.
     */
    private Magnetic_ActScanResultProvider() {
        theMagneticScanner = new Magnetic_Scanner(this);
        reset();
        activeScanSource = SCAN_SOURCE_SENSOR;
    }


    public static Magnetic_ActScanResultProvider getInstance() {
        if (instance == null) {
            instance = new Magnetic_ActScanResultProvider();
        }
        return instance;
    }


    /**
     * After a reset the next accepted reading gets tactID 1, and readers see 0 or an empty string
     * until then.
     */
    private void reset()
    {
        tactID = 0;
        actScan = null;
    }


    public synchronized String creatXml()
    {
        if(actScan != null)
        {
            return actScan.createXML();
        }
        else
        {
            return "";
        }
    }


    public synchronized float getMagneticFieldStrength()
    {
        if(actScan != null)
        {
            return actScan.absFieldStrengthInMicroTesla;
        }
        else
        {
            return 0;
        }
    }


    /**
     * In simulation mode this always returns true; in sensor mode it is true only while the
     * scanner has a registered magnetic sensor.
     */
    public synchronized boolean isMagneticFieldAvailable()
    {
        boolean theResult;
        if(activeScanSource == SCAN_SOURCE_SENSOR)
        {
            theResult = theMagneticScanner.isMagneticFieldAvailable();
        }
        else
        {
            theResult = true;
        }
        return theResult;
    }


    /**
     * Accepted only in simulation mode; each accepted item increments tactID and replaces the
     * current reading, stamped with the current wall-clock milliseconds.
     */
    public synchronized void putServerScan(Magnetic_WalkItem pItem)
    {
        if(activeScanSource != SCAN_SOURCE_SIMULATION)
        {
            return;
        }

        long cCurrentTime = new Date().getTime();
        tactID++;

        actScan = new Magnetic_ScanResult(pItem.getMagneticValue(), cCurrentTime, tactID, Magnetic_ScanResult.SRC_SERVER_SCAN);

    }


    public synchronized void setRealScan(float pMagnValue)
    {
        if(activeScanSource != SCAN_SOURCE_SENSOR)
        {
            return;
        }

        long cCurrentTime = new Date().getTime();
        tactID++;

        actScan = new Magnetic_ScanResult(pMagnValue, cCurrentTime, tactID, Magnetic_ScanResult.SRC_REAL_SCAN);
    }


    public synchronized void switchToSensorScan()
    {
        reset();
        activeScanSource = SCAN_SOURCE_SENSOR;
        theMagneticScanner.startMagneticScan();
    }


    public synchronized void switchToServerScan()
    {
        reset();
        activeScanSource = SCAN_SOURCE_SIMULATION;
        theMagneticScanner.stopMagneticScan();
    }


    public synchronized int getActiveScanSource()
    {
        return activeScanSource;
    }

    
    
    /**
     * These two methods drive the sensor without changing activeScanSource or clearing the current
     * reading.
     */
    public void startMagneticScan()
    {
        theMagneticScanner.startMagneticScan();
    }
    
    public void stopMagneticScan()
    {
        theMagneticScanner.stopMagneticScan();
    }



}
