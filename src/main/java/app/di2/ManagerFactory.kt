package app.di2

import app.device.DeviceSelector
import app.diagnostics.DeviceFeatures
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DeviceSelector gets the scoped DeviceFeatures plus two fixed definitions passed as objects, not
 * resolved.
 */
object ManagerFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        DeviceSelector(
            scope.get(DeviceFeatures::class, null, null),
            ConstantFalseDefinition,
            ConstantFalseDefinitionB
        )
}
