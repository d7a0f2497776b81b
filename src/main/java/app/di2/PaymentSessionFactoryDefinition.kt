/*
 * Koin definition building a StartFileTransferUseCase from two dependencies resolved by type in
 * the scope; parameters are ignored.
 */
package app.di2

import app.messages2.StartFileTransferUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentSessionFactoryDefinition :
    Function2<Scope, ParametersHolder, StartFileTransferUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StartFileTransferUseCase {
        return StartFileTransferUseCase(scope.get(), scope.get())
    }
}
