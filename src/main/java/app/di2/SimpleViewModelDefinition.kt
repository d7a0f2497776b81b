package app.di2

import app.covert.ui.CovertStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a CovertStateViewModel over the user source.
 */
internal object SimpleViewModelDefinition : (Scope, ParametersHolder) -> CovertStateViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CovertStateViewModel = CovertStateViewModel(scope.get())
}
