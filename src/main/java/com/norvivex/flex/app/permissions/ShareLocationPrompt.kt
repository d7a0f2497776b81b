/*
 * Callable that decides, from the host activity, how to ask for fine location. It does nothing
 * once the share_location_prominent_disclosure preference is true or the permission is already
 * granted. It makes a direct system request when no rationale is due and the first ask is past,
 * and otherwise opens ProminentDisclosureActivity. The direct request uses code 0 on the host
 * activity, so that activity's onRequestPermissionsResult receives it.
 */
package com.norvivex.flex.app.permissions

import app.analytics.logDebug
import android.Manifest
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norvivex.flex.SettingsStore

class ShareLocationPrompt(private val activity: AppCompatActivity) : () -> Unit {

    override fun invoke() {
        val prominentDisclosureActivity = ProminentDisclosureActivity.Companion
        val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale()
        val isFirstTimeLocationPermissionAsked = SettingsStore(activity).isFirstTimeLocationPermissionAsked()
        // Reads false when the key has never been written, so the prompt proceeds.
        val isShareLocationProminentDisclosureShown = SettingsStore(activity).prefs.getBoolean("share_location_prominent_disclosure", false)
        logDebug {
            "showShareLocationProminentDisclosure" +
                    " shouldShow=${shouldShowRequestPermissionRationale}" +
                    " first=$isFirstTimeLocationPermissionAsked" +
                    " shown=$isShareLocationProminentDisclosureShown"
        }

        if(isShareLocationProminentDisclosureShown)
            return

        //0 == PERMISSION_GRANTED
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == 0)
            logDebug { "permission is granted" }
        else {
            if(!shouldShowRequestPermissionRationale && !isFirstTimeLocationPermissionAsked)
                requestPermission(prominentDisclosureActivity.getLocationPermissions())
            else {
                val intent = Intent(activity, ProminentDisclosureActivity::class.java)
                // SINGLE_TOP reuses a ProminentDisclosureActivity already at the top of the task
                // instead of stacking a second one.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(intent)
            }
        }
    }

    private fun shouldShowRequestPermissionRationale() = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun requestPermission(permissions: Array<String>) {
        logDebug { "requestPermission" }
        ActivityCompat.requestPermissions(activity, permissions, 0)
    }
}
