package app.call5

import app.context.FeatureController
import ks.a_2
import ks.b_2

/**
 * Resolves a FeatureController from the component's scope, passing the given parameters through.
 */
internal class SignalingServiceProvider
(private val component: a_2, private val parameters: () -> Any?) : () -> Any? {
   override fun invoke(): Any? {
    val component = this.component
    val parameters = this.parameters
    // Components of type b_2 supply their own scope; others fall back to the global one.
    return (if (component is b_2) component.y() else component.getKoin().a.d)
  .b(FeatureController::class, null, parameters)
   }
}
