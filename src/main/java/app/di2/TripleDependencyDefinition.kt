package app.di2

import app.chat.store.ChatStore
import app.chat3.MessageService
import chat.local.ChatLocalSource
import chat2.ChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ChatRepository combines local source, message service and chat store, passed in that order.
 */
private object TripleDependencyDefinition : Function2<Scope, ParametersHolder, ChatRepository> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChatRepository {
		return ChatRepository(scope.get<ChatLocalSource>(), scope.get<MessageService>(), scope.get<ChatStore>())
	}
}
