/*
 * Koin definition that builds a BleServicePresenter from four unqualified lookups in the given
 * scope; the params holder is ignored.
 */
package app.di2

import app.ble.BleServicePresenter
import app.user.UserSource
import app.diagnostics.DeviceFeatures
import app.diagnostics.PttFeatures
import app.wear.WearPttEvents
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApServiceFactory : (Scope, ParametersHolder) -> BleServicePresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): BleServicePresenter {
        // Koin throws if any of these four types has no default definition reachable from the
        // scope, so all of them must be registered before this runs.
        return BleServicePresenter(
            scope.get(PttFeatures::class, null, null),
            scope.get(DeviceFeatures::class, null, null),
            scope.get(WearPttEvents::class, null, null),
            scope.get(UserSource::class, null, null)
        )
    }
}
