package app.di2

import app.debugconfig.ServerConfigViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a ServerConfigViewModel from the server config, the connection and the schedulers.
 */
internal object ResourceViewModelDefinition : (Scope, ParametersHolder) -> ServerConfigViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ServerConfigViewModel = ServerConfigViewModel(scope.get(), scope.get(), scope.get())
}
