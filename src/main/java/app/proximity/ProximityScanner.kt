package app.proximity

import android.content.Context
import app.beacon4.BestSignalScanResult
import app.connection.ProximityConnectionObserver
import app.settings.SettingsStore
import app.util.MainThread
import beacon.IBeacon
import beacon.config.MonitorPeriod
import beacon.config.ScanConfiguration
import beacon.manager.ProximityController
import beacon.manager.ProximityManager
import beacon.sdk.BeaconSdk
import beacon.util.Preconditions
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
    private val managerLazy = lazy(ProximityManagerFactory(appContext))
    private var scanSubscription: Disposable? = null

    override fun scan(): Single<BestSignalScanResult> {
        val resultSubject = PublishSubject.create<BestSignalScanResult>()
        // The whole scan setup runs on the main thread; scan() returns before it has happened.
        MainThread.post {
            val scanner = this
            val subject = resultSubject
            val bufferTimeMillis = config.bufferMillis
            val proximityManager = scanner.proximityManager
            val subject2 = PublishSubject.create<ScanResultWrapper>()
            // Disposes any earlier scan pipeline so only one buffers results at a time.
            scanner.scanSubscription?.dispose()
            // Results are collected in windows of bufferMillis (3000 ms by default) and each
            // window is evaluated as one batch.
            scanner.scanSubscription =
                subject2
                    .buffer(bufferTimeMillis, TimeUnit.MILLISECONDS)
                    .map(ResultMapper)
                    .doOnNext(ScanBatchHandler(subject, scanner))
                    .onErrorResumeNext(EmptyOnErrorHandler)
                    .subscribe()
            proximityManager.setScanListener(ScanObserver(subject2))
            // configure the scan before connecting the manager
            val configuration = scanner.proximityManager.configuration() as ScanConfiguration.Builder
            configuration.scanMode = 3
            val monitorPeriod = MonitorPeriod.DEFAULT
            Preconditions.checkNotNull(monitorPeriod, "Monitor period cannot be null")
            configuration.monitorPeriod = monitorPeriod
            scanner.proximityManager.connect(ProximityConnectionObserver(scanner))
        }
        // The caller gets one result or an error, bounded by timeoutMillis (5000 ms by default).
        val single = resultSubject.singleOrError()
        config.warmUp()
        return SingleDoFinally(
            single
                .timeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
                .onErrorResumeNext { Single.error<BestSignalScanResult>(BeaconScanner.ScanError.from(it)) },
            DisposeTask(this, 0)
        )
    }

    /**
     * Replaces the shared SDK instance under a lock before building the manager, so each manager
     * sees a freshly created SDK.
     */
    class ProximityManagerFactory(
        private val appContext: Context,
    ) : () -> ProximityController {
        override fun invoke(): ProximityController {
            // a fresh SDK instance is set up before each manager is created
            synchronized(BeaconSdk::class.java) {
                BeaconSdk.instance = BeaconSdk()
            }
            return ProximityManager(appContext)
        }
    }


    val proximityManager: ProximityController
        get() = managerLazy.value

    companion object {
        /**
         * Converts each beacon into one wrapper and pushes it. For minor 5, major 2 the beacon id
         * is "5-2"; the device id falls back to it when uniqueId is null; a txPower of zero is
         * stored as zero.
         */
        fun emitResults(subject: PublishSubject<ScanResultWrapper>, list: List<IBeacon>) {
            for (device in list) {
                val beaconId = "${device.minor}-${device.major}"
                val scanResultId = "${device.uuid}-${beaconId}"
                val deviceId = device.uniqueId ?: beaconId
                val signalStrengthDb = device.rssi
                val txPower = device.txPower.takeIf { it != 0 }
                val bestSignalScanResult =
                    BestSignalScanResult(
                        scanResultId, deviceId, beaconId, txPower ?: 0
                    )
                subject.onNext(ScanResultWrapper(signalStrengthDb = signalStrengthDb, bestSignalScanResult = bestSignalScanResult))
            }
        }
    }
}
