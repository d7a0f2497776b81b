/*
 * Lets a Boolean BehaviorSubject be passed as a one-argument function, so each invocation emits
 * through onNext.
 */
package app.call2

import kotlin.jvm.internal.FunctionReferenceImpl
import io.reactivex.subjects.BehaviorSubject

// Bound function reference to BehaviorSubject::onNext.
class BooleanOnNextFunction(receiver: BehaviorSubject<Boolean>) :
    FunctionReferenceImpl(1, receiver, BehaviorSubject::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0),
    Function1<Boolean, Any?> {

    /**
     * The receiver is stored untyped, and the cast holds because the constructor accepts only a
     * BehaviorSubject<Boolean>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Boolean) {
        (receiver as BehaviorSubject<Boolean>).onNext(p0)
    }
}
