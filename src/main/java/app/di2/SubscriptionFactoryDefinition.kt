package app.di2

import app.call.ActiveCallStream
import app.call.BrideVelFeature
import app.context.FeatureHelper2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ActiveCallStream with a helper bound to BrideVelFeature created in place, and a
 * feature controller taken from the scope by type.
 */
object SubscriptionFactoryDefinition : Function2<Scope, ParametersHolder, ActiveCallStream> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActiveCallStream = ActiveCallStream(
        provider = FeatureHelper2(BrideVelFeature::class.java),
        schedulerProvider = scope.get()
    )
}
