/*
 * Acts on a version check result given as a pair of update flag and new version name. When an
 * update is needed it posts ItemClickLambda to the event bus, stops the service and opens the
 * version checker with a forced download of that version. Otherwise it connects to the server if
 * permissions are granted, or sets error code 6 on the view model.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import com.norvivex.flex.features.versionchecker.ForceDownloadLogLambda
import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import app.analytics.AutoTagLogger

internal class VersionCheckHandler(private val owner: ConnectionViewModel, private val forceQrCode: Boolean) : (Pair<Boolean, String>) -> Unit {
    private val requestCode = 6

    override fun invoke(pair: Pair<Boolean, String>) {
        AutoTagLogger.debug(VersionUpdateLog(pair))
        val (update, newVersion) = pair
        if (update) {
            AutoTagLogger.debug(LogoutForceUpdateMessage)
            owner.eventBus.useFeature(ItemClickLambda)
            owner.stopNorvivexService()
            val context = owner.app
            AutoTagLogger.debug(ForceDownloadLogLambda)
            context.startActivity(Intent(context, VersionCheckerActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses a version checker already on top rather than
                // stacking another; NEW_TASK is needed because the start comes from owner.app
                // rather than from an activity.
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // forceQrCode comes from the constructor and is passed through unchanged.
                putExtra("FORCE_CONNECT_BY_QR_CODE", forceQrCode)
                putExtra("FORCE_DOWNLOAD", true)
                putExtra("VERSION_NAME", newVersion)
            })
        } else {
            val flag = requestCode
            AutoTagLogger.debug(CheckPermissionLabel)
            // The connection is attempted only when permissions are present; otherwise the error
            // code is the only signal.
            if (owner.permissions.hasPermissions())
                owner.connectServer()
            else owner.errorCode.value = flag
        }
    }
}
