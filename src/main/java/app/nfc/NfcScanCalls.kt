package app.nfc

import app.analytics.AutoTagLogger
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.SettingsStore

/**
 * A scanned tag goes to the NFC feature, which hands it to its listeners (the guard tour
 * checkpoints) ([NfcFeature.dispatchTag]).
 */
internal fun NfcFeature.onTagScanned(tagId: String) = dispatchTag(tagId)

/** A failed read is only logged; the NFC screen stays open for the next tag. */
fun DeviceFeatures.recordError(errorText: String) {
    AutoTagLogger.warn { "onTagScanFailed $errorText" }
}

/** The last single scan with its time, kept in the settings (= setLastNfcScanTag). */
fun SettingsStore.record(scan: Pair<Long, String>) = setLastNfcScanTag(scan)
