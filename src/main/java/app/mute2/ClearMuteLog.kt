/*
 * Supplies the lazily built log message for clearing the mute state.
 */
package app.mute2

internal object ClearMuteLog : () -> String {
    override fun invoke() = "clearMuteWhenFeatureDisabled"
}
