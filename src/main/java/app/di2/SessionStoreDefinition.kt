/*
 * Koin definition that builds a ChatStoreImpl around the TimestampGate resolved from the scope,
 * ignoring caller parameters.
 */
package app.di2

import app.chat.store.ChatStoreImpl
import app.messages2.TimestampGate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionStoreDefinition : Function2<Scope, ParametersHolder, ChatStoreImpl> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChatStoreImpl {
		return ChatStoreImpl(scope.get<TimestampGate>())
	}
}
