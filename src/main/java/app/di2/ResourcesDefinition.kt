package app.di2

import app.util.ResourceStringProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies a ResourceStringProvider wrapping the Android resources; requires androidContext to be
 * registered in Koin.
 */
object ResourcesDefinition :
    Function2<Scope, ParametersHolder, ResourceStringProvider> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ResourceStringProvider {
        return ResourceStringProvider(scope.androidContext().resources)
    }
}
