/*
 * Gathers the runtime permissions, the battery-optimization exemption and the overlay permission
 * the app needs, then closes itself once each pending request has been answered. onCreate asks
 * getMissingPermissions for denied permissions and requests them, may open the system
 * battery-optimization prompt, and requests the overlay when settings require it. The
 * runtime-permission answer arrives in onRequestPermissionsResult and the overlay answer in
 * onActivityResult. Either path disconnects the ConnectionManager when something is refused.
 * pendingFinish carries, from onCreate to onActivityResult, whether runtime permissions were
 * already granted, so the overlay path finishes only when no permission dialog is open.
 */
package com.norvivex.flex.app.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.core.app.ActivityCompat
import connection.ConnectionManager
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.OverlayPermissionCallback
import com.norvivex.flex.SettingsStore
import app.di.AppComponentHolder
import app.ui.support.isCustomBuild
import app.analytics.AutoTagLogger
import alerts.BatteryOptimizationLog
import alerts.OverlayPermissionRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PermissionsActivity : Activity(), KoinComponent {
    /**
     * Set only when onCreate found no missing runtime permission; otherwise
     * onRequestPermissionsResult is the one that finishes.
     */
    private var pendingFinish = false
    private val settings by inject<AppSettings2>()

    /**
     * Only OVERLAY_PERMISSION_REQ_CODE is handled; any other request code leaves the activity
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AutoTagLogger.info { "onActivityResult" }
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            OVERLAY_PERMISSION_REQ_CODE -> {
                // When the overlay is not required the result counts as granted, so control falls
                // through to the pendingFinish check.
                val permissionIsGranted = if (settings.isOverlayRequired) {
                    AppConfig.isOverlayGranted(this)
                } else {
                    true
                }
                if (!permissionIsGranted) {
                    AutoTagLogger.debug { "onActivityResult disconnect: overlay permission is not granted" }
                    // The !! throws if AppComponentHolder has no component yet; a refused overlay
                    // drops the connection before the screen closes.
                    AppComponentHolder.component!!.getComponent(ConnectionManager::class.java).disconnect()
                    finish()
                    return
                }
                if (pendingFinish) {
                    finish()
                }
            }
        }
    }

    /**
     * Only the runtime-permission and overlay requests set checkLater; the battery prompt is fired
     * without waiting, so checkLater alone decides whether the activity finishes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate disBatOpt=${settings.isBatteryOptimizationIgnored ?: false}" }
        super.onCreate(savedInstanceState)

        var checkLater = false

        val missingPermissions = getMissingPermissions(this)
        if (missingPermissions != null) {
            // Android 6.0 - request permissions
            ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), PERMISSION_REQ_CODE)
            // The activity must stay open to receive onRequestPermissionsResult, which finishes
            // it.
            checkLater = true
        } else {
            // Permissions already granted
            pendingFinish = true
        }

        // check if the feature is enabled and android os is Android 6 or above
        if ((settings.isBatteryOptimizationIgnored ?: false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reached only when the setting is true (null counts as false) and the API level is 23
            // or higher, where isIgnoringBatteryOptimizations exists.
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            AutoTagLogger.debug(BatteryOptimizationLog(powerManager, this))
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:" + packageName)
                // Started with startActivity rather than for a result, so this prompt never sets
                // checkLater or delays finish.
                startActivity(intent)
            }
        }

        if (settings.isOverlayRequired) {
            val overlayPermissionIsGranted
                    = if (settings.isOverlayRequired)
                AppConfig.isOverlayGranted(this)
            else
                true
            // Only a missing overlay triggers a request; onActivityResult handles answers carrying
            // OVERLAY_PERMISSION_REQ_CODE.
            if (!overlayPermissionIsGranted) {
                AppConfig.requestOverlayPermission(OverlayPermissionRequest(this), OverlayPermissionCallback)
                checkLater = true
            }

            // checkLater is false here only when runtime permissions and overlay are both already
            // granted, so nothing is pending.
            if (!checkLater) {
                AutoTagLogger.debug { "all permissions are already granted including overlay permission" }
                finish()
                return
            }
        } else {
            AutoTagLogger.debug { "all permissions are already granted" }
            // Without an overlay requirement, the activity closes at once unless the runtime
            // permission dialog was launched.
            if (!checkLater) {
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        AutoTagLogger.info { "onRequestPermissionsResult" }
        // Each denied entry logs and calls disconnect, so two denials mean two disconnect calls;
        // an empty grantResults, as on a cancelled request, disconnects nothing.
        grantResults.withIndex().forEach { pair ->
            if (pair.value != PackageManager.PERMISSION_GRANTED) {
                AutoTagLogger.debug { "onRequestPermissionsResult disconnect: permission ${permissions[pair.index]} is not granted" }
                AppComponentHolder.component!!.getComponent(ConnectionManager::class.java).disconnect()
            }
        }
        // Finishes for every request code and every outcome, including a full grant.
        finish()
    }

    companion object {
        /**
         * Request code passed to requestPermissions in onCreate; onRequestPermissionsResult does
         * not check it.
         */
        private const val PERMISSION_REQ_CODE = 0
        const val OVERLAY_PERMISSION_REQ_CODE = 1

        // The list of all required permissions for the Android app
        @SuppressLint("InlinedApi")
        private val requiredPermissions =
            arrayListOf<String>(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.INTERNET,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.DISABLE_KEYGUARD,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.NFC,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY
            ).apply {
                // The list is built once, when the companion object is initialised, so
                // isCustomBuild() and the API level are read once per process. Example: a
                // non-custom build on API 33 gets the 15 base entries plus SMS and fine location,
                // three Bluetooth and sensor entries, POST_NOTIFICATIONS and three READ_MEDIA
                // entries, 24 in all.
                if (!isCustomBuild()) {
                    add(Manifest.permission.SEND_SMS)
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                // Storage entries depend on API level: write up to 29, read below 33, granular
                // media reads from 33 on. Of these, API 30 to 32 gets only READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                // API 31 and up use the split Bluetooth permissions; older versions use the legacy
                // pair.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    add(Manifest.permission.BLUETOOTH_SCAN)
                    add(Manifest.permission.BLUETOOTH_CONNECT)
                    add(Manifest.permission.HIGH_SAMPLING_RATE_SENSORS)
                } else {
                    add(Manifest.permission.BLUETOOTH_ADMIN)
                    add(Manifest.permission.BLUETOOTH)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    add(Manifest.permission.POST_NOTIFICATIONS)
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    add(Manifest.permission.READ_MEDIA_IMAGES)
                    add(Manifest.permission.READ_MEDIA_VIDEO)
                    add(Manifest.permission.READ_MEDIA_AUDIO)
                }
            }

        /**
         * Used instead in local mode. It drops the phone, camera, NFC, calling, SMS, location,
         * sensor, storage and media permissions and adds CHANGE_WIFI_MULTICAST_STATE.
         */
        @SuppressLint("InlinedApi")
        private val alternatePermissions =
            arrayListOf<String>(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.INTERNET,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.DISABLE_KEYGUARD,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.VIBRATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
            ).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    add(Manifest.permission.BLUETOOTH_SCAN)
                    add(Manifest.permission.BLUETOOTH_CONNECT)
                } else {
                    add(Manifest.permission.BLUETOOTH_ADMIN)
                    add(Manifest.permission.BLUETOOTH)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    add(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

        /**
         * Check if all permissions from [requiredPermissions] (or [alternatePermissions] in local mode) are granted.
         * If any of them is not granted then return not granted ones.
         * If all the permissions are granted then return null.
         *
         * @param context activity context
         * @return not granted permissions or null if all the required permissions are granted
         */
        fun getMissingPermissions(context: Context): List<String>? {
            // Below API 23 permissions are granted at install, so nothing is reported missing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return null
            }

            // Local mode is checked on each call and picks which of the two fixed lists is tested.
            val permissions =
                if (SettingsStore(context).isLocalMode()) alternatePermissions
                else requiredPermissions

            val notGranted = arrayListOf<String>().apply {
                permissions.forEach {
                    // Checks against this process's own pid and uid, giving the app's own grant
                    // state for each entry in list order.
                    val check = context.checkPermission(it, Process.myPid(), Process.myUid())
                    if (check != PackageManager.PERMISSION_GRANTED) add(it)
                }
            }
            // Null, not an empty list, signals that everything is granted; onCreate tests for
            // null.
            return if (notGranted.isEmpty()) {
                null
            } else {
                AutoTagLogger.verbose { "checkPermissions not granted=$notGranted" }
                notGranted
            }
        }
    }
}
