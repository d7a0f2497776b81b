package app.di2

import app.beacon.placement.LowBatteryThresholdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds LowBatteryThresholdUseCase from the settings store and the schedulers in the scope.
 */
object DeviceInfoDefinition :
    Function2<Scope, ParametersHolder, LowBatteryThresholdUseCase> by({ scope, _ ->
        LowBatteryThresholdUseCase(scope.get(), scope.get())
    })
