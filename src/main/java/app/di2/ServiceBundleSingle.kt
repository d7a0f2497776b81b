/*
 * Koin definition that assembles MessageService2 entirely from AppComponentHolder. It fetches five
 * collaborators by class instead of taking them from the Koin scope, which is never read.
 */
package app.di2

import app.chat3.MessageService2
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.provider.UserManager
import connection.ConnectionApi
import io.AudioCodec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceBundleSingle : (Scope, ParametersHolder) -> MessageService2 {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageService2 {
        // Each getModule call is keyed by a Class object. The arguments are positional, so their
        // order must match the MessageService2 constructor.
        return MessageService2(
            AppComponentHolder.getModule(ConnectionApi::class.java),
            AppComponentHolder.getModule(FeatureManager::class.java),
            AppComponentHolder.getModule(AudioCodec::class.java),
            AppComponentHolder.getModule(UserManager::class.java),
            AppComponentHolder.getModule(DownloadTask::class.java)
        )
    }
}
