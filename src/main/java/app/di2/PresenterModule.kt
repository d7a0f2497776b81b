package app.di2

import app.debug.server.UploadViewModel
import app.debugconfig.ServerConfigViewModel
import app.debugconfig2.DebugUserConfigViewModel
import debugflags.DebugFlagsViewModel
import org.koin.core.module.Module

/**
 * The debug view models (and the debug file upload's) are factories, so each screen lookup builds its own instance with no
 * shared state.
 */
object PresenterModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<DebugUserConfigViewModel>(definition = ViewModelDefinition2)
        module.factory<ServerConfigViewModel>(definition = ResourceViewModelDefinition)
        module.factory<DebugFlagsViewModel>(definition = ProfileViewModelDefinition)
        module.factory<UploadViewModel> { UploadViewModel(get()) }
    }
}
