package app.call5

import app.context.FeatureController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves a FeatureController from the component's scope, passing the given parameters through.
 */
internal class SignalingServiceProvider
(private val component: KoinComponent, private val parameters: () -> ParametersHolder) : () -> Any? {
   override fun invoke(): Any? {
    val component = this.component
    val parameters = this.parameters
    // Components of type KoinScopeComponent supply their own scope; others fall back to the global one.
    return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
  .get(FeatureController::class, null, parameters)
   }
}
