/*
 * Scans for beacons with the platform Bluetooth LE scanner in fixed windows and publishes one
 * batch of measures per window. start runs an RxJava interval on the io scheduler. On each tick,
 * restartScan stops the running scan, emits what BeaconScanCallback gathered into measuredBeacons
 * during the window, clears it and starts a new scan with the shared filters and settings. The
 * scanning flag lets stop end the tick chain from another thread. Disabled Bluetooth and tick
 * failures are sent on the same subject as unsuccessful Resources.
 */
package app.beacons

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build.VERSION_CODES
import android.os.ParcelUuid
import androidx.annotation.RequiresApi
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import app.indoor.MapNotLoadedError
import app.indoor.OutOfBuildingError
import app.indoor.Resource
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.observers.DisposableObserver

/**
 * Implementation of [BeaconScanner] that periodically scans beacons with the
 * platform Bluetooth LE scanner.
 */
class BluetoothBeaconScanner : BeaconScanner {
  private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
  /**
   * Fetched from the adapter on the first tick that finds it null, then reused.
   */
  private var scanner: BluetoothLeScanner? = null
  private var scanCallback: BeaconScanCallback? = null

  // Last measure of every beacon seen since the previous emission
  private val measuredBeacons = HashMap<String, BeaconMeasureValue>()
  /**
   * Subscribers get only items published after they subscribe, and nothing is replayed; errors are
   * sent as unsuccessful Resources, so the subject itself never terminates.
   */
  private val beaconsSubject = PublishSubject.create<Resource<BeaconsMeasured>>()
  /**
   * Written by start and stop, and read by takeWhile on the io thread at every tick.
   */
  private val scanning: AtomicBoolean = AtomicBoolean(false)

  /** True until the first scan has been started */
  private var idle = true

  /**
   * Starts periodic scanning of beacons.
   */
  @RequiresApi(VERSION_CODES.LOLLIPOP)
  override fun start(context: Context, scanInterval: Long) {
    // restartScan starts and stops scans with whichever callback this field holds at that tick.
    scanCallback = BeaconScanCallback()
    scanning.set(true)
    // interval fires first after one full period: with scanInterval = 10, the first scan starts
    // about 10 s after start, and the first batch is emitted at about 20 s.
    val interval = Observable.interval(scanInterval, TimeUnit.SECONDS)
    // takeWhile checks the flag only when a tick arrives, so after stop the chain completes at the
    // next tick without scanning again.
    interval
        .takeWhile { scanning.get() }
        .subscribeOn(Schedulers.io())
        .subscribe(object : DisposableObserver<Long>() {
          override fun onError(e: Throwable) {
          }

          override fun onComplete() {
          }

          override fun onNext(t: Long) {
            // Any exception from restarting the scan becomes a MapNotLoadedError carrying it as
            // cause, so the interval keeps running instead of failing.
            try {
              // While Bluetooth is off, no scan is touched, and every tick emits an
              // OutOfBuildingError until the adapter is enabled again.
              if (adapter.isEnabled) {
                restartScan()
              } else {
                beaconsSubject.onNext(
                    Resource(success = false, error = OutOfBuildingError()))
              }
            } catch (e: Exception) {
              beaconsSubject.onNext(
                  Resource(success = false, error = MapNotLoadedError().apply { initCause(e) }))
            }
          }
        })
  }

  /**
   * Stops scanning process
   */
  override fun stop() {
    // Only the flag changes here; the interval ends at its next tick.
    scanning.set(false)
  }

  /**
   * Returns an observable of [Resource] subscribing on it, the subscriber will receive
   * updates for every scanning session, every time during scan process.
   */
  override fun getBeacons(): Observable<Resource<BeaconsMeasured>> = beaconsSubject

  /**
   * On the first call this only starts a scan. On later calls it closes the window: it stops the
   * scan, publishes the measures gathered since the previous tick, clears them and starts the next
   * scan, so each batch covers one interval.
   */
  private fun restartScan() {
    // bluetoothLeScanner can be null while Bluetooth is off; the run block is then skipped and the
    // next tick tries again.
    if (scanner == null) {
      scanner = adapter.bluetoothLeScanner
    }
    scanner?.run {
      if (!idle) {
        stopScan(scanCallback)
        // Emit the measures if any beacons have been seen, then clear them
        if (measuredBeacons.isNotEmpty()) {
          beaconsSubject.onNext(Resource(value = BeaconsMeasured(measuredBeacons)))
        }
        measuredBeacons.clear()
      }
      // From here on, each tick stops this scan before emitting.
      idle = false
      scanner?.startScan(scanFilters, scanSettings, scanCallback)
    }
  }

  /**
   * Both result paths key measures by device address, so within a window a later reading replaces
   * an earlier one: RSSI -70 then -65 from one address leaves only -65.
   */
  @RequiresApi(VERSION_CODES.LOLLIPOP)
  inner class BeaconScanCallback : ScanCallback() {

    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
      results?.forEach {
        val beaconMeasureValue = BeaconMeasureValue(
            it.device.address,
            it.rssi.toDouble(),
            BeaconScanner.Source.BLUETOOTH.code.toString()
        )
        measuredBeacons[beaconMeasureValue.beaconCode ?: ""] = beaconMeasureValue
      }
    }

    /**
     * Only registration failure is handled: the adapter is turned off and an OutOfBuildingError is
     * sent, and once the adapter reports disabled, later ticks keep emitting that error. Other
     * error codes are ignored.
     */
    override fun onScanFailed(errorCode: Int) {
      super.onScanFailed(errorCode)
      if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
        adapter.disable()
        beaconsSubject.onNext(
            Resource(success = false, error = OutOfBuildingError()))
      }
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
      super.onScanResult(callbackType, result)
      val beaconMeasureValue = BeaconMeasureValue(
          result.device.address,
          result.rssi.toDouble(),
          BeaconScanner.Source.BLUETOOTH.code.toString()
      )
      measuredBeacons[beaconMeasureValue.beaconCode ?: ""] = beaconMeasureValue
    }
  }

  companion object {
    /**
     * Built once and shared by all instances; a result passes if it matches any one filter. An
     * empty data array makes the manufacturer or service data filters match on the identifier
     * alone.
     */
    private val scanFilters: List<ScanFilter> by lazy {
      // A mask with every bit set makes the service UUID filter require an exact match.
      val serviceUuidMask =
        ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF")
      listOf(
          ScanFilter.Builder()
              .setManufacturerData(0x004C, byteArrayOf())
              .build(),
          ScanFilter.Builder()
              .setServiceData(
                  ParcelUuid.fromString("0000fe6a-0000-1000-8000-00805f9b34fb"),
                  byteArrayOf())
              .build(),
          ScanFilter.Builder()
              .setDeviceName("Kontakt")
              .build(),
          ScanFilter.Builder()
              .setServiceUuid(ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb"),
                  serviceUuidMask)
              .build())
    }
    /**
     * Highest duty-cycle scan mode, so each window collects readings as densely as the platform
     * allows.
     */
    private val scanSettings: ScanSettings by lazy {
      ScanSettings.Builder()
          .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
          .build()
    }
  }
}
