/*
 * Koin definition creating an AccountsViewModel with its one dependency resolved by type from the
 * scope; parameters are not read.
 */
package app.di2

import com.norvivex.flex.features.accounts.AccountsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountsViewModelDefinition :
    Function2<Scope, ParametersHolder, AccountsViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountsViewModel {
        return AccountsViewModel(scope.get())
    }
}
