package app.channels.ui2

import br.a_2

/**
 * Passes each new State on to the owner.
 */
class OnNextBinding(val owner: a_2<State>) : (State) -> Unit {
    override fun invoke(s: State) {
        owner.onNext(s)
    }
}
