package nfc

import android.app.Activity
import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.nfc.NfcFeature
import app.nfc.TagDiscoveredLog
import app.util.NfcTagReader

/** The log line of a tag the system handed to the scan proxy (= [TagDiscoveredLog]). */
typealias NfcScanEvent = TagDiscoveredLog

/**
 * A tag scanned while the app is in the background goes to the NFC feature, as a tag read on the
 * NFC screen does.
 */
class NfcScanSuccessHandler(private val activity: Activity) : (String) -> Unit {
    override fun invoke(tagText: String) {
        AutoTagLogger.debug { "onBackgroundScan ${activity.javaClass.simpleName} $tagText" }
        FeatureHelper2(NfcFeature::class.java).useFeature { it.dispatchTag(tagText) }
    }
}

/** A background scan that gave no text is only logged. */
class NfcScanErrorHandler(private val activity: Activity) : (NfcTagReader.ScanError) -> Unit {
    override fun invoke(error: NfcTagReader.ScanError) {
        AutoTagLogger.warn { "onBackgroundScanFailed ${activity.getString(error.messageRes)}" }
    }
}
