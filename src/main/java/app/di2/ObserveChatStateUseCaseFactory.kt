/*
 * Builds an ObserveChatStateUseCase from the scope's SchedulerProvider and StatusMessageStore.
 * ChatAttachmentViewModelFactory resolves both this use case and the same store type from its own
 * scope.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ObserveChatStateUseCase
import app.shortcuts2.StatusMessageStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ObserveChatStateUseCase
 *
 * Uses SchedulerProvider + StatusMessageStore.
 */
object ObserveChatStateUseCaseFactory : Function2<Scope, ParametersHolder, ObserveChatStateUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveChatStateUseCase {
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        val statusMessageStore = scope.get<StatusMessageStore>(StatusMessageStore::class, null, null)
        // No parameters are read, so every resolution depends only on the scope bindings.
        return ObserveChatStateUseCase(schedulerProvider, statusMessageStore)
    }
}
