package app.di2

import com.mapbox.mapboxsdk.utils.d_2
import feature.qrscan.QrScanFeatureApi

/**
 * Supplier for the QrScanFeatureApi instance, looked up by its class.
 */
object MapboxSdkProvider :
    () -> Any by({
        d_2.c<QrScanFeatureApi>(
            QrScanFeatureApi::class.java,
        )
    })
