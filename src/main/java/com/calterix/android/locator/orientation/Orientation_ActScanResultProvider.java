/*
 * Lazily created singleton holding the app's latest orientation reading, taken either from device
 * sensors through its own Orientation_Scanner, which calls setRealScan, or from simulated walk
 * items passed to putServerScan. Each setter is dropped unless its source is active; otherwise it
 * stores a new Orientation_ScanResult with the current time and the next tactID.
 */
package com.calterix.android.locator.orientation;

import com.calterix.android.locator.walksimu.Orientation_WalkItem;

import java.util.Date;

public class Orientation_ActScanResultProvider {

   private static Orientation_ActScanResultProvider instance = null;

   /**
    * Counts stored readings; reset sets it back to 0 together with the reading.
    */
   private int tactID = 0;

   private Orientation_ScanResult actScan = null;

   private int activeScanSource = 0;

   public static final int SCAN_SOURCE_SIMULATION = 2;

   public static final int SCAN_SOURCE_SENSOR = 1;

   private final Orientation_Scanner theOrientationScanner;

   /**
    * Sensor mode is selected but the scanner is not started here; readings arrive only after
    * startOrientationScan or switchToSensorScan.
    */
   private Orientation_ActScanResultProvider() {

      theOrientationScanner = new Orientation_Scanner(this); // only once per app

      reset();
      activeScanSource = SCAN_SOURCE_SENSOR;
   }

   public static Orientation_ActScanResultProvider getInstance() {

      if (instance == null) {
         instance = new Orientation_ActScanResultProvider();
      }

      return instance;
   }

   private void reset() {
      tactID = 0;
      actScan = null;
   }

   public synchronized String creatXml() {
      if (actScan != null) {
         return actScan.createXML();
      } else {
         return "";
      }

   }

   /**
    * Returns 0 when nothing is stored, also right after a switch.
    */
   public synchronized float getOrientation() {
      if (actScan != null) {
         return actScan.orientationInDegree;
      }
      return 0.0f;
   }

   public synchronized boolean isOrientationAvailable() {

      if (activeScanSource == SCAN_SOURCE_SENSOR) {
         return theOrientationScanner.isOrientationAvailable();
      }

      return true; // simu always true!
   }

   public synchronized void putServerScan(final Orientation_WalkItem recommendScan) {

      if (activeScanSource != SCAN_SOURCE_SIMULATION) {
         return;
      }

      final long timestamp = new Date().getTime();
      tactID++;
      actScan = new Orientation_ScanResult(recommendScan.getOrientationValue(), timestamp, tactID,
            Orientation_ScanResult.SRC_SERVER_SCAN);

   }

   public synchronized void setRealScan(final float orientation) {

      if (activeScanSource != SCAN_SOURCE_SENSOR) {
         return;
      }

      final long timestamp = new Date().getTime();
      tactID++;
      actScan = new Orientation_ScanResult(orientation, timestamp, tactID, Orientation_ScanResult.SRC_REAL_SCAN);

   }

   public synchronized void switchToSensorScan() {

      // Clearing first keeps a reading from the previous source from being reported after the
      // switch.
      reset();
      activeScanSource = SCAN_SOURCE_SENSOR;
      theOrientationScanner.startOrientationScan();
   }

   public synchronized void switchToServerScan() {
      reset();
      activeScanSource = SCAN_SOURCE_SIMULATION;
      theOrientationScanner.stopOrientationScan();
   }

   public synchronized int getActiveScanSource() {
      return activeScanSource;
   }

   /**
    * Starts and stops the scanner without changing the active source.
    */
   public void startOrientationScan() {
      theOrientationScanner.startOrientationScan();

   }

   public void stopOrientationScan() {
      theOrientationScanner.stopOrientationScan();
   }

}
