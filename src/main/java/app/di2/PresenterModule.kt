package app.di2

import app.debugconfig.ServerConfigViewModel
import app.debugconfig2.DebugUserConfigViewModel
import debugflags.DebugFlagsViewModel
import org.koin.core.module.Module

/**
 * The three debug view models are factories, so each screen lookup builds its own instance with no
 * shared state.
 */
object PresenterModule : Function1<Module, Unit> {
    override fun invoke(sessionRegistry: Module) {
        sessionRegistry.factory<DebugUserConfigViewModel>(definition = ViewModelDefinition2)
        sessionRegistry.factory<ServerConfigViewModel>(definition = ResourceViewModelDefinition)
        sessionRegistry.factory<DebugFlagsViewModel>(definition = ProfileViewModelDefinition)
    }
}
