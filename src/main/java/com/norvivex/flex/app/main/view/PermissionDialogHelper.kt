/*
 * Shows a permission dialog that offers to open this app's system settings page.
 */
package com.norvivex.flex.app.main.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norvivex.flex.novatek.R
import app.dialog2.MessageDialog

object PermissionDialogHelper {

    fun showAppSettingsDialog(activity: Activity, appId: String, onDenied: () -> Unit) {
        MessageDialog(
            activity,
            titleRes = R.string.title_dialog_permission,
            ok = R.string.ind_ok,
            onResult = { result ->
                if (result) {
                    // Uses the platform action for the app-details settings screen, with a
                    // "package:<appId>" URI. The URI selects which app's page opens.
                    val intent = Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse(
                            StringBuilder("package:")
                                .append(appId)
                                .toString()
                        )
                    )
                    // The return from settings comes back to the activity's onActivityResult with
                    // request code 11.
                    activity.startActivityForResult(intent, 11)
                } else {
                    // Runs when the user declines the dialog, in place of opening settings.
                    onDenied()
                }
            }
        ).show()
    }
}
