/*
 * Runs one beacon scan and returns its outcome as a Single. Inside MainThread.runOnMain it buffers
 * iBeacon sightings from the SDK listener into time windows and passes each batch to the result
 * evaluator, which may emit into a subject. It then configures the proximity manager and connects
 * it. The caller's Single waits on that subject, fails after a timeout, maps errors to scan
 * failures and runs the teardown when it finishes.
 */
package app.proximity

import android.content.Context
import app.beacon4.BestSignalScanResult
import app.connection.ProximityConnectionObserver
import com.norvivex.flex.SettingsStore
import app.util.MainThread
import com.kontakt.sdk.android.ble.configuration.ScanMode
import com.kontakt.sdk.android.ble.configuration.ScanPeriod
import com.kontakt.sdk.android.ble.manager.ProximityManager
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory as KontaktProximityManagerFactory
import com.kontakt.sdk.android.common.KontaktSDK
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.util.SDKPreconditions
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.PublishSubject
import io.reactivex.internal.operators.single.SingleDoFinally

class ProximityScanner(
    appContext: Context,
    val settings: SettingsStore,
    private val config: ScanConfig,
) : BeaconScanner {
    /**
     * lazy uses synchronized mode, so the SDK is initialized and the manager built at most once
     * per scanner, on the first access.
     */
    private val managerLazy = lazy(ProximityManagerFactory(appContext))
    /**
     * Holds the buffering pipeline of the latest scan; each new scan disposes the old one before
     * replacing it.
     */
    internal var scanSubscription: Disposable? = null

    override fun scan(): Single<BestSignalScanResult> {
        // The Single is built from this subject right away; a PublishSubject passes on only items
        // emitted after the Single is subscribed.
        val resultSubject = PublishSubject.create<BestSignalScanResult>()
        val teardown = DisposeTask(this, 0)
        MainThread.runOnMain {
            val scanner = this
            val subject = resultSubject
            val bufferTimeMillis = config.bufferMillis
            val proximityManager = scanner.proximityManager
            val scanResults = PublishSubject.create<ScanResultWrapper>()
            scanner.scanSubscription?.dispose()
            scanner.scanSubscription =
                scanResults
                    .buffer(bufferTimeMillis, TimeUnit.MILLISECONDS)
                    .map(ResultListCopier::invoke)
                    .doOnNext(ScanBatchHandler(subject, scanner)::invoke)
                    .onErrorResumeNext(EmptyOnErrorHandler::invoke)
                    .subscribe()
            teardown.scanSubscription = scanner.scanSubscription
            // The listener is set before connect, so it is in place when the manager starts
            // reporting.
            proximityManager.setIBeaconListener(ScanObserver(scanResults))
            // configure the scan before connecting the manager
            val configuration = scanner.proximityManager.configuration()
            configuration.scanMode(ScanMode.LOW_LATENCY)
            val monitorPeriod = ScanPeriod.MONITORING
            SDKPreconditions.checkNotNull(monitorPeriod, "Monitor period cannot be null")
            configuration.scanPeriod(monitorPeriod)
            scanner.proximityManager.connect(ProximityConnectionObserver(scanner))
        }
        // singleOrError succeeds only when the subject completes after exactly one item; a second
        // item fails it, and completing with no item fails with NoSuchElementException.
        val single = resultSubject.singleOrError()
        config.warmUp()
        // The timeout counts from subscription. A timeout or any other error is mapped by
        // ScanErrorMapper, and teardown runs after success, after error or on disposal.
        return SingleDoFinally(
            single
                .timeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
                .onErrorResumeNext { Single.error<BestSignalScanResult>(BeaconScanner.ScanErrorMapper.toScanFailure(it)) },
            teardown
        )
    }

    class ProximityManagerFactory(
        private val appContext: Context,
    ) : () -> ProximityManager {
        override fun invoke(): ProximityManager {
            // a fresh SDK instance is set up before each manager is created
            KontaktSDK.initialize(appContext)
            return KontaktProximityManagerFactory.create(appContext)
        }
    }


    val proximityManager: ProximityManager
        get() = managerLazy.value

    companion object {
        fun emitResults(subject: PublishSubject<ScanResultWrapper>, list: List<IBeaconDevice>) {
            for (device in list) {
                // Minor comes before major. Example: minor 7 and major 3 give beaconId 7-3, and
                // scanResultId is the proximity UUID followed by -7-3.
                val beaconId = "${device.getMinor()}-${device.getMajor()}"
                val scanResultId = "${device.getProximityUUID()}-${beaconId}"
                // Devices without a unique id fall back to beaconId, so two of them with equal
                // minor and major share a device id.
                val deviceId = device.getUniqueId() ?: beaconId
                val signalStrengthDb = device.getRssi()
                val txPower = device.getTxPower().takeIf { it != 0 }
                val bestSignalScanResult =
                    BestSignalScanResult(
                        scanResultId, deviceId, beaconId, txPower ?: 0
                    )
                // The RSSI travels in the wrapper, where it sets the ordering that
                // ScanResultWrapper defines.
                subject.onNext(ScanResultWrapper(signalStrengthDb = signalStrengthDb, bestSignalScanResult = bestSignalScanResult))
            }
        }
    }
}
