package com.norvivex.flex

/**
 * The app's configuration as screens and services read it through Koin: the app id, where the app
 * starts, what kind of screen the device has and which permissions the start asks for.
 */
interface AppSettings2 {
    /**
     * The application id, used as the package of the intents the app builds by class name.
     */
    val appId: String

    /**
     * Whether the "display over other apps" permission is asked for.
     */
    val isOverlayRequired: Boolean

    /**
     * Whether the app asks to be left out of battery optimisation; null while never set.
     */
    val isBatteryOptimizationIgnored: Boolean?

    /**
     * The application id whose start screen opens once no update check is needed.
     */
    fun getStartDestination(): String

    /**
     * The device reports no screen size (a radio without a display).
     */
    fun isUndefinedScreen(): Boolean

    fun isSmallScreen(): Boolean

    /**
     * Devices without a screen are served by the Telo300K screens instead of the main screen.
     */
    fun hasNoScreen(): Boolean

    /**
     * Whether the server link needs TLSv1.2.
     */
    fun isModernTlsRequired(): Boolean

    /**
     * Whether signing in also needs the special permissions (see AppConfig.hasSpecialPermissions).
     */
    fun requiresSpecialPermissions(): Boolean

    /**
     * The server port of the settings (default 65000).
     */
    val port: Int

    /**
     * The protocol version sent in Version: (major << 16) | (minor << 8) | patch.
     */
    fun protocolVersion(): Int

    /**
     * The major protocol version; a server whose major version differs by more than one is refused.
     */
    fun getVersionCode(): Int

    /**
     * The app's version name (with its build suffix when [full]).
     */
    fun appVersionName(full: Boolean): String

    /**
     * The app's build (version code), sent with the version name.
     */
    fun buildVersion(): String

    /**
     * The device id the server link sends ([app.util.DeviceIds.getDeviceId2]).
     */
    fun getDeviceId(): String

    fun isPartnerBuild(): Boolean

    fun isWhiteLabel(): Boolean

    /**
     * Whether the dialog screen leaves the device asleep instead of waking it (a build option, as
     * [isPartnerBuild] and [isWhiteLabel]).
     */
    fun isWakeLockDisabled(): Boolean = false

    /**
     * Whether the REST sign-in uses the newer form (client type and scope instead of roles).
     */
    fun connectionFlag(): Boolean

    /**
     * Reloads values kept from the settings. The values above are read from the preferences each
     * time they are asked for, so there is nothing kept to reload unless an implementation caches.
     */
    fun refresh() {}
}
