package app.call.view

import app.ptt4.CallState
import callinfo.CallInfo.CallRequestEvent

/**
 * The individual call screen as the individual call presenter drives it: the call's progress, the
 * floor state of the call's channel, the inactivity countdown, and closing the screen.
 */
interface CallFeatureHost {
    /** Each change of the call (requested, active, ended). */
    fun rejectUserByName(event: CallRequestEvent)

    /** The floor state of the call's channel, already filtered to the users that matter. */
    fun onCallStateUpdated(state: CallState)

    /** Seconds left before the call ends for inactivity; -1 when no limit is set. */
    fun onElapsedTimeChanged(seconds: Long)

    fun finish()
}
