/*
 * Koin definition that builds a ChatSearchRepository from the unqualified DownloadTask binding,
 * used as its channel source, and the UserManager binding, used as its user store.
 */
package app.di2

import app.channel.DownloadTask
import app.channels2.ChatSearchRepository
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatSearchRepositoryDefinition : Function2<Scope, ParametersHolder, ChatSearchRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatSearchRepository =
        ChatSearchRepository(
            channelSource = scope.get(DownloadTask::class, null, null),
            userStore = scope.get(UserManager::class, null, null),
        )
}
