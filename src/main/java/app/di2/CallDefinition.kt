/*
 * Koin definition building a SendMessageUseCase from two by-type scope lookups; any passed
 * parameters are ignored.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.SendMessageUseCase

object CallDefinition :
    Function2<Scope, ParametersHolder, SendMessageUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SendMessageUseCase {
        return SendMessageUseCase(scope.get(), scope.get())
    }
}
