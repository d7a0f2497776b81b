package app.di2

import app.chat.store.MessageStore
import app.messages2.TimestampGate
import di.parameter.ParametersHolder
import di.scope.Scope

/**
 * Builds a MessageStore over the same TimestampGate type the chat store uses.
 */
private object AuthTokenStoreDefinition : Function2<Scope, ParametersHolder, MessageStore> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MessageStore {
		return MessageStore(scope.get<TimestampGate>())
	}
}
