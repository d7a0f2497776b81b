package app.di2

import app.context.BaseView
import app.context.FeatureController
import app.context.FeatureHelper2
import app.context.NavScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a FeatureController for the class passed as the one parameter: a feature class itself,
 * or a feature API class, which ModuleClassIndex maps to the feature that implements it.
 */
internal object ClassResolverFactory : (Scope, ParametersHolder) -> FeatureController<*> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, params: ParametersHolder): FeatureController<*> {
        val featureClass = params.get<Class<*>>()
        return if (NavScreen::class.java.isAssignableFrom(featureClass)) {
            FeatureHelper2(featureClass as Class<NavScreen>)
        } else {
            FeatureHelper2(scope.get<ModuleClassIndex>().getImplementation(featureClass as Class<out BaseView>) as Class<NavScreen>)
        }
    }
}
