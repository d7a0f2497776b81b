/*
 * Drives the fine-location permission flow for subclasses: requestLocationPermission or
 * checkLocationPermission either reports an existing grant, sends a system request, or first shows
 * a rationale dialog whose OK button leads to that request. Requests use code 0, which only
 * onRequestPermissionsResult handles, and outcomes reach subclasses only through callback. Because
 * settings is created in onCreate, every entry point needs onCreate to have run first.
 */
package com.norvivex.flex.app.permissions

import app.analytics.logDebug
import app.analytics.logError
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import app.dialog2.MessageDialog
import app.disclosure.LocationApi29Log
import app.disclosure.LocationPermissionLog
import app.disclosure.LocationViewModel
import app.disclosure.PermissionGrantedApi29Log
import app.disclosure.PermissionGrantedLog
import app.disclosure.PermissionsObserver
import app.disclosure.ShowInContextUiLog
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseLocationPermissionActivity : BaseFlexActivity() {

    /**
     * Reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var settings: SettingsStore
        private set
    val viewModel by viewModel<LocationViewModel>()

    interface PermissionCallback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    /**
     * When null, grant and denial notifications are dropped, though requests and dialogs still
     * run.
     */
    var callback: PermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings = SettingsStore(this)
        viewModel.grantResults.observe(this, PermissionsObserver(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        logDebug { "onRequestPermissionsResult" }
        // Only code 0 from requestPermissions is handled here; other codes reach just the
        // superclass.
        if (requestCode == 0) {
            if (settings.isFirstTimeLocationPermissionAsked()) {
                // Writes false only while isFirstTimeLocationPermissionAsked still returns true,
                // and only after a system request has been answered.
                settings.prefs.edit {
                    putBoolean("first_time_location_permission_asked", false)
                }
            }

            var allGranted = true
            // Stops at the first denied entry, so onPermissionDenied fires at most once; for
            // example, grants [0, -1] log index 1 and report a denial. An empty grantResults
            // leaves allGranted true and reports a grant.
            for (i: Int in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    logError { "LPA onRequestPermissionsResult: permission ${permissions[i]} is not granted" }
                    callback?.onPermissionDenied()
                    break
                }
            }

            if (allGranted)
                callback?.onPermissionGranted()

            // Runs after either outcome, whether or not a callback is set.
            viewModel.refreshLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshLocation()
    }

    fun checkLocationPermission(
        @StringRes messageRes: Int,
        @StringRes positiveRes: Int,
        @StringRes negativeRes: Int,
        permission: String,
        alwaysPermission: Boolean = false
    ) {
        // Always checks ACCESS_FINE_LOCATION, whatever permission is passed in.
        val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale()
        val firstTimePermission = settings.isFirstTimeLocationPermissionAsked()

        logDebug(LocationPermissionLog(shouldShowRequestPermissionRationale, alwaysPermission, firstTimePermission))

        //0 == PERMISSION_GRANTED
        if (ContextCompat.checkSelfPermission(this, permission) == 0) {
            logDebug(PermissionGrantedLog)
            callback?.onPermissionGranted()
        } else {
            // Requests directly only when no rationale is due and the first ask is past. If either
            // flag is true the dialog is shown, so rationale false with first-time true still
            // shows it.
            if (!shouldShowRequestPermissionRationale && !firstTimePermission)
                requestPermissions(arrayOf(permission))
            else {
                // messageRes becomes the single feature name, and negativeRes becomes the summary
                // format string.
                val resources = IntArray(1) { messageRes }
                showRationaleDialog(resources, negativeRes, arrayOf(permission))
            }
        }
    }

    /**
     * R and above use foreground_location_summary as the summary, while Q and below use
     * background_location_summary; every branch asks for ACCESS_FINE_LOCATION.
     */
    fun requestLocationPermission(@StringRes dialogTitleRes: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            checkLocationPermission(dialogTitleRes, R.string.location_dialog_title, R.string.foreground_location_summary, Manifest.permission.ACCESS_FINE_LOCATION)
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Repeats the checkLocationPermission decision inline so this path logs the Api29
            // variants.
            val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale()
            val firstTimePermission = settings.isFirstTimeLocationPermissionAsked()

            logDebug(LocationApi29Log(shouldShowRequestPermissionRationale, false, firstTimePermission))

            //0 == PERMISSION_GRANTED
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0){
                logDebug(PermissionGrantedApi29Log)
                callback?.onPermissionGranted()
            }
            else {
                if (!shouldShowRequestPermissionRationale && !firstTimePermission)
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                else
                    showRationaleDialog(intArrayOf(dialogTitleRes), R.string.background_location_summary, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }

        } else
            checkLocationPermission(dialogTitleRes, R.string.location_dialog_title, R.string.background_location_summary, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Code 0 matches the filter in onRequestPermissionsResult; the result arrives later, after the
     * system dialog closes.
     */
    fun requestPermissions(permissions: Array<String>) {
        logDebug { "requestPermission" }
        ActivityCompat.requestPermissions(this, permissions,
            0
        )
    }

    fun showRationaleDialog(@StringRes featureResId: IntArray, @StringRes summaryResId: Int, permissions: Array<String>) {
        logDebug(ShowInContextUiLog)
        // A single feature is inserted as is and several are joined, so ids for Maps and Trips
        // give "Maps, Trips" as the format argument.
        val resources = featureResId.map { getString(it) }
        val summary =
            if(featureResId.size == 1)
                getString(summaryResId, resources[0])
            else
                getString(summaryResId, resources.joinToString(separator = ", "))

        // OK sends the system request for the same permissions. Declining reports a denial without
        // making a request, so the first-time flag is not written.
        MessageDialog(this, message = summary, titleRes = R.string.location_dialog_title, messageRes = 0,
            ok = R.string.answer_next,
            cancel = R.string.answer_no_thanks,
            onResult = { res:Boolean ->
                if(res)
                    requestPermissions(permissions)
                else
                    callback?.onPermissionDenied()
            }).show()
    }

    private fun shouldShowRequestPermissionRationale() : Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
