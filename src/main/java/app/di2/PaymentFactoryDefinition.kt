/*
 * Koin definition creating a TransferIndexViewModel from two by-type scope lookups, with call
 * parameters left unread.
 */
package app.di2

import app.messages2.TransferIndexViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentFactoryDefinition :
    Function2<Scope, ParametersHolder, TransferIndexViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TransferIndexViewModel {
        return TransferIndexViewModel(scope.get(), scope.get())
    }
}
