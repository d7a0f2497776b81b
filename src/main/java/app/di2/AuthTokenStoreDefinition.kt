/*
 * Koin definition that builds a MessageStore around the TimestampGate resolved from the scope, and
 * ignores caller parameters.
 */
package app.di2

import app.chat.store.MessageStore
import app.messages2.TimestampGate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthTokenStoreDefinition : Function2<Scope, ParametersHolder, MessageStore> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MessageStore {
		return MessageStore(scope.get<TimestampGate>())
	}
}
