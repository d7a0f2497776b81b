package app.di2

import app.chat4.ChatCounters
import app.chat4.ChatManager
import app.chat4.ChatRepository
import app.chat4.ChatSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order: counters, source, repository.
 */
object ChatManagerFactory : Function2<Scope, ParametersHolder, ChatManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChatManager {
        return ChatManager(p1.get(ChatCounters::class, null, null), p1.get(ChatSource::class, null, null), p1.get(ChatRepository::class, null, null))
    }
}
