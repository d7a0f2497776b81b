/*
 * Decides whether lone worker protection may run: the config flag and the current user's
 * permission must both hold.
 */
package app.context

import app.di.ServiceHost
import app.config.flags.ConfigStore
import app.model2.isLoneWorkerAllowed
import app.provider.UserManager
import kotlin.jvm.JvmStatic

object LwpChecker {

    @JvmStatic
    fun isLwpAllowed(serviceManagers: ServiceHost): Boolean {
        // A missing ConfigStore counts as false, but a store whose getBoolean returns null makes
        // the !! throw.
        val lwpAllowed = serviceManagers.getComponent(ConfigStore::class.java)
            ?.let { it.getBoolean("allow_lwp")!! } ?: false
        // A missing UserManager yields null, which fails the == true test.
        if (lwpAllowed &&
                serviceManagers.getComponent(UserManager::class.java)
                    ?.let { it.currentUser.isLoneWorkerAllowed } == true) {
            return true
        }

        return false
    }
}
