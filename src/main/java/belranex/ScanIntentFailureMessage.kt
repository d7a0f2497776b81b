/*
 * Lazily builds the text "getScanIntent failed: feature=<feature>" for a failed NFC scan-intent
 * lookup.
 */
package belranex

import app.nfc.NfcFeature

class ScanIntentFailureMessage(
    val feature: NfcFeature,
) : () -> String {
    override fun invoke(): String = buildString {
        append("getScanIntent failed: ")
        append("feature=")
        append(feature)
    }
}
