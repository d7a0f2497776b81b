/*
 * An activity that starts the ZXing scanner on resume and passes its result on. With the
 * extra-single-scan extra on the launching intent, the scanned text goes back to the caller
 * through setResult; otherwise it goes to the QR scan feature through the injected controller.
 * resultReceived makes the onResume that follows a result finish rather than scan again.
 */
package com.norvivex.flex.features.qr_scan

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.integration.android.IntentIntegrator
import app.context.FeatureController
import app.context.NavScreen
import org.koin.core.parameter.parametersOf
import app.analytics.AutoTagLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import feature.qrscan.QrScanFeatureApi

class QRScanActivity : AppCompatActivity(), KoinComponent {
    var resultReceived = false
    private val scanService: FeatureController<out NavScreen> by inject { parametersOf(QrScanFeatureApi::class.java) }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult gives null for request codes not from the integrator; the activity
        // still finishes in that case.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.let { result ->
            AutoTagLogger.verbose { "onActivityResult: singleScan=${this.intent.hasExtra("extra-single-scan")}, result=$result, resultIntent=$data" }
            if (this.intent.hasExtra("extra-single-scan")) {
                Intent().run {
                    putExtra("extra-scan-result", result.contents)

                    // The scanner's result code is passed through unchanged, so a cancelled scan
                    // reaches the caller as cancelled.
                    this@QRScanActivity.setResult(resultCode, this)
                }
            } else {
                this@QRScanActivity.scanService.useFeature {
                    (it as QrScanFeatureApi).onCodeScanned(result.contents)
                }
            }
        }
        resultReceived = true
        finish()
    }

    override fun onResume() {
        AutoTagLogger.info { "onResume" }
        super.onResume()
        if (resultReceived) {
            finish()
        } else {
            IntentIntegrator(this).apply {
                addExtra("SCAN_ORIENTATION_LOCKED", false)
            }.initiateScan()
        }
    }
}
