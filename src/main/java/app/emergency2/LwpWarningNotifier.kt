/*
 * Maps each lone worker status code to one listener call. Codes 9, 8 and 4 show yellow warnings, 2
 * and 1 show red ones, and 0, 3, 5, 6 and 7 reset the listener. The same mapping serves both plain
 * Kotlin callers and Rx consumers.
 */
package app.emergency2

import alerts.StatusListener
import com.norvivex.flex.novatek.R

// Shows the warning that belongs to an LWP status code, or clears it.
internal class LwpWarningNotifier(
    private val warningSink: StatusListener?
) : (Int?) -> Unit, io.reactivex.functions.Consumer<Int> {
    /** The Rx form: LwpSettingsFragment passes it to doOnNext. */
    override fun accept(t: Int) = invoke(t)

    /**
     * The when has no else branch, so a null code or any unlisted code such as 10 or -1 makes no
     * call. A null listener also leaves everything unchanged.
     */
    override fun invoke(it: Int?) {
        when (it) {
            9 -> warningSink?.reportLevel(R.string.lwp_warning_lost_network, StatusListener.Level.YELLOW)
            8 -> warningSink?.reportLevel(R.string.lwp_warning_inactive, StatusListener.Level.YELLOW)
            2 -> warningSink?.reportLevel(R.string.lwp_warning_limit_exceeded, StatusListener.Level.RED)
            1 -> warningSink?.reportLevel(R.string.lwp_warning_disconnected, StatusListener.Level.RED)
            4 -> warningSink?.reportLevel(R.string.lwp_warning_disabled_by_charging, StatusListener.Level.YELLOW)
            0 -> warningSink?.reset()
            3 -> warningSink?.reset()
            5 -> warningSink?.reset()
            6 -> warningSink?.reset()
            7 -> warningSink?.reset()
        }
    }
}
