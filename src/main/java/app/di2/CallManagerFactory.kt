/*
 * Koin definition that assembles a SensorCheckManager from six dependencies, all resolved
 * unqualified from the same scope; the params holder is ignored.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.sensor.SensorCheckManager
import app.sensor.SensorStateProvider
import app.sensorcheck.SensorCheckStore
import app.sensorcheck2.SensorCheckPresenter
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CallManagerFactory : (Scope, ParametersHolder) -> SensorCheckManager {
    override fun invoke(scope: Scope, params: ParametersHolder): SensorCheckManager {
        // Arguments are positional and follow the constructor: store, presenter, gateway,
        // schedulers, state provider, then connection. Any missing definition makes Koin throw
        // during this call.
        return SensorCheckManager(
            scope.get(SensorCheckStore::class, null, null),
            scope.get(SensorCheckPresenter::class, null, null),
            scope.get(EmergencyGateway::class, null, null),
            scope.get(SchedulerProvider::class, null, null),
            scope.get(SensorStateProvider::class, null, null),
            scope.get(ConnectionApi::class, null, null)
        )
    }
}
