/*
 * Turns lock task (kiosk) mode on or off for an activity. Enabling does nothing when the device
 * already reports the locked state. Otherwise, if the app is device owner, it allows lock task for
 * its own package with the system info feature, and then it starts lock task if the package is
 * permitted. Disabling acts only in the locked state. It stops lock task and then either clears
 * the features and package list as device owner or shows a toast saying no device owner is set.
 */
package kiosk

import android.app.Activity
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.analytics.AutoTagLogger
import app.ui.support.getActivityManager
import app.ui.support.getDevicePolicyManager
import app.ui.support.showToastRes
import com.norvivex.flex.DeviceAdminReceiver
import com.norvivex.flex.novatek.R

@RequiresApi
class LockTaskController {

    fun setLockTaskEnabled(targetActivity: Activity, enable: Boolean) {
        if (enable) {
            val lockTaskManager = targetActivity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

            AutoTagLogger.debug {
                "enable packageName=${targetActivity.packageName} isDeviceOwner=${lockTaskManager.isDeviceOwnerApp(targetActivity.packageName)}"
            }
            // Lock task mode state is only available from API 23; older devices report a plain flag
            val isNotLocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LOCK_TASK_MODE_PINNED counts as not locked here, so a pinned screen still goes
                // through the enable steps.
                targetActivity.getActivityManager().lockTaskModeState != ActivityManager.LOCK_TASK_MODE_LOCKED
            } else {
                @Suppress("DEPRECATION")
                !targetActivity.getActivityManager().isInLockTaskMode
            }
            if (isNotLocked) {
                val compName = DeviceAdminReceiver.componentName(targetActivity)
                AutoTagLogger.debug { "enable component=${compName}" }

                val devicePolicyManager = targetActivity.getDevicePolicyManager()
                val compName1 = DeviceAdminReceiver.componentName(targetActivity)
                if (devicePolicyManager.isDeviceOwnerApp(targetActivity.packageName)) {
                    // Once a device owner lists the package here, isLockTaskPermitted returns true
                    // for it, so this call has to come before the check below.
                    devicePolicyManager.setLockTaskPackages(compName1, arrayOf(targetActivity.packageName))
                    devicePolicyManager.setLockTaskFeatures(compName1, DevicePolicyManager.LOCK_TASK_FEATURE_SYSTEM_INFO)
                }

                // A package that is not permitted starts nothing and gets no message.
                if (lockTaskManager.isLockTaskPermitted(targetActivity.packageName)) {
                    AutoTagLogger.debug { "enable startLockTask" }

                    targetActivity.startLockTask()
                }
            }
        } else {
            AutoTagLogger.debug { "disable" }

            // Only the full locked state is undone here, and pinned mode is left as it is.
            if (targetActivity.getActivityManager().lockTaskModeState == ActivityManager.LOCK_TASK_MODE_LOCKED) {
                targetActivity.stopLockTask()

                val dpm = targetActivity.getDevicePolicyManager()
                val compName = DeviceAdminReceiver.componentName(targetActivity)
                if (dpm.isDeviceOwnerApp(targetActivity.packageName)) {
                    dpm.setLockTaskFeatures(compName, DevicePolicyManager.LOCK_TASK_FEATURE_NONE)
                    targetActivity.getDevicePolicyManager().setLockTaskPackages(compName, arrayOf())
                } else {
                    targetActivity.showToastRes(R.string.device_owner_is_not_set, Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
