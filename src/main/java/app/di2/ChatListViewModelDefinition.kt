package app.di2

import app.chat5.ChatListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for the chat list screen's view model (app.chat5), resolving its five use cases
 * by type from the scope, as FeatureModule registers them.
 */
object ChatListViewModelDefinition :
    Function2<Scope, ParametersHolder, ChatListViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatListViewModel {
        return ChatListViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
