package app.di2

import app.chat.store.ChatStore
import app.chat3.MessageService
import chat.local.ChatLocalSource
import app.chat.store.ChatStoreImpl
import chat2.ChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ChatRepository combines local source (over the chat list), message service and chat store,
 * passed in that order.
 */
internal object TripleDependencyDefinition : Function2<Scope, ParametersHolder, ChatRepository> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChatRepository {
		return ChatRepository(ChatLocalSource(scope.get<ChatStoreImpl>()), scope.get<MessageService>(), scope.get<ChatStore>())
	}
}
