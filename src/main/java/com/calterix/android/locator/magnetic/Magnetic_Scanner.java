/*
 * Listens to the device magnetometer and passes each reading's field magnitude to the provider
 * through setRealScan. startMagneticScan fetches the app context on first use and registers for
 * the default magnetic sensor at normal delay. stopMagneticScan unregisters and clears the sensor,
 * which turns isMagneticFieldAvailable false. The provider discards these readings unless its
 * source is the sensor.
 */
package com.calterix.android.locator.magnetic;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calterix.android.locator.base.AppContextHolder;

import java.util.Date;

class Magnetic_Scanner implements SensorEventListener {

    private Context appContext = null;
    private SensorManager mSensorManager;
    private Sensor mSensorMagnetic;
    private int tactID = 0;


    private Magnetic_ActScanResultProvider theMagneticActScanResultProvider;


    public Magnetic_Scanner(Magnetic_ActScanResultProvider pMagneticScanResultCollector) {
        theMagneticActScanResultProvider = pMagneticScanResultCollector;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        double aScanValue = event.values[0];

        float[] result = event.values;
        // magnitude of the field vector in microtesla
        aScanValue =Math.sqrt( (double) result[0]*result[0]+(double) result[1]*result[1]+(double) result[2]*result[2]);

        tactID++;

        long cCurrentTime = new Date().getTime();

        theMagneticActScanResultProvider.setRealScan((float)aScanValue);

    }


    public synchronized void startMagneticScan()
    {
        if (appContext == null) {
            appContext = AppContextHolder.getInstance().getAppContext();
        }

        // If there is no sensor manager or no magnetic sensor, nothing is registered and
        // mSensorMagnetic stays null, so availability reports false.
        mSensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager != null) {
            if (mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                mSensorMagnetic = mSensorManager
                        .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

                if (mSensorMagnetic != null) {
                    mSensorManager.registerListener(this, mSensorMagnetic,
                            SensorManager.SENSOR_DELAY_NORMAL);


                }


            }


        }


    }

    public synchronized void stopMagneticScan() {

        // mSensorManager is kept after stopping, so a later start fetches it again and registers
        // anew.
        if ((mSensorManager != null) && (mSensorMagnetic != null)) {
            mSensorManager.unregisterListener(this, mSensorMagnetic);
            mSensorMagnetic = null;
        }

    }


    public synchronized boolean isMagneticFieldAvailable()
    {
        return (mSensorMagnetic != null);
    }




}
