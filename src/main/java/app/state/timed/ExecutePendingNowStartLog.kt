/*
 * Supplies the fixed log text for the start of executePendingNow.
 */
package app.state.timed

object ExecutePendingNowStartLog : () -> String {
    override operator fun invoke(): String {
        return "executePendingNow <-"
    }
}
