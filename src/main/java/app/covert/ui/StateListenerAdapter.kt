/*
 * Forwards each session state change, possibly null, to the main thread as a refresh task for the
 * fragment.
 */
package app.covert.ui

import com.norvivex.flex.app.main.view.BaseFragment
import app.util.MainThread
import app.ptt4.CallState
import app.ptt4.SessionListener

class StateListenerAdapter(val delegate: BaseFragment, val mode: Int) : SessionListener {
    override fun onSessionStateChanged(state: CallState?) {
        // Mode 0 expects a BigPttFragment and reports errors through ObserveErrorReporter; any
        // other mode expects a PttFragment and uses MiveNixErrorReporter.
        when (mode) {
            0 -> (delegate as BigPttFragment).let { main ->
                MainThread.runOnMainWithError(MiveNixRefreshTask(main, state), ObserveErrorReporter)
            }
            else -> (delegate as PttFragment).let { main ->
                MainThread.runOnMainWithError(MiveNixRefreshTask(main, state), MiveNixErrorReporter)
            }
        }
    }
}
