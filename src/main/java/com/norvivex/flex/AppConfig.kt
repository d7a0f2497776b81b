package com.norvivex.flex

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.RestrictionsManager
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import app.util.DeviceIds
import app.util.IntentUtils
import java.security.MessageDigest

/**
 * The configuration behind AppSettings2, read from the device and from the settings: the start
 * flags (overlay permission, battery optimisation) are kept in the app's preferences under the
 * keys of the settings screen.
 */
class AppConfig(private val context: Context, private val settings: SettingsStore) : AppSettings2 {

    private val prefs: SharedPreferences
        get() = settings.getPreferences(context)

    override val appId: String
        get() = context.packageName

    override val isOverlayRequired: Boolean
        get() = prefs.getBoolean(KEY_OVERLAY_PERMISSION, true)

    override val isBatteryOptimizationIgnored: Boolean?
        get() = if (prefs.contains(KEY_DISABLE_BATTERY_OPTIMIZATION)) prefs.getBoolean(KEY_DISABLE_BATTERY_OPTIMIZATION, true) else null

    /**
     * The stored overlay flag, or null when the start has not decided it yet.
     */
    val status: Boolean?
        get() = if (prefs.contains(KEY_OVERLAY_PERMISSION)) prefs.getBoolean(KEY_OVERLAY_PERMISSION, true) else null

    /**
     * Stores the battery optimisation flag's default (asked for) when it was never set, before the
     * overlay flag is turned on.
     */
    fun prepare() {
        if (!prefs.contains(KEY_DISABLE_BATTERY_OPTIMIZATION)) {
            prefs.edit().putBoolean(KEY_DISABLE_BATTERY_OPTIMIZATION, true).apply()
        }
    }

    /**
     * Turns asking for the overlay permission on or off.
     */
    fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_OVERLAY_PERMISSION, enabled).apply()
    }

    override fun getStartDestination(): String = appId

    /** The application id the login screen is opened in ([getStartDestination]). */
    fun getLaunchTarget(): String = getStartDestination()

    override fun isUndefinedScreen(): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
            Configuration.SCREENLAYOUT_SIZE_UNDEFINED

    override fun isSmallScreen(): Boolean = IntentUtils.isSmallScreen(context)

    override fun hasNoScreen(): Boolean = isUndefinedScreen()

    override fun isModernTlsRequired(): Boolean = settings.getTlsVersion(TLS_1_2) == TLS_1_2

    override fun requiresSpecialPermissions(): Boolean = isOverlayRequired

    override val port: Int
        get() = settings.getPort()

    override fun protocolVersion(): Int = PROTOCOL_VERSION

    override fun getVersionCode(): Int = PROTOCOL_VERSION shr 16

    @Suppress("DEPRECATION")
    override fun appVersionName(full: Boolean): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val name = info.versionName ?: ""
        return if (full) "$name (${info.versionCode})" else name
    }

    @Suppress("DEPRECATION")
    override fun buildVersion(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()

    override fun getDeviceId(): String = DeviceIds.getDeviceId2(context)

    override fun isPartnerBuild(): Boolean = false

    override fun isWhiteLabel(): Boolean = false

    override fun connectionFlag(): Boolean = false

    /**
     * True when a device management app has set a configuration for this app (managed app
     * restrictions); the settings screen then keeps the floating widget as it is set.
     */
    fun isRestricted(): Boolean =
        (context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?)
            ?.applicationRestrictions?.isEmpty == false

    /**
     * True when this app is the device or profile owner of the device.
     */
    fun isManaged(): Boolean {
        val policy = context.getSystemService(DevicePolicyManager::class.java) ?: return false
        return policy.isDeviceOwnerApp(context.packageName) || policy.isProfileOwnerApp(context.packageName)
    }

    companion object {
        private const val KEY_OVERLAY_PERMISSION = "overlay_permission"
        private const val KEY_DISABLE_BATTERY_OPTIMIZATION = "disable_battery_optimization"
        private const val TLS_1_2 = "TLSv1.2"

        /** The address of the privacy policy the settings screen opens (app_privacy_policy_url). */
        fun getAppPolicyUrl(context: Context): String =
            context.getString(com.norvivex.flex.novatek.R.string.app_privacy_policy_url)

        /** The permission a receiver of the app's broadcasts to the Flex system must hold. */
        const val PERMISSION = "com.norvivex.flex.BROADCASTS.FROM_FLEX"

        /** Protocol version 5.5.0 of the server link. */
        private const val PROTOCOL_VERSION = (5 shl 16) or (5 shl 8)

        /**
         * True when one of the app's signing certificates has the SHA-256 digest [key] (hex). An
         * empty key matches nothing.
         */
        @Suppress("DEPRECATION")
        fun isValidFor(context: Context, key: String): Boolean {
            if (key.isEmpty()) return false
            val signatures = try {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } ?: return false
            return signatures.any { signature ->
                val digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                digest.joinToString("") { "%02x".format(it) }.equals(key, ignoreCase = true)
            }
        }

        /**
         * Before Android 6 the overlay permission is granted at install.
         */
        fun isOverlayGranted(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

        /**
         * The special permissions are those granted on a system settings page rather than at
         * runtime: drawing over other apps.
         */
        fun hasSpecialPermissions(context: Context): Boolean = isOverlayGranted(context)

        /**
         * Opens the system page through [request] where the permission can be granted; before
         * Android 6 there is nothing to ask and [onGranted] runs at once.
         */
        fun requestOverlayPermission(request: () -> Unit, onGranted: () -> Unit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) request() else onGranted()
        }
    }
}
