/*
 * Runs after a correct password: sends the logout request, disconnects, closes the password
 * dialog, then records the logout and notifies the service.
 */
package com.norvivex.flex.features.logout

import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.logout.LogoutMenuItem
import app.logout.LogoutRequestHandler
import connection.ConnectionManager

class LogoutAction(private val dialog: PasswordDialog) : (Boolean) -> Unit {

    override fun invoke(passOk: Boolean) {
        FeatureHelper2(LogoutMenuItem::class.java)
            .useFeature(LogoutRequestHandler)

        AppComponentHolder.getModule(ConnectionManager::class.java)
            .disconnect()

        dialog.dialogManager.removeDialog(PasswordDialog::class.java)

        // requireContext throws if the dialog is no longer attached.
        PasswordDialog.logout(dialog.requireContext())
    }

}
