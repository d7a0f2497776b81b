/*
 * Supplies a debug line containing the state machine's string form, built each time it is invoked.
 */
package ellavel.presenter

import app.state.timed.TimedStateMachine

internal class BindViewSubscribeLog(private val manager: TimedStateMachine) :
    () -> String {
    override fun invoke() = StringBuilder("bindView sipManager.subscribe ")
        .append(manager)
        .toString()
}
