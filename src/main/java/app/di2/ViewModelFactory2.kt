/*
 * Koin definition function that builds a ChatListViewModel from the scope's ChatStore,
 * ErrorMessageResolver, SuggestionSource and StringResolver.
 */
package app.di2

import app.chat4.ChatStore
import chat.autocomplete.SuggestionSource
import app.errors.ErrorMessageResolver
import app.util.StringResolver
import chatlist.ChatListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactory2 : (Scope, ParametersHolder) -> ChatListViewModel
{
    // All four dependencies are unqualified lookups, resolved left to right; any missing one stops
    // construction.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ChatListViewModel { return ChatListViewModel(scope.get(ChatStore::class, null, null), scope.get(ErrorMessageResolver::class, null, null), scope.get(SuggestionSource::class, null, null), scope.get(StringResolver::class, null, null)) }
}
