package app.di2

import app.util.ResourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies a ResourceProvider wrapping the Android resources; requires androidContext to be
 * registered in Koin.
 */
object ResourcesDefinition :
    Function2<Scope, ParametersHolder, ResourceProvider> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ResourceProvider {
        return ResourceProvider(scope.androidContext().resources)
    }
}
