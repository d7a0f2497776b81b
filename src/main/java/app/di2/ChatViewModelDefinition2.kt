package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.ShortcutViewModel

/**
 * Builds ShortcutViewModel; all six dependencies are resolved by type, so each needs its own Koin
 * definition.
 */
object ChatViewModelDefinition2 :
    Function2<Scope, ParametersHolder, ShortcutViewModel> by({ scope, _ ->
        ShortcutViewModel(
            channelRepository = scope.get(),
            messageRepository = scope.get(),
            userManager = scope.get(),
            attachmentManager = scope.get(),
            downloadNotificationFactory = scope.get(),
            photoInfoBrowser = scope.get(),
        )
    })
