package app.channels.ui

import io.reactivex.subjects.BehaviorSubject

/**
 * Applies each combined change to the subject's current state and pushes the result as its next value.
 */
class OnNextFunctionRef(
    val receiver: BehaviorSubject<ChannelListState>
) : Function1<(ChannelListState) -> ChannelListState, Unit> {
    override fun invoke(p1: (ChannelListState) -> ChannelListState) {
        receiver.onNext(p1(receiver.value!!))
    }
}
