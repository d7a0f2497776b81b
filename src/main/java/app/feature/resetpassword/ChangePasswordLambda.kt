/*
 * Sends a password change for the current user. It fetches the connection service and the user
 * manager, puts both passwords under old_ps and new_ps, and sends them under CHANGE_ACTION.
 */
package app.feature.resetpassword

import app.notification.ConnectionService
import app.di.AppComponentHolder
import app.provider.UserManager

class ChangePasswordLambda(
    private val oldPassword: String,
    private val newPassword: String
) : (ResetPasswordFeature) -> Unit {
    override fun invoke(feature: ResetPasswordFeature) {
        val connectionService = AppComponentHolder.get(ConnectionService::class.java)
        val userManager = AppComponentHolder.get(UserManager::class.java)
        val user = userManager?.currentUser
        val config = hashMapOf("old_ps" to oldPassword, "new_ps" to newPassword)

        // Nothing is sent if the connection service lookup returns null.
        connectionService?.sendWithConfig(user, ResetPasswordFeature.CHANGE_ACTION, config)
    }
}
