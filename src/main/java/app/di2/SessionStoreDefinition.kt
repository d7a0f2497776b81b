package app.di2

import app.chat.store.ChatStoreImpl
import app.messages2.TimestampGate
import di.parameter.ParametersHolder
import di.scope.Scope

/**
 * Builds ChatStoreImpl over the TimestampGate resolved from the calling scope.
 */
private object SessionStoreDefinition : Function2<Scope, ParametersHolder, ChatStoreImpl> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChatStoreImpl {
		return ChatStoreImpl(scope.get<TimestampGate>())
	}
}
