/*
 * Connects to the EMDK barcode service when constructed and tears the scanner down as the host
 * pauses or is destroyed. A construction request that does not succeed goes to the error listener.
 * onPause cancels any pending read and then releases the scanner, while onDestroy only releases
 * it. Release cancels and disables the scanner, detaches this object's data and status listeners,
 * and then releases it.
 */
package app.barcode

import android.content.Context
import com.symbol.emdk.EMDKManager
import com.symbol.emdk.EMDKResults
import com.symbol.emdk.barcode.BarcodeManager
import com.symbol.emdk.barcode.Scanner
import com.symbol.emdk.barcode.ScannerException
import app.analytics.AutoTagLogger
import app.analytics.Logger2

class BarcodeScanner(context: Context?, private val listener: EmdkErrorListener) :
    EMDKManager.EMDKListener, Scanner.StatusListener, BarcodeManager.ScannerConnectionListener, Scanner.DataListener {

    private val TAG = BarcodeScanner::class.java.simpleName
    private var scanner: Scanner? = null

    init {
        AutoTagLogger.debug { "init" }

        // The returned status only says whether the request was accepted; a non-success result is
        // handed to the listener and construction still completes.
        val result = EMDKManager.getEMDKManager(context, this)
        if (result.statusCode != EMDKResults.STATUS_CODE.SUCCESS) {
            listener.onEmdkError(result)
        }
    }

    fun onPause() {
        AutoTagLogger.debug { "onPause" }
        stopScan()
        releaseScanner()
    }

    fun onDestroy() {
        AutoTagLogger.debug { "onDestroy" }
        releaseScanner()
    }

    fun onResume() {
        AutoTagLogger.debug { "onResume" }
    }

    fun releaseScanner() {
        AutoTagLogger.debug { "deInitScanner" }
        // cancelRead and disable share one try, so a ScannerException is logged and listener
        // removal and release still run.
        scanner?.run {
            try {
                cancelRead()
                disable()
            } catch (e: ScannerException) {
                Logger2.warn(TAG, e.localizedMessage)
            }
            removeDataListener(this@BarcodeScanner)
            removeStatusListener(this@BarcodeScanner)
            // Release has its own try so a failure here is logged rather than thrown to the
            // lifecycle caller.
            try {
                release()
            } catch (e: ScannerException) {
                Logger2.warn(TAG, e.localizedMessage)
            }
        }
    }

    fun stopScan() {
        AutoTagLogger.debug { "stopScan" }
        scanner?.run {
            try {
                cancelRead()
            } catch (e: ScannerException) {
                Logger2.warn(TAG, e.localizedMessage)
            }
        }
    }
}
