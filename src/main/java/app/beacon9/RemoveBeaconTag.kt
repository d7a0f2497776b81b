package app.beacon9

/**
 * Fixed log tag for remove, built only when logged.
 */
internal object RemoveBeaconTag : () -> String {
    override fun invoke() = "removeBeacon"
}
