package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ActionMenuProvider from four repositories resolved by type.
 */
object ContactPickerDefinition :
    Function2<Scope, ParametersHolder, ActionMenuProvider> by({ scope, _ ->
        ActionMenuProvider(
            vehicleRepository = scope.get(),
            commsRepository = scope.get(),
            messageRepository = scope.get(),
            userRepository = scope.get(),
        )
    })
