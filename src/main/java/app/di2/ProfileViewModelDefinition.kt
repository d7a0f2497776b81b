package app.di2

import debugflags.DebugFlagsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a DebugFlagsViewModel from the server config.
 */
internal object ProfileViewModelDefinition : (Scope, ParametersHolder) -> DebugFlagsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): DebugFlagsViewModel = DebugFlagsViewModel(scope.get())
}
