/*
 * Koin definition for MultiSendViewModel, taking a list from the call parameters plus two scope
 * dependencies.
 */
package app.di2

import app.model.TypedCode
import chat.multisend.search.MultiSendViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ListViewModelDefinition :
    Function2<Scope, ParametersHolder, MultiSendViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MultiSendViewModel {
        // The lookup matches the raw List class, so the TypedCode element type is not checked at
        // runtime.
        val list = parameters.elementAt<List<TypedCode>>(0, List::class)
        return MultiSendViewModel(list!!, scope.get(), scope.get())
    }
}
