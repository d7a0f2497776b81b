package app.proximity

import app.beacon4.BestSignalScanResult
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import io.reactivex.subjects.PublishSubject
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.norvivex.flex.SettingsStore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Beacon placement: the scan picks the beacon the device is held against only when its signal is
 * strong enough and clearly stronger than the next one.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class BeaconScannerTest {

    private fun result(id: String, rssi: Int) = ScanResultWrapper(rssi, BestSignalScanResult(id, id, "", 0))

    private fun errorOf(vararg results: ScanResultWrapper): Throwable {
        val subject = PublishSubject.create<BestSignalScanResult>()
        val observer = subject.test()
        BeaconScanner.ResultEvaluator.evaluate(subject, results.toList(), threshold = -60, minSignalDifference = 10)
        return observer.errors().single()
    }

    @Test
    fun clearlyStrongestBeaconIsPicked() {
        val subject = PublishSubject.create<BestSignalScanResult>()
        val observer = subject.test()
        BeaconScanner.ResultEvaluator.evaluate(subject, listOf(result("a", -45), result("b", -70)), -60, 10)
        observer.assertValue { it.id == "a" }.assertComplete()
    }

    @Test
    fun weakOrAmbiguousScansAreRefused() {
        assertTrue(errorOf() is ScanFailedException.NoBeaconsFound)
        val tooLow = errorOf(result("a", -75)) as ScanFailedException.SignalStrengthTooLow
        assertEquals(-75, tooLow.strength)
        val tooClose = errorOf(result("a", -50), result("b", -55)) as ScanFailedException.SignalDifferenceTooLow
        assertEquals(5, tooClose.difference)
    }

    /** The host's scanner reports a batch: the beacon held close is picked, not a weaker one farther off. */
    @Test
    fun aScanBatchPicksTheStrongestBeacon() {
        val subject = PublishSubject.create<BestSignalScanResult>()
        val observer = subject.test()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        fun seen(address: String, rssi: Int) = ScanResult(adapter.getRemoteDevice(address), null, rssi, 0L)
        BluetoothBeaconScanner.LeScanCallback(subject, -60, 10)
            .onBatchScanResults(mutableListOf(seen("AA:BB:CC:DD:EE:09", -80), seen("AA:BB:CC:DD:EE:03", -45)))
        observer.assertValue { it.id == "AA:BB:CC:DD:EE:03" }.assertComplete()
    }

    /** A scan started while an earlier one is pending runs to its own end when the earlier one times out. */
    @Test
    fun aSecondScanOutlivesTheFirstScansTimeout() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val app = RuntimeEnvironment.getApplication()
            val scanner = ProximityScanner(app, SettingsStore(app), ScanConfig())
            val first = scanner.scan().test()
            shadowOf(Looper.getMainLooper()).idle()
            clock.advanceTimeBy(2500, TimeUnit.MILLISECONDS)
            val second = scanner.scan().test()
            shadowOf(Looper.getMainLooper()).idle()
            clock.advanceTimeBy(3500, TimeUnit.MILLISECONDS)
            first.assertError(ScanFailedException.ScanningTooFast)
            second.assertError { it is ScanFailedException.NoBeaconsFound }
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
