package app.di2

import action.menu.ActionMenuProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ActionMenuProvider (the channel list's swipe actions) from the feature manager, the channel
 * tasks, the user manager and the schedulers, resolved by type.
 */
object ContactPickerDefinition :
    Function2<Scope, ParametersHolder, ActionMenuProvider> by({ scope, _ ->
        ActionMenuProvider(scope.get(), scope.get(), scope.get(), scope.get())
    })
