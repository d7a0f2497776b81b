/*
 * Turns accelerometer and magnetometer events into a heading in degrees and hands each result to
 * the provider that created it. startOrientationScan registers this listener for whichever of the
 * two sensors the device has, stopOrientationScan unregisters them, and isOrientationAvailable is
 * true only while both are registered. onSensorChanged keeps the latest vector of each kind and,
 * once both exist, derives the heading from a rotation matrix.
 */
package com.calterix.android.locator.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calterix.android.locator.base.AppContextHolder;

import java.util.TreeMap;

class Orientation_Scanner implements SensorEventListener {

   private Orientation_ActScanResultProvider theOrientationActScanResultProvider;

   private SensorManager mSensorManager;

   private Sensor mSensorAccelerometer;

   private Sensor mSensorMagnetometer;

   /**
    * Last heading; 0 until the first successful matrix, and unchanged when one can't be built.
    */
   private double orientationInDegree = 0.0;

   private int tactID = 0;

   public float[] mGravity;

   public float[] mGeomagnetic;

   private Context appContext = null;

   private TreeMap<java.lang.Long, java.lang.Float> recorder = new TreeMap<java.lang.Long, java.lang.Float>();

   public Orientation_Scanner(final Orientation_ActScanResultProvider theOrientationActScanResultProvider) {
      super();
      this.theOrientationActScanResultProvider = theOrientationActScanResultProvider;
   }

   @Override
   public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
   }

   @Override
   public void onSensorChanged(final SensorEvent event) {
      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
         mGravity = event.values;
      }

      if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
         mGeomagnetic = event.values;
      }

      if (mGravity != null && mGeomagnetic != null) {
         final float[] R = new float[9];
         final float[] I = new float[9];
         // A false result keeps the previous heading.
         final boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);

         if (success) {
            final float[] orientation = new float[3];
            SensorManager.getOrientation(R, orientation);

            // orientation[0] is the azimuth in radians in [-π, π]; adding 90 degrees gives [-90,
            // 270], e.g. azimuth 0 gives 90 and -π/2 gives 0.
            orientationInDegree = 90 + orientation[0] * 180 / Math.PI;

         }
      }

      // Runs for every event of either sensor, so the provider also gets the old or initial 0
      // heading while a vector is missing or the matrix failed.
      theOrientationActScanResultProvider.setRealScan((float) orientationInDegree);

   }

   public synchronized void startOrientationScan() {

      // The context is fetched once and reused, while the sensor manager is looked up on every
      // start.
      if (appContext == null) {
         appContext = AppContextHolder.getInstance().getAppContext();
      }

      mSensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);

      if (mSensorManager == null) {
         return;
      }

      // A sensor the device lacks is not registered and its field is left as it was.
      if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
         mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
         if (mSensorAccelerometer != null) {
            mSensorManager.registerListener(this, mSensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
         }
      }
      if (mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
         mSensorMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
         if (mSensorMagnetometer != null) {
            mSensorManager.registerListener(this, mSensorMagnetometer, SensorManager.SENSOR_DELAY_NORMAL);
         }
      }

   }

   /**
    * Nulling the fields turns isOrientationAvailable false; the stored vectors and heading are
    * kept.
    */
   public synchronized void stopOrientationScan() {

      if (mSensorManager != null && mSensorMagnetometer != null) {
         mSensorManager.unregisterListener(this, mSensorMagnetometer);
         mSensorMagnetometer = null;
      }

      if (mSensorManager != null && mSensorAccelerometer != null) {
         mSensorManager.unregisterListener(this, mSensorAccelerometer);
         mSensorAccelerometer = null;
      }
   }

   public synchronized double getOrientationInDegree() {
      return orientationInDegree;
   }

   public synchronized int getTactID() {
      return tactID;
   }

   public synchronized boolean isOrientationAvailable() {
      boolean orientationAvailable = true;

      if (mSensorAccelerometer == null || mSensorMagnetometer == null) {
         orientationAvailable = false;
      }

      return orientationAvailable;

   }
}
