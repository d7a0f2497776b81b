package app.sensor.tests

import android.content.Context
import android.location.LocationManager
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable

/**
 * The GPS step of the sensor check: passes with -1 when the GPS provider is enabled, otherwise
 * reports 800; no fix is waited for.
 */
class GpsTest(private val context: Context) : SensorTest {

    override val step: SensorCheckStep
        get() = SensorCheckStep.GPS

    override val cleanup: Runnable? = null

    override fun runTest(): Observable<TestResult> {
        val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return Observable.just(TestResult(step, if (gpsOn) -1 else 800))
    }

    override fun stop() {
    }
}
