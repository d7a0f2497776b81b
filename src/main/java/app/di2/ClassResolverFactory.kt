package app.di2

import app.context.FeatureController
import app.context.FeatureHelper2
import app.context.NavScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a FeatureController for the feature class passed as the one parameter.
 */
internal object ClassResolverFactory : (Scope, ParametersHolder) -> FeatureController<*> {
    override fun invoke(scope: Scope, params: ParametersHolder): FeatureController<*> =
        FeatureHelper2(params.get<Class<NavScreen>>())
}
