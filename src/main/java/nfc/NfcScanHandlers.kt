package nfc

import app.analytics.AutoTagLogger
import app.nfc.TagDiscoveredLog
import app.util.NfcTagReader
import com.norvivex.flex.service.hardware.nfc.NfcScanProxyActivity

/** The log line of a tag the system handed to the scan proxy (= [TagDiscoveredLog]). */
typealias NfcScanEvent = TagDiscoveredLog

/**
 * A tag scanned while the app is in the background goes to the proxy's DeviceFeatures, as a tag read
 * on the NFC screen does (repeats of a tag held at the reader are dropped there).
 */
internal class NfcScanSuccessHandler(private val activity: NfcScanProxyActivity) : (String) -> Unit {
    override fun invoke(tagText: String) {
        AutoTagLogger.debug { "onBackgroundScan ${activity.javaClass.simpleName} $tagText" }
        activity.lazyService.value.recordTag(tagText)
    }
}

/** A background scan that gave no text is told as on the NFC screen (DeviceFeatures.recordError). */
internal class NfcScanErrorHandler(private val activity: NfcScanProxyActivity) : (NfcTagReader.ScanError) -> Unit {
    override fun invoke(error: NfcTagReader.ScanError) {
        activity.lazyService.value.recordError(activity.getString(error.messageRes))
    }
}
