/*
 * Builds a StatusMessageShortcut2 for Koin whose single interactor dependency is resolved from the
 * scope by type.
 */
package app.di2

import app.shortcut.StatusMessageShortcut2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SignalStateDefinition :
    Function2<Scope, ParametersHolder, StatusMessageShortcut2> by({ scope, _ ->
        StatusMessageShortcut2(
            interactor = scope.get(),
        )
    })
