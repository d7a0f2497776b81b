/*
 * Supplies the fixed log text for the end of executePendingNow.
 */
package app.state.timed

object ExecutePendingNowEndLog : () -> String {
    override operator fun invoke(): String {
        return "executePendingNow ->"
    }
}
