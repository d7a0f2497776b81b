/*
 * Periodically asks the Wi-Fi system service to scan, then republishes each batch of scan results
 * as a BSSID-keyed measurement map. start must be called first: it stores the context, registers
 * the broadcast receiver and launches an interval timer whose ticks only request scans. Results
 * arrive asynchronously through the receiver, which pushes them into the subject that getBeacons
 * exposes. stop removes the receiver and the timer, and it clears the scanning flag that the timer
 * checks.
 */
package app.beacons

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import app.analytics.SilentCrashHandler
import app.indoor.Resource
import app.ui.support.registerReceiverWithPermission
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxkotlin.plusAssign

@SuppressLint("MissingPermission")
class WifiScanner : BeaconScanner {

    /**
     * Resolved from the application context in start; stop does not reset it.
     */
    private var wifiManager: WifiManager? = null
    private val scanReceiver = ScanResultReceiver()
    /**
     * A PublishSubject keeps no history, so subscribers only see batches delivered after they
     * subscribe.
     */
    private val beaconsSubject: PublishSubject<Resource<BeaconsMeasured>> = PublishSubject.create()
    private var context: Context? = null
    /**
     * Read by the timer on every tick; cleared in stop.
     */
    private var scanning = AtomicBoolean(false)
    private val disposables = CompositeDisposable()

    override fun start(context: Context, interval: Long) {
        this.context = context
        this.wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        this.context?.registerReceiverWithPermission(
            scanReceiver,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
            Manifest.permission.ACCESS_WIFI_STATE
        )

        scanning.set(true)

        // The first tick fires after one full interval, not immediately; with interval 5, scans
        // are requested at 5 s, 10 s, 15 s and so on.
        Observable.interval(interval, TimeUnit.SECONDS)
            .takeWhile { scanning.get() }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { wifiManager?.startScan() },
                ScanErrorLogger
            ).also { disposables += it }
    }

    override fun stop() {
        try {
            // Unregistering a receiver that is not registered throws, so the failure is reported
            // instead of propagated.
            context?.unregisterReceiver(scanReceiver)
        } catch (exception: Exception) {
            SilentCrashHandler(exception)
        }
        // clear disposes the timer but, unlike dispose, leaves the container usable for the next
        // start.
        disposables.clear()

        scanning.set(false)
        context = null
    }

    override fun getBeacons(): Observable<Resource<BeaconsMeasured>> {
        return beaconsSubject
    }

    private inner class ScanResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.isNullOrEmpty()) return

            if (intent.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                wifiManager?.scanResults?.let { results ->
                    val beacons = results
                        .map {
                            // Keys and ids are the upper-cased BSSID, and the value carries the
                            // signal level in dBm; if two results share a BSSID, toMap keeps the
                            // later one.
                            it.BSSID.uppercase(Locale.getDefault()) to BeaconMeasureValue(
                                it.BSSID.uppercase(Locale.getDefault()),
                                it.level.toDouble(),
                                BeaconScanner.Source.WIFI.code.toString()
                            )
                        }
                        .toMap(HashMap())
                    beaconsSubject.onNext(Resource(BeaconsMeasured(beacons)))
                }
            }
        }
    }

    private object ScanErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            SilentCrashHandler(error)
        }
    }
}
