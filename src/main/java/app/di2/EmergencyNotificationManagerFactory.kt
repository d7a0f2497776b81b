/*
 * Builds EmergencyNotificationManager from the download task and the user manager in the scope; p1
 * is the Koin scope, and p2, the parameters, is never read.
 */
package app.di2

import app.channel.DownloadTask
import app.emergency6.EmergencyNotificationManager
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyNotificationManagerFactory : Function2<Scope, ParametersHolder, EmergencyNotificationManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmergencyNotificationManager {
        return EmergencyNotificationManager(p1.get(DownloadTask::class, null, null), p1.get(UserManager::class, null, null))
    }
}
