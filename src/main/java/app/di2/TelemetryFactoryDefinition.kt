package app.di2

import app.emergency8.SharedPrefsDeferredEmergencyStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds SharedPrefsDeferredEmergencyStore from the single value the scope returns through androidContext();
 * the parameters holder is ignored.
 */
object TelemetryFactoryDefinition : Function2<Scope, ParametersHolder, SharedPrefsDeferredEmergencyStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPrefsDeferredEmergencyStore = SharedPrefsDeferredEmergencyStore(scope.androidContext())
}
