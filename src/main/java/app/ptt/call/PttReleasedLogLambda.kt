/*
 * Builds the PTT-release log text with the current toggle-mode setting.
 */
package app.ptt.call

class PttReleasedLogLambda(val outer: PtvMViewModel) : Function0<String> {
    override operator fun invoke() = "onPttReleased isToggleMode=${outer.callConfig.config().isToggleMode}"
}
