/*
 * Predicate that passes any state-machine state except VideoCallController.ActiveCallState. Null
 * or other types throw at the cast.
 */
package app.sensor.events

import app.call5.VideoCallController
import app.state.timed.TimedStateMachine

object NotLocalEventFilter : Function1<Any?, Boolean> {
    override fun invoke(arg: Any?): Boolean {
        return (arg as TimedStateMachine) !is VideoCallController.ActiveCallState
    }
}
