/*
 * Koin definition for LocationRepositoryImpl. It receives the scope's EmergencyGateway and
 * ServerIdProvider as a function, so the repository gets a way to read the server id instead of a
 * fixed value.
 */
package app.di2

import app.beacon3.LocationRepositoryImpl
import app.emergency2.EmergencyGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerAwareDefinition : Function2<Scope, ParametersHolder, LocationRepositoryImpl> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): LocationRepositoryImpl {
		return LocationRepositoryImpl(scope.get<EmergencyGateway>(), ServerIdProvider)
	}
}
