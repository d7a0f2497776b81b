package emergency2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.ui.support.showToastRes
import app.util.MainThread
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.novatek.R
import io.reactivex.Observable

/**
 * Places the panic call: a GSM phone call to the number from the lone worker properties. Once the
 * call is under way the emergency in the app is released to it.
 */
class PanicCallSender(
    val context: Context,
    private val phoneNumber: String?,
) : ReleasableEmergencyCaller {

    override fun send(type: EmergencyEventType): Observable<EmergencyEventType> {
        // A missing number is reported, and the type still goes on so the chain continues.
        if (phoneNumber == null || phoneNumber.isBlank()) {
            val showWrongNumber = ShowNumberWrongToast(this)
            MainThread.runOnMain { showWrongNumber() }
            return Observable.just(type)
        }
        val isCallPossible = gsmSupport()
        AutoTagLogger.debug(CallPossibleLog(isCallPossible))
        if (!isCallPossible) {
            MainThread.runOnMain { context.showToastRes(R.string.panic_call_gsm_not_supported, Toast.LENGTH_LONG) }
            return Observable.just(type)
        }
        val started = startGsmCall(phoneNumber)
        AutoTagLogger.debug(StartGsmCallLog(started))
        return Observable.just(started).map(EventTypeMapper(type))
    }

    private fun gsmSupport(): Boolean {
        val packageManager = context.packageManager
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val isTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        val isGsm = telephony?.phoneType == TelephonyManager.PHONE_TYPE_GSM
        val isSim = telephony?.simState == TelephonyManager.SIM_STATE_READY
        val canHandleIntent = callIntent("").resolveActivity(packageManager) != null
        AutoTagLogger.debug(GsmSupportLog(isTelephony, isGsm, isSim, canHandleIntent))
        return isTelephony && isGsm && isSim && canHandleIntent
    }

    private fun startGsmCall(number: String): Boolean {
        if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            AutoTagLogger.warn(GsmPermissionMissingLog)
            return false
        }
        context.startActivity(callIntent(number).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    private fun callIntent(number: String) = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
}
