package app.channels.ui

import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards each combined state into the subject as its next value.
 */
class OnNextFunctionRef(
    val receiver: BehaviorSubject<FeatureFlags>
) : Function1<FeatureFlags, Unit> {
    override fun invoke(p1: FeatureFlags) {
        receiver.onNext(p1)
    }
}
