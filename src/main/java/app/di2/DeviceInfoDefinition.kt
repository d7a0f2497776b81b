package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds LowBatteryThresholdUseCase from a battery monitor and transmit delay in the scope.
 */
object DeviceInfoDefinition :
    Function2<Scope, ParametersHolder, LowBatteryThresholdUseCase> by({ scope, _ ->
        LowBatteryThresholdUseCase(
            batteryMonitor = scope.get(),
            transmitDelay = scope.get(),
        )
    })
