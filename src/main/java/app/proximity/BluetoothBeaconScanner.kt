/*
 * Runs one Bluetooth LE scan and exposes its outcome as a Single built on a PublishSubject. The
 * LeScanCallback takes the first batch, stops the scanner, ranks the readings and hands them to
 * ResultEvaluator, which writes to that subject. Callback errors, the timeout and an empty
 * completion also stop the scan and are mapped to ScanFailedException.
 */
package app.proximity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Build
import androidx.annotation.RequiresApi
import app.analytics.info
import app.beacon4.BestSignalScanResult
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import com.norvivex.flex.SettingsStore
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class BluetoothBeaconScanner(val settings: SettingsStore) : BeaconScanner {

    override fun scan(): Single<BestSignalScanResult> {
        // API levels up to and including LOLLIPOP get NotSupported without touching the adapter.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return Single.error(ScanFailedException.NotSupported)
        }

        return try {
            val scanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner
                ?: return Single.error(Exception("Scan failed: system bluetooth scanner is null"))

            // A PublishSubject keeps no events for late subscribers, so the returned Single must
            // be subscribed before the first batch arrives, about 3000 ms after startScan.
            val resultSink = PublishSubject.create<BestSignalScanResult>()
            val scanCallback = LeScanCallback(
                resultSink = resultSink,
                threshold = settings.beaconThreshold,
                minSignalDifference = settings.getBeaconMinSignalDifference()
            )

            scanner.startScan(null, scanSettings, scanCallback)

            // The 5000 ms timeout leaves room for the 3000 ms report delay. On any error, the
            // timeout included, the scan is stopped before the error is mapped.
            return resultSink.singleOrError()
                .timeout(5000, TimeUnit.MILLISECONDS)
                .doOnError { scanner.stopScan(scanCallback) }
                .onErrorResumeNext { error -> Single.error(BeaconScanner.ScanErrorMapper.toScanFailure(error)) }
        } catch (e: Exception) {
            Single.error(Exception("Scan failed with error: $e"))
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    class LeScanCallback(
        val resultSink: PublishSubject<BestSignalScanResult>,
        val threshold: Int,
        val minSignalDifference: Int,
    ) : ScanCallback() {

        // Only the first delivered batch of results is processed.
        var handled = false

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            if (handled) return else handled = true

            BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(this)

            // A null batch becomes an empty list and so ends in NoBeaconsFound. Only the device
            // address and RSSI are taken from each raw result.
            val wrappedResults = results.orEmpty().map { rawResult ->
                val result = BestSignalScanResult(rawResult.device.address, "", "", 0)
                ScanResultWrapper(rawResult.rssi, result)
            }

            // Sorting and then reversing gives descending order, because the evaluator treats
            // index 0 as the strongest.
            BeaconScanner.ResultEvaluator.evaluate(
                resultSink, wrappedResults.sorted().reversed(), threshold, minSignalDifference
            )
        }

        override fun onScanFailed(errorCode: Int) {
            info { "onScanFailed: failed: errorCode=$errorCode" }
            resultSink.onError(Exception("Scan failed with error code: $errorCode"))
        }
    }

    companion object {
        /**
         * Built lazily once and shared by all instances. The nonzero report delay makes Android
         * deliver results through onBatchScanResults.
         */
        val scanSettings by lazy {
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(3000)
                .build()
        }

    }
}
