/*
 * Koin definition that creates a new EmergencyManager with no dependencies, ignoring both scope
 * and parameters.
 */
package app.di2

import app.emergency2.EmergencyManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultSettingsFactory : Function2<Scope, ParametersHolder, EmergencyManager> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyManager {
		return EmergencyManager()
	}
}
