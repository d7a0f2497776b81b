package app.listeners

import br.a_2

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wraps a reference to onNext so each PinListState is pushed into the subject given as receiver.
 */
internal class OnNextForwarder(receiver: Any) : FunctionReferenceImpl(1, receiver, a_2::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0), Function1<PinListState, Unit> {
    override fun invoke(p0: PinListState) {
        (this.receiver as a_2<PinListState>).onNext(p0)
    }
}
