/*
 * Builds a DeviceSelector from the scope's unqualified DeviceFeatures binding plus
 * ConstantFalseDefinition and ConstantFalseDefinitionB, which are passed directly instead of being
 * resolved through Koin.
 */
package app.di2

import app.device.DeviceSelector
import app.diagnostics.DeviceFeatures
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ManagerFactory : Function2<Scope, ParametersHolder, DeviceSelector> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceSelector =
        DeviceSelector(
            scope.get(DeviceFeatures::class, null, null),
            ConstantFalseDefinition,
            ConstantFalseDefinitionB
        )
}
