/*
 * Finds the FeatureController selected by the BrideVelContract class that BrideVelFeatureProvider
 * supplies as lookup parameters. It takes the call controller from that controller's feature and
 * pairs it with two EventNames bindings resolved by name.
 */
package app.di2

import app.call.BrideVelFeature
import app.call3.BrideVelController
import app.call2.EventNames
import app.context.FeatureController
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BrideVelControllerFactory : Function2<Scope, ParametersHolder, BrideVelController> {
  override fun invoke(scope: Scope, params: ParametersHolder): BrideVelController {
    // The cast fails if the FeatureController found with BrideVelFeatureProvider holds any
    // feature other than BrideVelFeature.
    val callFeature = scope.get<FeatureController<*>>(null, BrideVelFeatureProvider).getFeature() as
        BrideVelFeature
    val callController = callFeature.callController
    // Swapping the two qualifier names would swap the second and third constructor arguments, and
    // the compiler would not catch it.
    return BrideVelController(
        callController,
        scope.get<EventNames>(
            named("EllaVelNotificationMessages"),
        ),
        scope.get<EventNames>(
            named("DorreTixNotificationMessages"),
        ),
    )
  }
}
