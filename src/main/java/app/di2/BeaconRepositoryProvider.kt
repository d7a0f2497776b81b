/*
 * Builds a BeaconRepositoryImpl from the scope's EmergencyGateway and the ServerIdProvider2
 * object, which is passed directly rather than looked up in the scope.
 */
package app.di2

import app.beacon3.BeaconRepositoryImpl
import app.emergency2.EmergencyGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BeaconRepositoryProvider : Function2<Scope, ParametersHolder, BeaconRepositoryImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BeaconRepositoryImpl = BeaconRepositoryImpl(
      scope.get<EmergencyGateway>(),
      ServerIdProvider2,
  )
}
