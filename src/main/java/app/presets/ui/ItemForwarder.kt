/*
 * Pushes each TimedStateMachine from the upstream session stream into the subject of ItemUseCase,
 * so its observers receive it.
 */
package app.presets.ui

import app.state.timed.TimedStateMachine
import kotlin.Unit

class ItemForwarder(
    private val owner: ItemUseCase,
) : Function1<TimedStateMachine, Unit> {
    override fun invoke(sessionInfo: TimedStateMachine) {
        owner.subject.onNext(sessionInfo)
    }
}
