package scanning

import app.beacon7.BeaconResultMerger
import app.indoor.NoFloorPlanError
import app.indoor.PositionTimeoutError
import app.indoor.Resource
import app.indoor.ServerError
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * Indoor position from beacons: the scanner reports what it measured once per share interval, and
 * without GPS it reports a position timeout instead of scanning.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class BeaconScannerTest {

    @Test
    fun withoutGpsTheScanReportsATimeout() {
        val scanner = BeaconScanner(RuntimeEnvironment.getApplication(), 1)
        // an interval that ends before startScan reports that nothing was measured (NoFloorPlanError)
        val reports = scanner.observeBeacons().filter { it.error !is NoFloorPlanError }.test()
        scanner.startScan(1, gpsProviderEnabled = false)
        reports.awaitCount(1, {}, TimeUnit.SECONDS.toMillis(20))
        val report = reports.values().first()
        assertFalse(report.success)
        assertTrue(report.error is PositionTimeoutError)
    }

    @Test
    fun measurementsOfOneIntervalAreMerged() {
        val wifi = Resource(BeaconsMeasured(mapOf("AA:BB" to BeaconMeasureValue("AA:BB", -60.0, "2"))))
        val failed = Resource<BeaconsMeasured>(success = false, error = ServerError())
        val ble = Resource(BeaconsMeasured(mapOf("uuid-1-2" to BeaconMeasureValue("uuid-1-2", -70.0, "1"))))

        val merged = BeaconResultMerger(listOf(wifi, failed, ble))
        assertTrue(merged.success)
        assertEquals(setOf("AA:BB", "uuid-1-2"), merged.value!!.beacons.keys)

        val nothing = BeaconResultMerger(emptyList())
        assertTrue(nothing.error is NoFloorPlanError)
    }
}
