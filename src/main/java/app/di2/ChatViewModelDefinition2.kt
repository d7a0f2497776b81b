/*
 * Builds a ShortcutViewModel for Koin, pulling all six constructor arguments from the scope by
 * type; the parameters holder is ignored, so nothing can be passed at resolution.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.ShortcutViewModel

object ChatViewModelDefinition2 :
    Function2<Scope, ParametersHolder, ShortcutViewModel> by({ scope, _ ->
        ShortcutViewModel(
            statusMessageStore = scope.get(),
            shortcutRepository = scope.get(),
            mapper = scope.get(),
            entityFactory = scope.get(),
            downloadTask = scope.get(),
            userSession = scope.get(),
        )
    })
