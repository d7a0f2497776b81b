/*
 * Builds ChatManager from chat counters, a chat source and a chat repository, each resolved from
 * the scope by type with no qualifier and no parameters.
 */
package app.di2

import app.chat4.ChatCounters
import app.chat4.ChatManager
import app.chat4.ChatRepository
import app.chat4.ChatSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatManagerFactory : Function2<Scope, ParametersHolder, ChatManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatManager {
        return ChatManager(scope.get(ChatCounters::class, null, null), scope.get(ChatSource::class, null, null), scope.get(ChatRepository::class, null, null))
    }
}
