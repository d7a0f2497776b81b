package app.detection

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * A detector on the accelerometer: while started it hands each reading's total acceleration (m/s²)
 * and time (ns) to [onReading]. A startNanos of 0 means no timing is under way.
 */
abstract class AccelerometerDetector(context: Context) : ManagedComponent(), SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var accelerometer: Sensor? = null
    protected var startNanos = 0L

    abstract fun onReading(total: Double, timestamp: Long)

    override fun onStart() {
        // Fresh state on each start, so a restart never carries over a half-finished timing.
        startNanos = 0L
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onStop() {
        sensorManager.unregisterListener(this, accelerometer)
        accelerometer = null
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        val (x, y, z) = event.values
        onReading(sqrt((x * x + y * y + z * z).toDouble()), event.timestamp)
    }
}
