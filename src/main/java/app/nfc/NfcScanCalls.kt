package app.nfc

import com.norvivex.flex.SettingsStore

/**
 * A scanned tag goes to the NFC feature, which hands it to its listeners (the guard tour
 * checkpoints) ([NfcFeature.dispatchTag]).
 */
internal fun NfcFeature.onTagScanned(tagId: String) = dispatchTag(tagId)

/** The last single scan with its time, kept in the settings (= setLastNfcScanTag). */
fun SettingsStore.record(scan: Pair<Long, String>) = setLastNfcScanTag(scan)
