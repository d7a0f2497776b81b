/*
 * Handles a tag text that was read successfully. In single-scan mode it saves a timestamped entry
 * to scan history and returns the text as RESULT_OK. Otherwise it passes the text to the
 * repository's recordTag.
 */
package app.nfc

import android.app.Activity
import android.content.Intent
import app.analytics.AutoTagLogger
import com.norvivex.flex.features.nfc.NfcActivity

class TagTextHandler(private val activity: NfcActivity) : Function1<String, Unit> {

    override fun invoke(tagText: String) {
        AutoTagLogger.error {
            "onTagDiscovered: singleScan=${activity.intent.hasExtra("extra-single-scan")}" +
                ", onSuccess=$tagText"
        }

        if (activity.intent.hasExtra("extra-single-scan")) {
            with(NfcActivity.getViewModel(activity).scanHistory) {
                record(Pair(System.currentTimeMillis(), tagText))
            }

            val result = Intent()
                .apply {
                    putExtra("extra-scan-result", tagText)
                }
            activity.setResult(Activity.RESULT_OK, result)
        } else {
            NfcActivity.getViewModel(activity).nfcRepository.run {
                recordTag(tagText)
            }
        }

        // finish runs in both branches, unlike ScanErrorHandler, which keeps the activity open
        // outside single-scan mode.
        activity.finish()
    }
}
