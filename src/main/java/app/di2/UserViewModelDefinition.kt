/*
 * Koin definition that builds a UserViewModel from the scope's SchedulerProvider binding and the
 * PttFeatures binding, which it receives as its repository.
 */
package app.di2

import app.diagnostics.PttFeatures
import app.diff2.SchedulerProvider
import app.state.UserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserViewModelDefinition : Function2<Scope, ParametersHolder, UserViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserViewModel =
        UserViewModel(
            schedulers = scope.get(SchedulerProvider::class, null, null),
            repository = scope.get(PttFeatures::class, null, null),
        )
}
