/*
 * Context extensions that wrap platform calls in API-level branches and null checks: receiver
 * registration, LocalBroadcastManager send and register, system-service lookups, colour lookup,
 * styled-attribute reading and toasts. The functions keep no state. getToFlexAction derives a
 * permission string from the package name, and registerReceiverWithAction reuses it.
 */
@file:JvmName("ContextExtensionsKt")

package app.ui.support

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.TypedArray
import android.os.Build
import android.os.Environment
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File

fun Context.getToFlexAction(): String {
    val packageName: String = applicationContext.packageName
    return when {
        // Example: com.norvivex.flex.ptt.x gets the ptt action, while com.norvivex.flex.ptt100
        // contains ptt100 and gets the default one.
        packageName.startsWith("com.norvivex.flex.ptt") &&
            (!packageName.contains("ptt100")) -> "com.norvivex.flex.ptt.BROADCASTS.TO_FLEX"
        else -> "com.norvivex.flex.BROADCASTS.TO_FLEX"
    }
}

fun Context.registerStatsReceiver(
    intentFilter: IntentFilter?
): Intent? {
    // The receiver unregisters itself on its first broadcast; the result is whatever sticky intent
    // registerReceiver returns, or null.
    val receiver = SelfUnregisteringReceiver(this)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 an export flag is passed, and this receiver is not exported.
        registerReceiver(receiver, intentFilter, "android.permission.BATTERY_STATS", null, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver, intentFilter, "android.permission.BATTERY_STATS", null)
    }
}

fun Context.getColorCompat(
    @ColorRes colorRes: Int
): Int {
    return when {
        // Context.getColor exists from API 23; older levels fall back to the deprecated Resources
        // call.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> getColor(colorRes)
        else -> resources.getColor(colorRes)
    }
}

/** [Context.getColorCompat] with the context passed first. */
@JvmName("getColorCompatOf")
fun getColorCompat(
    context: Context,
    @ColorRes colorRes: Int
): Int = context.getColorCompat(colorRes)

fun Context.getExternalDirectory(
    subdirectory: String?
): File? {
    // The storage state is only logged; the directory is returned regardless, and
    // getExternalFilesDir may return null.
    Log.v("FileUtils", "getDirectory " + Environment.getExternalStorageState())
    return getExternalFilesDir(subdirectory)
}

fun Context.withTypedArray(
    attributeSet: AttributeSet?,
    attrs: IntArray?,
    block: TypedArray.() -> Unit
) {
    // A null attrs throws NullPointerException here; both style defaults are 0.
    val typedArray = obtainStyledAttributes(attributeSet, attrs!!, 0, 0)
    // The array is recycled in finally even when block throws, so block must not keep it.
    try {
        typedArray.block()
    } finally {
        typedArray.recycle()
    }
}

fun Context.isServiceRunning(
    targetService: Class<*>
): Boolean {
    // Int.MAX_VALUE asks for every reported service, and class names must match exactly.
    val runningServices = (getSystemService("activity") as android.app.ActivityManager)
        .getRunningServices(Int.MAX_VALUE)
    return runningServices.any { it.service.className == targetService.name }
}

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    intentFilter: IntentFilter?
): Intent? {
    return when {
        // The receiver is exported from API 33, so broadcasts from other apps can reach it.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        else -> registerReceiver(receiver, intentFilter)
    }
}

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverWithPermission(
    receiver: BroadcastReceiver,
    intentFilter: IntentFilter,
    permission: String?
): Intent? {
    return when {
    // A non-null permission limits senders to apps holding it.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> registerReceiver(receiver, intentFilter, permission, null, Context.RECEIVER_EXPORTED)
    else -> registerReceiver(receiver, intentFilter, permission, null)
    }
}

fun Context.registerLocalReceiver(
    receiver: BroadcastReceiver?,
    intentFilter: IntentFilter
) {
    receiver?.let { LocalBroadcastManager.getInstance(this).registerReceiver(it, intentFilter) }
}

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverWithAction(
    receiver: BroadcastReceiver,
    intentFilter: IntentFilter
): Intent? {
    return when {
        // The string from getToFlexAction is used as the required broadcaster permission.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> registerReceiver(
            receiver,
            intentFilter,
            getToFlexAction(),
            null,
            2
        )
        // API 23 to 32 use the same permission without flags; below API 23 no permission is
        // required.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> registerReceiver(
            receiver,
            intentFilter,
            getToFlexAction(),
            null
        )
        else -> registerReceiver(receiver, intentFilter)
    }
}

fun Context.sendLocalBroadcast(intent: Intent?) {
    // A null intent throws NullPointerException, unlike sendBroadcastSafe, which ignores it.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent!!)
}

fun Context.unregisterLocalReceiver(
    receiver: BroadcastReceiver?
) {
    if (receiver != null) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}

fun Context.getActivityManager(): ActivityManager {
    // The literal "activity" equals Context.ACTIVITY_SERVICE, as "device_policy" below equals
    // DEVICE_POLICY_SERVICE.
    return getSystemService("activity") as ActivityManager
}

fun Context.getDevicePolicyManager(): DevicePolicyManager {
    return getSystemService("device_policy") as DevicePolicyManager
}

/**
 * Sends [intent] as a plain broadcast; does nothing when it is null.
 */
fun Context.sendBroadcastSafe(intent: Intent?) {
    if (intent == null) return
    sendBroadcast(intent)
}

/**
 * Shows a toast message constructed from a string resource.
 */
fun Context.showToast(
    @StringRes messageId: Int,
    duration: Int
) {
    Toast.makeText(this, messageId, duration).show()
}

/**
 * Shows a toast message for [text].
 */
fun Context.showToast(
    text: String,
    duration: Int
) {
    Toast.makeText(this, text, duration).show()
}
