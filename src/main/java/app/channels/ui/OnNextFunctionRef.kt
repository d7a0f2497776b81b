package app.channels.ui

import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards each combined state into the subject as its next value.
 */
class OnNextFunctionRef(
    val receiver: BehaviorSubject<ChannelListState>
) : Function1<ChannelListState, Unit> {
    override fun invoke(p1: ChannelListState) {
        receiver.onNext(p1)
    }
}
