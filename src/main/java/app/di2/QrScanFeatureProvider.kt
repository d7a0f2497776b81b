package app.di2

import com.mapbox.mapboxsdk.utils.ClassFactory
import feature.qrscan.QrScanFeatureApi

/**
 * Creates the QR scan API through ClassFactory by its Java class, not through the scope.
 */
object QrScanFeatureProvider : Function0<QrScanFeatureApi> {
  override fun invoke(): QrScanFeatureApi = ClassFactory.create(QrScanFeatureApi::class.java)
}
