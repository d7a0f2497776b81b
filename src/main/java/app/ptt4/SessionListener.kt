package app.ptt4

import app.service.ActionHolder

/**
 * Told every time the push-to-talk floor state changes (registered with the service host).
 */
interface SessionListener : ActionHolder {
    fun onSessionStateChanged(state: CallState?)
}
