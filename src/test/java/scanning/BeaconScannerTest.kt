package scanning

import app.beacon7.BeaconResultMerger
import app.beacons.BeaconBatchListener
import app.proximity.ScanObserver
import app.proximity.ScanResultWrapper
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import io.reactivex.subjects.PublishSubject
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
import java.util.UUID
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

    /**
     * A Kontakt beacon (major 2, minor 5) is measured for the indoor position under the code the
     * placement scan gives it, the code it is placed under on the server.
     */
    @Test
    fun aKontaktBeaconIsMeasuredUnderItsPlacementCode() {
        val beacon = object : IBeaconDevice {
            override fun getProximityUUID(): UUID = UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e")
            override fun getMajor() = 2
            override fun getMinor() = 5
            override fun getRssi() = -60
            override fun getTxPower() = -12
            override fun getUniqueId() = "kTx1"
            override fun getBatteryPower() = 80
        }
        val placement = PublishSubject.create<ScanResultWrapper>()
        val placed = placement.test()
        ScanObserver(placement).onIBeaconDiscovered(beacon, null)
        val indoor = PublishSubject.create<BeaconMeasureValue>()
        val measured = indoor.test()
        BeaconBatchListener(indoor).onIBeaconDiscovered(beacon, null)

        assertEquals("f7826da6-4fa2-4e98-8024-bc5b71e0893e-5-2", placed.values().single().bestSignalScanResult.id)
        assertEquals(placed.values().single().bestSignalScanResult.id, measured.values().single().beaconCode)
    }
}
