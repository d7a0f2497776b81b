/*
 * Runs beacon scanning through the Kontakt SDK ProximityManager and publishes one batch of
 * measures per interval. start makes a fresh subject and buffers the single measures that
 * BeaconBatchListener pushes into it into time windows. Each non-empty window becomes a successful
 * Resource on beaconsSubject. start then sets scan mode, scan period and activity check, and
 * connects or (re)starts scanning. stop disposes the chain, then stops scanning, detaches the
 * listener and disconnects. emitBeacons is the shared conversion from SDK devices to measures.
 */
package app.beacons

import android.content.Context
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.indoor.Resource
import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration
import com.kontakt.sdk.android.ble.configuration.ScanMode
import com.kontakt.sdk.android.ble.configuration.ScanPeriod
import com.kontakt.sdk.android.ble.manager.ProximityManager
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory
import com.kontakt.sdk.android.common.KontaktSDK
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.util.SDKPreconditions
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import java.lang.reflect.Constructor
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class ProximityBeaconScanner constructor(private val appContext: Context) : BeaconScanner {
  /**
   * First touched in start, so constructing the scanner does not initialize the SDK.
   */
  internal val proximityManager: ProximityManager by lazy {
    // Sets up the SDK instance before the proximity manager is created
    KontaktSDK.initialize(appContext)
    ProximityManagerFactory.create(appContext)
  }

  private val beaconsSubject = PublishSubject.create<Resource<BeaconsMeasured>>()
  /**
   * Holds the buffering chain of the current start; stop also uses it to decide whether there is
   * anything to shut down.
   */
  private var beaconSubscription: Disposable? = null

  init {
    AutoTagLogger.debug { "ScannerIBeaconsKontakt.init" }
  }

  override fun start(context: Context, scanInterval: Long) {
    AutoTagLogger.debug { "ScannerIBeaconsKontakt.startScan: scanIntervalSeconds=$scanInterval" }
    // Scan period is at least 3 seconds
    var scanIntervalMillis = TimeUnit.SECONDS.toMillis(scanInterval)
    // For example, scanInterval = 1 gives 1000 ms, raised to 3000; scanInterval = 10 gives 10000
    // ms, left unchanged.
    if (scanIntervalMillis < 3_000) {
      scanIntervalMillis = 3_000L
    }
    val proximityManager = this.proximityManager
    val valuesPublishSubject: PublishSubject<BeaconMeasureValue> = PublishSubject.create()
    // The previous chain is disposed first, so only one buffer feeds beaconsSubject.
    beaconSubscription?.dispose()
    // buffer emits all measures received in each window as one list. associateBy keeps the last
    // measure per code, so readings -80 then -72 for one beacon in a window yield only -72. An
    // error ends this chain without terminating beaconsSubject.
    beaconSubscription = valuesPublishSubject
        .buffer(scanIntervalMillis, TimeUnit.MILLISECONDS)
        .filter { it.isNotEmpty() }
        .map { beaconMeasures ->
          val extractedBeaconMeasures = beaconMeasures
              .associateBy { it.beaconCode!! }
          val beaconsMeasured = BeaconsMeasured(extractedBeaconMeasures)
          Resource(success = true, value = beaconsMeasured)
        }
        .subscribe(beaconsSubject::onNext, {
          SilentCrashHandler(it)
        })
    // Replaces any listener set by a previous start, so the SDK now feeds the new subject.
    proximityManager.setIBeaconListener(BeaconBatchListener(valuesPublishSubject))
    val config = proximityManager.configuration()
    config.scanMode(ScanMode.LOW_LATENCY)
    val zeroIdleTimeScanPeriod: ScanPeriod
    zeroIdleTimeScanPeriod = try {
      // Looks up the (long, long) constructor to create a scan period without idle time
      val declaredConstructor = ScanPeriod::class.java.declaredConstructors.firstOrNull {
        it.parameterTypes contentEquals arrayOf<Class<Long>>(Long::class.java, Long::class.java)
      }?.apply { isAccessible = true } as Constructor<ScanPeriod>
      // Builds a period whose active time is the interval and whose idle time is 0.
      declaredConstructor.newInstance(scanIntervalMillis, 0L)
    } catch (ex: Exception) {
      AutoTagLogger.warn { "failed to get zero idle time scan period: $ex" }
      // The fallback keeps the same active period and uses an idle time one millisecond above the
      // SDK minimum. The second check holds by construction; the first depends on the interval. A
      // failed check propagates out of start.
      val minimumIdleTimeScanPeriod = 1L + ScanPeriod.MINIMAL_PASSIVE_SCAN_PERIOD
      SDKPreconditions.checkArgument(
          scanIntervalMillis >= ScanPeriod.MINIMAL_ACTIVE_SCAN_PERIOD,
          "Active Scan Period must be greater than " + ScanPeriod.MINIMAL_ACTIVE_SCAN_PERIOD)
      SDKPreconditions.checkArgument(
          minimumIdleTimeScanPeriod >= ScanPeriod.MINIMAL_PASSIVE_SCAN_PERIOD,
          "Passive Scan Period must be greater than " + ScanPeriod.MINIMAL_PASSIVE_SCAN_PERIOD)
      ScanPeriod(scanIntervalMillis, minimumIdleTimeScanPeriod)
    }
    AutoTagLogger.debug {
      "getScanPeriodWithInterval: " +
          ("interval=" + zeroIdleTimeScanPeriod.activePeriod.toString() + ", " +
              "idle=" + zeroIdleTimeScanPeriod.passivePeriod.toString())
    }
    // Applied to the manager's configuration before scanning starts or restarts below.
    config.scanPeriod(zeroIdleTimeScanPeriod)
    val scanCheck = ActivityCheckConfiguration.DISABLED
    SDKPreconditions.checkNotNull(scanCheck, "Beacon activity check is null.")
    config.activityCheckConfiguration(scanCheck)
    // There are three cases. When not connected, connect and start scanning in the connect
    // callback. When connected and scanning, restart. When connected and idle, start.
    if (!proximityManager.isConnected()) {
      AutoTagLogger.debug { "startScan: proximity manager not connected. connecting" }
      proximityManager.connect {
        AutoTagLogger.debug(ConnectedLogMessage)
        proximityManager.startScanning()
      }
    } else if (proximityManager.isScanning()) {
      AutoTagLogger.debug { "startScan: proximity manager was connected and scanning. restart scanning" }
      proximityManager.restartScanning()
    } else {
      AutoTagLogger.debug { "startScan: proximity manager was connected. start scanning" }
      proximityManager.startScanning()
    }
  }

  override fun stop() {
    AutoTagLogger.debug { "stopScan" }
    // Acts only while a live subscription exists, so stop before start, or a second stop, does
    // nothing; the next start reconnects through the not-connected branch.
    if (beaconSubscription != null && beaconSubscription?.isDisposed == false) {
      beaconSubscription?.dispose()
      proximityManager.stopScanning()
      // Detach the listener
      proximityManager.setIBeaconListener(null)
      proximityManager.disconnect()
    }
  }

  override fun getBeacons(): Observable<Resource<BeaconsMeasured>> {
    return beaconsSubject
  }

  /**
   * A function object that supplies the connected log message to AutoTagLogger.debug.
   */
  internal object ConnectedLogMessage : () -> String {
    override fun invoke(): String {
      return "startScan: proximity manager connected. start scanning"
    }
  }

  companion object {
    /**
     * Emits one measure per device, in list order, on the caller's thread. For example, proximity
     * UUID U with minor 5 and major 12 gives the code "U-5-12".
     */
    fun emitBeacons(beaconsSubject: PublishSubject<BeaconMeasureValue>, beacons: List<IBeaconDevice>) {
      for (beacon in beacons) {
        // The code is made by joining three beacon fields with dashes, minor before major as the
        // placement scan (ProximityScanner) codes the beacons it places.
        val beaconCode = "${beacon.getProximityUUID()}-${beacon.getMinor()}-${beacon.getMajor()}"
        // A battery power of zero is passed on as null.
        val batteryLevel = beacon.getBatteryPower().let { if (it == 0) null else it }
        beaconsSubject.onNext(
            BeaconMeasureValue(
                beaconCode,
                beacon.getRssi().toDouble(),
                BeaconScanner.Source.BLUETOOTH.code.toString(),
                batteryLevel))
      }
    }
  }
}
