/*
 * Turns accelerometer and magnetometer events into a compass heading. Each event updates the
 * latest reading kept on the CompassView. Once both readings exist, the rotation matrix yields an
 * azimuth that rotates the user arrow.
 */
package app.map5

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.norvivex.flex.features.map.common.view.mapbox.CompassView

class CompassSensorListener(private val compassView: CompassView) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        val view = compassView;
        val type = event.sensor.getType();
        // Other sensor types are ignored but still fall through to the recompute below.
        if (type != Sensor.TYPE_ACCELEROMETER) {
            if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                view.geomagnetic = event.values;
            }
        } else {
            view.gravity = event.values;
        }
        val gravity = view.gravity;
        val geomagnetic = view.geomagnetic;
        if (gravity != null && geomagnetic != null) {
            val rotationMatrix = FloatArray(9);
            // getRotationMatrix returns false when it cannot derive a matrix from the readings,
            // and the arrow then keeps its last rotation.
            val rotate = SensorManager.getRotationMatrix(rotationMatrix, FloatArray(9), gravity, geomagnetic);
            if (rotate) {
                val orientation = FloatArray(3);
                SensorManager.getOrientation(rotationMatrix, orientation);
                val azimuth = Math.toDegrees(orientation[0].toDouble());
                // Azimuth runs from -180 to 180 degrees; adding 360 and taking the remainder maps
                // it into 0–360, so -90 becomes 270.
                val rotation = ((azimuth + 360.0) % 360.0).toFloat();
                if (view.compassArrowUser.pivotX == 0.0f) {
                    view.updatePivots();
                }
                view.compassArrowUser.setRotation(rotation);
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
