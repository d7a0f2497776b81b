/*
 * Queues the background-location permission dialog when it is run, and refreshes the indoor
 * location source when performed. The dialog is queued only on Android Q or later, only when
 * isNovatekDefault() is false, only when the settings store allows it and only while the
 * permission is missing. A static flag on the fragment stops the dialog from being queued twice.
 */
package com.norvivex.flex.app.permissions.background_location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.di.AppComponentHolder
import app.ui.support.isNovatekDefault
import app.dialog.DialogManager
import app.location.IndoorLocationSource
import com.norvivex.flex.SettingsStore
import app.callback.Trigger

class BackgroundLocationCheck(
    private val context: Context,
    private val permissionSettings: SettingsStore,
    private val dialogHost: IndoorLocationSource
) : Trigger {

    override fun invoke() {
        // ACCESS_BACKGROUND_LOCATION is a separate runtime permission only from API 29, so on
        // older releases invoke does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isNovatekDefault()) {
            if (permissionSettings.isBackgroundLocationDialogShown()) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (!BackgroundLocationPermissionFragment.backgroundPermissionRequested) {
                        // The flag is set before queuing, so a repeated invoke skips. In the shown
                        // code it is cleared only by the fragment's decline path.
                        BackgroundLocationPermissionFragment.backgroundPermissionRequested = true

                        AppComponentHolder
                            .getModule(DialogManager::class.java)
                            .addDialogWithoutBundle(BackgroundLocationPermissionFragment::class.java)
                    }
                }
            }
        }
    }

    override fun perform() {
        // This does not check the permission. It only delegates.
        dialogHost.refreshLocation()
    }
}
