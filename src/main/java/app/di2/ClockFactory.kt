/*
 * Koin definition that builds a SensorCheckPresenter from the result of the EmergencyGateway's
 * connections() call, not from the gateway itself. That value is read once, each time this
 * definition runs.
 */
package app.di2

import app.emergency2.EmergencyGateway
import app.sensorcheck2.SensorCheckPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClockFactory : (Scope, ParametersHolder) -> SensorCheckPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): SensorCheckPresenter {
        return SensorCheckPresenter(
            scope.get<EmergencyGateway>(EmergencyGateway::class, null, null).connections()
        )
    }
}
