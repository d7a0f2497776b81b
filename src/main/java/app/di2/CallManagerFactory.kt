package app.di2

import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.sensor.SensorCheckManager
import app.sensor.SensorStateProvider
import app.sensorcheck.SensorCheckStore
import app.sensorcheck2.SensorCheckPresenter
import connection.ConnectionApi
import ps.ParametersHolder
import ss.Scope

/**
 * Takes six dependencies from the scope in constructor order; resolving this also builds the
 * SensorCheckPresenter and its gateway connections.
 */
internal object CallManagerFactory : (Scope, ParametersHolder) -> SensorCheckManager {
    override fun invoke(scope: Scope, params: ParametersHolder): SensorCheckManager {
        return SensorCheckManager(
            scope.b(SensorCheckStore::class, null, null),
            scope.b(SensorCheckPresenter::class, null, null),
            scope.b(EmergencyGateway::class, null, null),
            scope.b(SchedulerProvider::class, null, null),
            scope.b(SensorStateProvider::class, null, null),
            scope.b(ConnectionApi::class, null, null)
        )
    }
}
