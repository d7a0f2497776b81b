package com.norvivex.flex.app.permissions.background_location

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.analytics.AutoTagLogger
import org.koin.android.ext.android.inject
import com.norvivex.flex.SettingsStore
import app.callback.Trigger
import org.koin.core.component.KoinComponent
import ui.actions.ActionCallbackHandler

/**
 * The class only loads on Android 10 and later, where background location became its own runtime
 * permission separate from foreground location.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class BackgroundLocationPermissionFragment : YesNoEditDialogFragment(), KoinComponent {

    private val permissionSettings: SettingsStore by inject()

    internal val backgroundLocationCheck: Lazy<Trigger> = inject()

    /**
     * The launcher must be registered when the fragment is created, before it is started, so it is
     * set up as a field here; the result is handled by [ActionCallbackHandler].
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        ActionCallbackHandler(this, 0).onActivityResult(isGranted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitleFromResource(0)
        setMessageFromResource(R.string.dialog_background_location_permission_message)

        showCheckbox(R.string.dialog_background_location_permission_dont_ask_again)

        setupOkButton(R.string.dialog_background_location_permission_accept) { _, checkBoxState ->
            permissionSettings.setShowBackgroundLocationPermissionDialog(!checkBoxState)

            permissionLauncher.launch(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )

            // The dialog is removed from the manager after the request is launched; the flag is
            // left set, so this session queues no second request.
            AppComponentHolder.component!!.getComponent(DialogManager::class.java).removeDialog(javaClass)
        }

        setupCancelButton(R.string.dialog_background_location_permission_decline) { checkBoxState ->
            permissionSettings.setShowBackgroundLocationPermissionDialog(!checkBoxState)

            // Declining clears the flag as well as removing the dialog, so a later check may queue
            // it again if requests are still enabled.
            onDeclined()
        }
    }

    companion object {

        // Set while the dialog is queued or shown, so it is requested only once
        @JvmField
        @Volatile
        var backgroundPermissionRequested = false

        /** Once the permission request has an answer, the dialog is done. */
        fun onResultHandled() {
            AppComponentHolder.component!!.getComponent(DialogManager::class.java)
                .removeDialog(BackgroundLocationPermissionFragment::class.java)
        }

        fun onDeclined() {
            // The flag is cleared before the dialog is removed so that a check running meanwhile
            // can queue it again.
            backgroundPermissionRequested = false

            AppComponentHolder.component!!.getComponent(DialogManager::class.java)
                .removeDialog(BackgroundLocationPermissionFragment::class.java)
        }
    }

    /**
     * Log text of the permission request's answer.
     */
    class ResultLogLambda(private val isGranted: Boolean?) : () -> String {
        override fun invoke(): String = "background location permission: onResult: isGranted=$isGranted"
    }
}
