package app.di2

import app.ble.BleServicePresenter
import app.channels.UserSource
import app.diagnostics.DeviceFeatures
import app.diagnostics.PttFeatures
import app.wear.WearPttEvents
import ps.ParametersHolder
import ss.Scope

/**
 * Builds a BleServicePresenter from four dependencies taken from the scope, in constructor order;
 * the parameters holder is ignored, so every call builds from the same inputs.
 */
internal object ApServiceFactory : (Scope, ParametersHolder) -> BleServicePresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): BleServicePresenter {
        return BleServicePresenter(
            scope.b(PttFeatures::class, null, null),
            scope.b(DeviceFeatures::class, null, null),
            scope.b(WearPttEvents::class, null, null),
            scope.b(UserSource::class, null, null)
        )
    }
}
