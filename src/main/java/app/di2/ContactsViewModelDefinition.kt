package app.di2

import app.status2.StatusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a StatusViewModel; the enabled flag is the one parameter the caller passes.
 */
internal object ContactsViewModelDefinition : (Scope, ParametersHolder) -> StatusViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): StatusViewModel = StatusViewModel(scope.get(), scope.get(), scope.get(), params.get())
}
