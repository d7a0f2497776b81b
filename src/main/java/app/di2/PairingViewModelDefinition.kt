package app.di2

import org.koin.core.parameter.parametersOf
import feature.qrscan.QrScanFeatureApi
import app.context.FeatureHelper2
import belranex.WelsaFenListeningViewModel
import app.nfc.NfcFeature
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds WelsaFenListeningViewModel; the feature controller is resolved with fixed parameters
 * while the NFC helper is constructed here rather than injected, so it cannot be swapped through
 * the scope.
 */
object PairingViewModelDefinition : Function2<Scope, ParametersHolder, WelsaFenListeningViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WelsaFenListeningViewModel = WelsaFenListeningViewModel(
        repository = scope.get(),
        // Feature controller is resolved with its own parameters definition
        qrFeature = scope.get(parameters = { parametersOf(QrScanFeatureApi::class.java) }),
        nfcFeature = FeatureHelper2(NfcFeature::class.java),
        schedulers = scope.get()
    )
}
