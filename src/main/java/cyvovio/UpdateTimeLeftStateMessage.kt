/*
 * Builds the updateTimeLeft message from the state's toString, for example
 * Paused(timeLeftSeconds=30).
 */
package cyvovio

class UpdateTimeLeftStateMessage(@JvmField val state: WelsaFenState) : () -> String {
    override fun invoke() = "updateTimeLeft: state=$state"
}
