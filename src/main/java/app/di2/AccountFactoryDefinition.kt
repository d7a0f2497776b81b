/*
 * Koin definition building CancelTransferUseCase from a scheduler and a repository, both resolved
 * from the scope by type; the parameters are ignored.
 */
package app.di2

import app.messages2.CancelTransferUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountFactoryDefinition : Function2<Scope, ParametersHolder, CancelTransferUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancelTransferUseCase = CancelTransferUseCase(
        scheduler = scope.get(),
        repository = scope.get()
    )
}
