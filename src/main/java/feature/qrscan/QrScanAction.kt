package feature.qrscan

import android.content.Context
import android.content.Intent
import app.context.NavAction
import com.norvivex.flex.features.qr_scan.QRScanActivity

/**
 * The QR scan menu entry's action: opens the scan screen, whose result goes to the QR feature's
 * listeners (no single-scan extra).
 */
object QrScanAction : NavAction {
    override fun perform(context: Context) {
        context.startActivity(Intent(context, QRScanActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
