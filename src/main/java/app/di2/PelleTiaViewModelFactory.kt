/*
 * Assembles PelleTiaViewModel from the repository, the string resolver and the scheduler in the
 * scope, two FeatureHelper2 instances built here for the map and NFC features, and a
 * FeatureController resolved with definition parameters.
 */
package app.di2

import org.koin.core.parameter.parametersOf
import feature.qrscan.QrScanFeatureApi
import app.context.FeatureController
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.nfc.NfcFeature
import app.util.StringResolver
import features.map.actions.MapFeature
import welsafen.PelleTiaViewModel
import cyvovio.WelsaFenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PelleTiaViewModelFactory : Function2<Scope, ParametersHolder, PelleTiaViewModel> {
    /**
     * The FeatureHelper2 objects are created directly instead of being resolved, so each view
     * model gets its own pair; p2 is never used.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PelleTiaViewModel {
        // The FeatureController is resolved for the QR scan API, the guard tour's QR scanner.
        return PelleTiaViewModel(p1.get(WelsaFenRepository::class, null, null), p1.get(StringResolver::class, null, null), p1.get(SchedulerProvider::class, null, null), FeatureHelper2(MapFeature::class.java), FeatureHelper2(NfcFeature::class.java), p1.get(FeatureController::class, null) { parametersOf(QrScanFeatureApi::class.java) })
    }
}
