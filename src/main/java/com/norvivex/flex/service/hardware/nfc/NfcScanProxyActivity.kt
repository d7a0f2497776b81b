/*
 * Takes an NFC tag from the launch intent, logs it, and hands it to NfcTagReader with handlers
 * bound to this activity, then finishes at once.
 */
package com.norvivex.flex.service.hardware.nfc

import app.analytics.AutoTagLogger
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.diagnostics.DeviceFeatures
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import nfc.NfcScanErrorHandler
import nfc.NfcScanEvent
import nfc.NfcScanSuccessHandler
import org.koin.android.ext.android.getKoinScope
import app.util.NfcTagReader

internal class NfcScanProxyActivity : AppCompatActivity() {

    /**
     * Resolved from the activity's Koin scope on first access, and SYNCHRONIZED lets only one
     * thread run the lookup.
     */
    internal val lazyService : Lazy<DeviceFeatures> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<DeviceFeatures>(DeviceFeatures::class, null, null)
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            // If the extra is not a Tag, the safe cast gives null, and that null is still logged
            // and passed to the reader.
            val tag = intent.extras?.getParcelable<Parcelable?>(NfcAdapter.EXTRA_TAG) as? Tag
            AutoTagLogger.verbose(NfcScanEvent(tag))
            NfcTagReader.read(
                    tag = tag,
                    onSuccess = NfcScanSuccessHandler(this),
                    onError = NfcScanErrorHandler(this)
            )
        }
        finish()
    }
}
