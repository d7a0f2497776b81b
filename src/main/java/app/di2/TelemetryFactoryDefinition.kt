package app.di2

import app.emergency8.SharedPrefsDeferredEmergencyStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds SharedPrefsDeferredEmergencyStore from the single value the scope returns through b();
 * the parameters holder is ignored.
 */
object TelemetryFactoryDefinition : Function2<Scope, ParametersHolder, SharedPrefsDeferredEmergencyStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedPrefsDeferredEmergencyStore = SharedPrefsDeferredEmergencyStore(p1.androidContext())
}
