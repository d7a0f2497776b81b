/*
 * Reacts to an active-state change by running a refresh of the fragment on the main thread, paired
 * with an error reporter.
 */
package app.covert.ui

import com.norvivex.flex.app.main.view.BaseFragment
import app.io.ActiveStateListener
import app.util.MainThread

/**
 * Callback that dispatches a refresh of one of the two PTT fragments.
 */
class MainViewCallback(
    val delegate: BaseFragment,
    val mode: Int,
) : ActiveStateListener {

    /**
     * The active flag is not passed on. Mode 0 requires a BigPttFragment and any other mode
     * requires a PttFragment, or the cast throws.
     */
    override fun onActiveChanged(active: Boolean) {
        when (mode) {
            0 -> (delegate as BigPttFragment).let { main ->
                MainThread.runOnMainWithError(MiveNixRefreshAction(main), ClickErrorReporter)
            }
            else -> (delegate as PttFragment).let { main ->
                MainThread.runOnMainWithError(PttRefreshAction(main), PttErrorReporter)
            }
        }
    }
}
