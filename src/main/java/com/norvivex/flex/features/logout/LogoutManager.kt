/*
 * Starts a logout for the current user: stores the user's allowSettings value as lock config, then
 * either asks for a password or logs out at once.
 */
package com.norvivex.flex.features.logout

import android.content.Context
import app.dialog.DialogManager
import app.di.AppComponentHolder
import app.model2.allowSettings
import app.model2.isConstantEnabled
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import connection.ConnectionManager

class LogoutManager(private val context: Context) {

    private val logoutHelper: SettingsStore = SettingsStore(context)

    fun logout() {
        val user = AppComponentHolder.getModule(UserManager::class.java)
            .currentUser

        logoutHelper.setLockConfig(user.allowSettings.value)

        // When isConstantEnabled is set, logout waits for PasswordDialog to confirm the password;
        // otherwise it disconnects and logs out immediately.
        if (user.isConstantEnabled) {
            AppComponentHolder
                .getModule(DialogManager::class.java)
                .addDialogWithoutBundle(PasswordDialog::class.java)
        } else {
            AppComponentHolder
                .getModule(ConnectionManager::class.java)
                .disconnect()
            PasswordDialog.logout(context)
        }
    }

}
