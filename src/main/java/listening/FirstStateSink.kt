/*
 * Pushes each list it is called with into the given subject, replacing that subject's current
 * value.
 */
package listening

import app.list2.CallState
import io.reactivex.subjects.BehaviorSubject

class FirstStateSink(private val receiver: BehaviorSubject<List<Pair<Int, CallState>>>) : (List<Pair<Int, CallState>>) -> Unit {

    override fun invoke(it: List<Pair<Int, CallState>>) {
        this.receiver.onNext(it)
    }
}
