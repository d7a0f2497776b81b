/*
 * Handles a failed scan in NfcActivity. It turns the error's message resource into text and logs
 * it. With the single-scan extra it returns that text as a canceled result and closes; otherwise
 * it records the error in the view model's repository and leaves the activity open.
 */
package app.nfc

import android.app.Activity
import android.content.Intent
import app.analytics.AutoTagLogger
import app.util.NfcTagReader
import com.norvivex.flex.features.nfc.NfcActivity

class ScanErrorHandler(
    private val activity: NfcActivity
) : Function1<NfcTagReader.ScanError, Unit> {

    override fun invoke(scanError: NfcTagReader.ScanError) {
        val errorText = activity.getString(scanError.messageRes)

        AutoTagLogger.error {
            "onFailure: singleScan=${activity.intent.hasExtra("extra-single-scan")}" +
                ", error=$errorText"
        }

        if (activity.intent.hasExtra("extra-single-scan")) {
            val result = Intent()
                .apply {
                    putExtra("extra-scan-result", errorText)
                }
            // RESULT_CANCELED plus the text under extra-scan-result lets the caller tell a failure
            // apart from TagTextHandler's RESULT_OK result.
            activity.setResult(Activity.RESULT_CANCELED, result)
            activity.finish()
        } else {
            NfcActivity.getViewModel(activity).run {
                nfcRepository.run {
                    recordError(errorText)
                }
            }
        }
    }
}
