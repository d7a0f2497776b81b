/*
 * Pushes each State it receives into the wrapped BehaviorSubject as its next value.
 */
package app.channels.ui2

import io.reactivex.subjects.BehaviorSubject

class OnNextBinding(val owner: BehaviorSubject<State>) : (State) -> Unit {
    override fun invoke(state: State) {
        owner.onNext(state)
    }
}
