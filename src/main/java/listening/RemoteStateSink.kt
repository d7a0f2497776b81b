package listening

import participants.CallState

/**
 * Pushes each received list of channel states into the given subject.
 */
class RemoteStateSink(private val receiver: br.a_2<List<Pair<Int, CallState>>>) : (List<Pair<Int, CallState>>) -> Unit {

    override fun invoke(it: List<Pair<Int, CallState>>) {
        this.receiver.onNext(it)
    }
}
