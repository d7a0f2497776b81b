/*
 * Koin definition returning a new ChatHistoryStore per call; scope and parameters go unused.
 */
package app.di2

import chat2.ChatHistoryStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatHistoryStoreDefinition :
    Function2<Scope, ParametersHolder, ChatHistoryStore> by({ scope, _ ->
        ChatHistoryStore()
    })
