/*
 * Yields a fresh Koin parameters holder containing the QrScanFeatureApi class.
 */
package app.di2

import feature.qrscan.QrScanFeatureApi
import org.koin.core.parameter.parametersOf

object MapboxSdkProvider :
    () -> Any by({
        parametersOf(
            QrScanFeatureApi::class.java,
        )
    })
