package app.di2

import app.chat.selection.ChatSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a ChatSelectionViewModel from the suggestion source, the chat store and the error messages.
 */
internal object TransferViewModelDefinition : (Scope, ParametersHolder) -> ChatSelectionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatSelectionViewModel = ChatSelectionViewModel(scope.get(), scope.get(), scope.get())
}
