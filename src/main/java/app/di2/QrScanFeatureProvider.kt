package app.di2

import feature.qrscan.QrScanFeatureApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters for the QR scan FeatureController lookup: the API's Java class, which
 * ModuleClassIndex maps to QrScanFeature.
 */
object QrScanFeatureProvider : Function0<ParametersHolder> {
  override fun invoke(): ParametersHolder = parametersOf(QrScanFeatureApi::class.java)
}
