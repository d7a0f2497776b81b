package app.di2

import app.messages2.SyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a SyncUseCase from the schedulers, call controller, chat repository and timestamp gate.
 */
internal object ChatProviderFactory : (Scope, ParametersHolder) -> SyncUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SyncUseCase = SyncUseCase(scope.get(), scope.get(), scope.get(), scope.get())
}
