package app.beacons

import android.content.Context
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.beacon10.ConsumerAdapter
import app.indoor.Resource
import com.kontakt.sdk.android.ble.configuration.ScanPeriod
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import java.lang.reflect.Constructor
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class ProximityBeaconScanner constructor(private val appContext: Context) : BeaconScanner {
  private val proximityManager: j3.b_2 by lazy {
    // Sets up the SDK instance before the proximity manager is created
    synchronized(g4.a_2::class.java) {
      // This replaces the shared instance under a class lock before the manager is built on first
      // access.
      g4.a_2.c = g4.a_2()
    }
    j3.c_2(appContext)
  }

  private val beaconsSubject = PublishSubject.create<Resource<BeaconsMeasured>>()
  private var beaconSubscription: Disposable? = null

  init {
    AutoTagLogger.debug { "ScannerIBeaconsKontakt.init" }
  }

  override fun start(context: Context, scanInterval: Long) {
    AutoTagLogger.debug { "ScannerIBeaconsKontakt.startScan: scanIntervalSeconds=$scanInterval" }
    // Scan period is at least 3 seconds
    var scanIntervalMillis = TimeUnit.SECONDS.toMillis(scanInterval)
    // Example: a scanInterval of 1 second gives 1000 ms, which is raised to 3000 ms.
    if (scanIntervalMillis < 3_000) {
      scanIntervalMillis = 3_000L
    }
    val proximityManager = this.proximityManager
    val valuesPublishSubject: PublishSubject<BeaconMeasureValue> = PublishSubject.create()
    // Calling start again drops the previous buffer pipeline, so only one is ever feeding
    // beaconsSubject.
    beaconSubscription?.dispose()
    // Readings are gathered into time windows; empty windows are dropped, and when a code repeats
    // in a window its last reading is kept.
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
    proximityManager.f(BeaconBatchListener(valuesPublishSubject))
    val config = proximityManager.e() as a3.d_2.a_2
    config.b = 3
    val zeroIdleTimeScanPeriod: ScanPeriod
    // This tries a private (long, long) constructor to get zero idle time; if that fails it uses
    // the smallest idle period the public constructor accepts.
    zeroIdleTimeScanPeriod = try {
      // Looks up the (long, long) constructor to create a scan period without idle time
      val declaredConstructor = ScanPeriod::class.java.declaredConstructors.firstOrNull {
        it.parameterTypes contentEquals arrayOf<Class<Long>>(Long::class.java, Long::class.java)
      }?.apply { isAccessible = true } as Constructor<ScanPeriod>
      declaredConstructor.newInstance(scanIntervalMillis, 0L)
    } catch (ex: Exception) {
      AutoTagLogger.warn { "failed to get zero idle time scan period: $ex" }
      // Adds one millisecond to the minimum so the idle period is strictly above it.
      val minimumIdleTimeScanPeriod = 1L + ScanPeriod.d
      l4.j_2.a(
          scanIntervalMillis >= ScanPeriod.c,
          "Active Scan Period must be greater than " + ScanPeriod.c)
      l4.j_2.a(
          minimumIdleTimeScanPeriod >= ScanPeriod.d,
          "Passive Scan Period must be greater than " + ScanPeriod.d)
      ScanPeriod(scanIntervalMillis, minimumIdleTimeScanPeriod)
    }
    AutoTagLogger.debug {
      "getScanPeriodWithInterval: " +
          ("interval=" + zeroIdleTimeScanPeriod.a.toString() + ", " +
              "idle=" + zeroIdleTimeScanPeriod.b.toString())
    }
    config.c = zeroIdleTimeScanPeriod
    val scanCheck = a3.a_2.d
    l4.j_2.b(scanCheck, "Beacon activity check is null.")
    config.e = scanCheck
    val indoorResolverFilters = a3.c_2.l
    config.a.clear()
    config.a.addAll(indoorResolverFilters)
    // The manager connects first if needed; if it is already scanning, scanning is restarted so
    // the new configuration takes effect.
    if (!proximityManager.isConnected()) {
      AutoTagLogger.debug { "startScan: proximity manager not connected. connecting" }
      proximityManager.d(ConsumerAdapter(this))
    } else if (proximityManager.c()) {
      AutoTagLogger.debug { "startScan: proximity manager was connected and scanning. restart scanning" }
      proximityManager.b()
    } else {
      AutoTagLogger.debug { "startScan: proximity manager was connected. start scanning" }
      proximityManager.a()
    }
  }

  override fun stop() {
    AutoTagLogger.debug { "stopScan" }
    // This does nothing unless a live subscription exists, so calling stop twice is harmless.
    if (beaconSubscription != null && beaconSubscription?.isDisposed == false) {
      beaconSubscription?.dispose()
      proximityManager.g()
      // Detach the listener
      proximityManager.f(null)
      proximityManager.disconnect()
    }
  }

  override fun getBeacons(): Observable<Resource<BeaconsMeasured>> {
    return beaconsSubject
  }

  private object ConnectedLogMessage : () -> String {
    override fun invoke(): String {
      return "startScan: proximity manager connected. start scanning"
    }
  }

  companion object {
    fun emitBeacons(beaconsSubject: PublishSubject<BeaconMeasureValue>, beacons: List<k4.b_2>) {
      for (beacon in beacons) {
        // The code is made by joining three beacon fields with dashes.
        val beaconCode = "${beacon.U0()}-${beacon.u()}-${beacon.p()}"
        // A frame type of zero is passed on as null.
        val proximityScannerFrameType = beacon.y().let { if (it == 0) null else it }
        beaconsSubject.onNext(
            BeaconMeasureValue(
                beaconCode,
                beacon.r().toDouble(),
                BeaconScanner.Source.BLUETOOTH.code.toString(),
                proximityScannerFrameType))
      }
    }
  }
}
