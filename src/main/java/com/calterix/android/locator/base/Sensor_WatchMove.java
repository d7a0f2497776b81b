/*
 * Watches the accelerometer to measure how long the device has been still. start registers for
 * accelerometer events and sets the last-movement time 30 seconds ahead. Each reading whose
 * magnitude differs from 9.81 by more than 1.0 moves that time to now, and passiveTimeInSeconds
 * reports the whole seconds since then. stop unregisters the listener, after which passive time
 * reads -1.
 */
package com.calterix.android.locator.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Date;

class Sensor_WatchMove implements SensorEventListener {

    private SensorManager mSensorManager;
    private Context appContext = null;

    private Sensor mSensorAccel;

    private long lastMovementTimeInMilliSec;

    public static final double ACCEL_THRESHOLD = 1.0;
    public static final int START_ACTIVE_SCAN_TIME = 30;

    public Sensor_WatchMove() {
    }

    private void onSensorAccel(SensorEvent event)
    {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // For example, (5, 0, 9.81) gives a magnitude of about 11.01 and a deviation of 1.2, which
        // counts as movement, while (3, 0, 9.81) gives about 10.26, which does not.
        double a = Math.sqrt(x * x + y * y + z * z);

        // deviation from gravity means the device is moving
        double anom = a - 9.81;
        if (Math.abs(anom) > ACCEL_THRESHOLD) {
            // Passive time is measured from the last movement.
            lastMovementTimeInMilliSec = (new Date()).getTime();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            onSensorAccel(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public long passiveTimeInSeconds() {
        // -1 also means the watcher is not started, or has been stopped.
        if (mSensorAccel == null) {
            return -1;
        }
        long curTime = (new Date()).getTime();
        long timeDs = curTime - lastMovementTimeInMilliSec;
        // Integer division truncates, so 1999 ms counts as 1 second.
        timeDs /= 1000;
        // Also clamps the negative values seen during the 30-second start window to 0; for
        // example, right after start the difference is -30000 ms, which becomes -30 and then 0.
        if (timeDs < 1) {
            timeDs = 0;
        }
        return timeDs;
    }

    public synchronized void start(){
        // called by LocationServiceManager.init()

        if (appContext == null) {
            // LocationServiceManager.init initializes AppContextHolder before calling start, so
            // the application context is available here.
            appContext = AppContextHolder.getInstance()
                    .getAppContext();

        }
        mSensorManager = (SensorManager) appContext
                .getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager != null &&
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {

            mSensorAccel = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mSensorAccel != null) {
                boolean res = mSensorManager.registerListener(this,
                        mSensorAccel, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        // add start threshold
        lastMovementTimeInMilliSec = (new Date()).getTime()
                + START_ACTIVE_SCAN_TIME * 1000;
    }

    public void stop(){
        // called by LocationServiceManager.exit()

        if(mSensorAccel != null){
            mSensorManager.unregisterListener(this, mSensorAccel);
            mSensorAccel = null;
        }
    }
}
