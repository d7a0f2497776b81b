/*
 * Wraps a BehaviorSubject as a function of PinListState, so each state passed to invoke is emitted
 * to that subject, which must be the receiver.
 */
package app.listeners


import kotlin.jvm.internal.FunctionReferenceImpl
import io.reactivex.subjects.BehaviorSubject

internal class OnNextForwarder(receiver: Any) : FunctionReferenceImpl(1, receiver, BehaviorSubject::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0), Function1<PinListState, Any?> {
    override fun invoke(state: PinListState) {
        (this.receiver as BehaviorSubject<PinListState>).onNext(state)
    }
}
