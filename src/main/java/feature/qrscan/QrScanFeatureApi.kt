/*
 * Contract for QR scanning: it builds the scan Intent, accepts scanned codes and manages the
 * listeners told of each code.
 */
package feature.qrscan

import android.content.Context
import android.content.Intent
import app.context.BaseView
import app.context.NavListener

interface QrScanFeatureApi : BaseView {
    fun createScanIntent(context: Context?): Intent
    fun onCodeScanned(code: String?)
    fun addTextListener(listener: NavListener)
    fun removeTextListener(listener: NavListener)
}
