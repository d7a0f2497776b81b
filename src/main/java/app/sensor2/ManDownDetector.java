/*
 * Watches the accelerometer while started and raises a MANDOWN emergency once the device's tilt
 * stays at or below a configured angle for longer than a configured time. onStart resets state and
 * registers at UI rate; onStop unregisters. Each reading is logged, readings whose magnitude
 * exceeds 11 are ignored, and otherwise one axis's tilt angle is compared with angleThreshold.
 * stillStartNanos marks when the angle first fell within the threshold, with 0 meaning no run is
 * in progress. It is cleared when the angle rises above the threshold and after the event fires.
 */
package app.sensor2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import app.analytics.Logger2;
import app.detection.EmergencyListener;
import app.detection.ManagedComponent;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

import config.ManDownConfig;

public final class ManDownDetector extends ManagedComponent implements SensorEventListener {
    public float angleThreshold;
    public float[] gravity;
    public long stillStartNanos;
    public long durationNanos;
    public EmergencyListener callback;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public ManDownDetector(Context context, ManDownConfig manDownConfig, EmergencyListener emergencyListener) {
        this.angleThreshold = manDownConfig.angleThreshold;
        // Converts seconds to nanoseconds to match SensorEvent.timestamp, so 30 s becomes
        // 30,000,000,000.
        this.durationNanos = manDownConfig.durationSeconds * 1000000000L;
        this.callback = emergencyListener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public final void onStart() {
        // A fresh zeroed sample and a cleared timer, so a restart never continues a run from
        // before onStop.
        this.gravity = new float[3];
        this.stillStartNanos = 0L;
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public final void onStop() {
        this.sensorManager.unregisterListener(this, this.accelerometer);
        this.accelerometer = null;
    }

    public final void onSensorChanged(SensorEvent sensorEvent) {
        double currentAngle;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Events from any other sensor type leave the previous sample in place.
            this.gravity = sensorEvent.values.clone();
        }
        String model = Build.MODEL;
        Logger2.info("ManDownDetector", model + "accelerometerData 0=> " + this.gravity[0] + " 1=> " + this.gravity[1] + " 2=> " + this.gravity[2]);
        float[] values = this.gravity;
        // Readings with a total acceleration above 11 are skipped as movement
        if (!(Math.sqrt((double) ((values[2] * values[2]) + ((values[1] * values[1]) + (values[0] * values[0])))) > 11.0d)) {
            float[] yzValues = this.gravity;
            double yzNorm = Math.sqrt((double) ((yzValues[2] * yzValues[2]) + (yzValues[1] * yzValues[1])));
            float[] xzValues = this.gravity;
            double xzNorm = Math.sqrt((double) ((xzValues[2] * xzValues[2]) + (xzValues[0] * xzValues[0])));
            float[] xyValues = this.gravity;
            double xyNorm = Math.sqrt((double) ((xyValues[1] * xyValues[1]) + (xyValues[0] * xyValues[0])));
            // All three norms are zero only when every component is zero, and such a reading is
            // skipped. A single zero norm still works: with yzNorm 0, |x|/0 is infinity and atan
            // gives 90 degrees.
            if (xyNorm != 0.0d || yzNorm != 0.0d || xzNorm != 0.0d) {
                // Tilt of each axis against the plane of the other two
                double angleX = Math.toDegrees(Math.atan(Math.abs(this.gravity[0]) / yzNorm));
                double angleY = Math.toDegrees(Math.atan(Math.abs(this.gravity[1]) / xzNorm));
                double angleZ = Math.toDegrees(Math.atan(Math.abs(this.gravity[2]) / xyNorm));
                // On this model the X tilt is used instead, and a reading with no Y or Z component
                // is skipped rather than counted as 90 degrees.
                if (model.equals("TELO_TE390_G")) {
                    if (yzNorm == 0.0d) {
                        return;
                    } else {
                        currentAngle = angleX;
                    }
                } else {
                    // For a device lying flat, gravity (0, 0, 9.81) gives angleY = atan(0/9.81) =
                    // 0°. Held upright, (0, 9.81, 0) gives atan(9.81/0) = 90°.
                    currentAngle = angleY;
                }
                Logger2.info("ManDownDetector", "currentAngle=>" + currentAngle + " angle=>" + this.angleThreshold);
                Logger2.info("ManDownDetector", "currentAngleX=>" + angleX);
                Logger2.info("ManDownDetector", "currentAngleY=>" + angleY);
                Logger2.info("ManDownDetector", "currentAngleZ=>" + angleZ);
                // The first in-threshold reading starts the run; later in-threshold readings keep
                // the original start time.
                if (currentAngle <= ((double) this.angleThreshold) && this.stillStartNanos == 0) {
                    this.stillStartNanos = sensorEvent.timestamp;
                }
                if (currentAngle > ((double) this.angleThreshold)) {
                    this.stillStartNanos = 0;
                }
                // With a 10 s duration and a run starting at timestamp T, the event fires on the
                // first in-threshold reading after T + 10,000,000,000. Resetting to 0 makes the
                // next reading start a new run, so another event needs a further full duration.
                if (sensorEvent.timestamp - this.stillStartNanos > this.durationNanos && currentAngle <= ((double) this.angleThreshold)) {
                    this.stillStartNanos = 0;
                    this.callback.onEmergencyEvent(EmergencyEventType.MANDOWN);
                }
            }
        }
    }
}
